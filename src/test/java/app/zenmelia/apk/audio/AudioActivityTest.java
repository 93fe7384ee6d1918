/*
 * Tests the chat screen against the API server replacement through the ChatBase helpers. Each test
 * opens a conversation with a partner id, acts on views by id, then waits with settle and advance
 * until a reply or the next poll has landed. Server effects are read from the server's recorded
 * lists: messages, blacklist, reports and labels. Screen effects are read from toasts, row texts,
 * emoticon drawables and started intents. Polls come every 5 s on the app's clock, so a test
 * waiting for a partner's message advances that clock by 5000 ms before settling.
 */
package app.zenmelia.apk.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.zenmelia.apk.R;
import app.zenmelia.apk.bottle.filtershowActivity;
import app.zenmelia.apk.im.ImMainActivity;
import app.zenmelia.apk.message.messageActivity;
import app.zenmelia.apk.personalcenter.membercentreActivity;
import app.zenmelia.apk.stub.ApiServer;
import app.zenmelia.apk.userdetails.userdetailsActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The chat's conversation, text, emoticons, prompts and profile entries (jobs 8, 9, 10, 16, 17). */
public class AudioActivityTest extends ChatBase {

	/**
	 * The seeded conversation with partner 3 has nine rows, and each assertion pins how one kind
	 * renders: text with an emoticon, a picture thumbnail, a voice length, a gift line, a
	 * game-state line, a call line, an invitation line and received emoticon tokens.
	 */
	@Test
	public void conversationShowsRowsByTypeAvatarsAndPollsNewRows() throws Exception {
		open("3");
		List<View> rows = rows();
		assertEquals(9, rows.size());
		assertEquals("你好呀\uFFFC", text(rows.get(0)));
		assertEquals(View.VISIBLE, rows.get(2).findViewById(R.id.id_thumbnail).getVisibility());
		assertEquals(View.VISIBLE, rows.get(3).findViewById(R.id.id_recorder_length).getVisibility());
		assertEquals("赠送玫瑰x3", text(rows.get(4)));
		assertEquals("游戏状态已更新", text(rows.get(5)));
		assertEquals("语音通话 02:15", text(rows.get(6)));
		assertEquals("邀请你加入逍遥阁，地位：宸妃", text(rows.get(7)));
		assertEquals("在吗？\uFFFC\uFFFC", text(rows.get(8)));
		String smiley = "" + R.drawable.f_static_021; // a received token (f_static_021) shows as its picture
		// The two trailing placeholders resolve to two drawables with the same resource id,
		// compared as strings.
		assertEquals(List.of(smiley, smiley), emoticons(bubble(rows.get(8))));
		// Both header avatars load through Picasso, so settle re-checks after each 50 ms clock
		// step until each has a drawable.
		settle(() -> {
			advance(50); // Picasso batches what it delivers on the app's clock
			return ((ImageView) chat.findViewById(R.id.top_member_logo_1)).getDrawable() != null
					&& ((ImageView) chat.findViewById(R.id.top_member_logo_2)).getDrawable() != null;
		});

		// The partner posts to user 1 straight through the API, so the chat can only learn of it
		// by polling.
		api("chatlist", "act=add&wadmin=zm0003&receiveusers=1&typeid=1&chatid=0&contact=" + enc("晚上见"));
		settle(() -> {
			advance(100); // a poll may be under way; the next one comes 5 s after it
			return rows().size() == 10;
		});
		// The new message is the tenth row; tapping its avatar starts a screen with the partner's
		// id, 3, as wadminused.
		View row = rows().get(9);
		assertEquals("晚上见", text(row));
		row.findViewById(R.id.id_icon).performClick();
		assertEquals("3", nextStarted().getStringExtra("wadminused"));
	}

	@Test
	public void backGoesToFriendsOrToFiltershow() {
		open("3");
		click(chat, R.id.top_title_01);
		assertEquals(messageActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(chat.isFinishing());
		open("3", "audioreturn", "1");
		click(chat, R.id.top_title_01);
		assertEquals(filtershowActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void pollingGoesOnAfterAnotherScreenWasOnTop() throws Exception {
		open("3");
		controller.pause().stop().restart().resume(); // e.g. a profile opened from the chat, then back
		api("chatlist", "act=add&wadmin=zm0003&receiveusers=1&typeid=1&chatid=0&contact=" + enc("回来了吗"));
		advance(5000);
		settle(() -> row("回来了吗") != null); // the partner's new message shows after the next poll
	}

	@Test
	public void pollingGoesOnAfterAPollGotNoReply() throws Exception {
		open("3");
		server.stop(); // the next poll can't reach the server
		advance(5000);
		settle(() -> "请稍后在试!".equals(toast()));
		// A new server is started, and pointApp redirects the app to its address before the next
		// poll.
		server = ApiServer.start();
		server.pointApp();
		api("chatlist", "act=add&wadmin=zm0003&receiveusers=1&typeid=1&chatid=0&contact=" + enc("又连上了"));
		advance(5000);
		settle(() -> row("又连上了") != null);
	}

	@Test
	public void aPictureTagFromThePartnerShowsAsAPlaceholder() throws Exception {
		open("3");
		api("chatlist", "act=add&wadmin=zm0003&receiveusers=1&typeid=1&chatid=0&contact="
				+ enc("看<img src=\"" + file("gift_01.png") + "\">"));
		advance(5000);
		settle(() -> row("看\uFFFC") != null);
	}

	@Test
	public void sendTextRefusesEmptyAndStoresTheText() {
		open("5");
		send("");
		assertEquals("内容不能为空.", toast());
		// Counted after the refused attempt, so before + 1 shows that the text send stores exactly
		// one message.
		int before = server.messages().size();
		send("hi 你好");
		settle(() -> row("hi 你好") != null);
		assertEquals(before + 1, server.messages().size());
		Map<String, String> sent = lastMessage();
		assertEquals(List.of("1", "5", "1"), List.of(sent.get("from"), sent.get("to"), sent.get("typeid")));
		// Content is compared through Html.fromHtml because the stored form is HTML text.
		assertEquals("hi 你好", Html.fromHtml(sent.get("content")).toString());
	}

	@Test
	public void nonVipSendsUntilTheCountedLimitThenIsPointedToTheMemberCentre() {
		open("5"); // one message counted
		int before = server.messages().size();
		for (String text : new String[] { "一", "二", "三", "四" }) {
			send(text);
			// Waiting for each row lets every request finish before the next send, so the count
			// stays in step.
			settle(() -> row(text) != null);
		}
		send("五");
		// The count is four, not five, because the refused send never reached the server.
		assertEquals(before + 4, server.messages().size());
		assertEquals(View.VISIBLE, visibility(R.id.promptbottle));
		assertEquals("普通用户聊天次数已满,请加入会员后续继使用!", shown(R.id.content_prompt_bottle_txt));
		assertEquals("充值", shown(R.id.determine_prompt_bottle));
		click(chat, R.id.determine_prompt_bottle);
		assertEquals(membercentreActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void genderTwoAndVipAreNotLimited() {
		setUser("zm0003"); // gender 2, nine messages with W
		open("1");
		send("hello");
		settle(() -> row("hello") != null);
		setUser("zm0001");
		setVip();
		open("3");
		send("vip");
		settle(() -> row("vip") != null);
	}

	@Test
	public void emoticonsInsertDeleteAndTravelAsTokensAcrossTheIdGap() {
		open("5");
		click(chat, R.id.iv_chatwith_03);
		View panel = chat.findViewById(R.id.end_title_auexpression);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Three inserts followed by f_static_0_0 leave two; the tag works as a delete key and
		// removes the last emoticon, 001.
		for (String key : new String[] { "(f_static_099)", "(f_static_100)", "(f_static_001)", "f_static_0_0" }) {
			panel.findViewWithTag(key).performClick();
		}
		List<String> pictures = List.of("" + R.drawable.f_static_099, "" + R.drawable.f_static_100);
		// Pins the two generated ids. They differ by two rather than one, so a drawable id can't
		// be derived from a token's number by a fixed offset.
		assertEquals(List.of("2130837799", "2130837801"), pictures);
		assertEquals(pictures, emoticons(((EditText) chat.findViewById(R.id.edchatwith)).getText()));
		// iv_chatwith_05 sends the field, and the panel closes with it.
		click(chat, R.id.iv_chatwith_05);
		assertEquals(View.GONE, panel.getVisibility());
		// The one seeded row plus the sent one.
		settle(() -> rows().size() == 2);
		// The server holds the token names as typed, not drawable ids.
		assertEquals("(f_static_099)(f_static_100)", lastMessage().get("content"));
		assertEquals(pictures, emoticons(bubble(rows().get(1))));

		EditText field = chat.findViewById(R.id.edchatwith);
		click(chat, R.id.iv_chatwith_03);
		panel.findViewWithTag("(f_static_002)").performClick();
		panel.findViewWithTag("f_static_0_0").performClick();
		assertEquals("", field.getText().toString()); // the sent emoticons don't come back
		// 003 and 004 followed by a delete leave only 003.
		for (String key : new String[] { "(f_static_003)", "(f_static_004)", "f_static_0_0" }) {
			panel.findViewWithTag(key).performClick();
		}
		assertEquals(List.of("" + R.drawable.f_static_003), emoticons(field.getText()));
	}

	@Test
	public void blacklistAndReportAreStoredAndShownEmptyCauseRefused() {
		open("3");
		click(chat, R.id.top_title_03);
		click(chat, R.id.index_column_02);
		assertEquals("是否将对方加入黑名单!", shown(R.id.content_prompt_bottle_txt));
		click(chat, R.id.determine_prompt_bottle);
		settle(() -> server.blacklist().size() == 1 && "已加入黑名单".equals(toast()));
		assertEquals("3", server.blacklist().get(0).get("to"));

		click(chat, R.id.top_title_03);
		click(chat, R.id.index_column_03);
		EditText cause = chat.findViewById(R.id.content_prompt_bottle_ed);
		// A spaces-only cause counts as empty, so the check runs on the trimmed text.
		cause.setText("   ");
		click(chat, R.id.determine_prompt_bottle);
		assertEquals("举报内容不能为空!", toast());
		cause.setText("发广告");
		click(chat, R.id.determine_prompt_bottle);
		settle(() -> server.reports().size() == 1);
		assertEquals("发广告", server.reports().get(0).get("cause"));
		// Both rows reach the chat only through a poll, hence the 5 s step.
		advance(5000);
		settle(() -> row("已将对方加入黑名单") != null && row("举报：发广告") != null);
	}

	@Test
	public void reportAndEvaluationUnderWayTogetherEachShowTheirOwnReply() {
		open("3");
		click(chat, R.id.top_title_03);
		click(chat, R.id.index_column_03);
		((EditText) chat.findViewById(R.id.content_prompt_bottle_ed)).setText("发广告");
		click(chat, R.id.determine_prompt_bottle);
		click(chat, R.id.iv_chatwith_list_04);
		((EditText) chat.findViewById(R.id.edevaluationcontent)).setText("很好");
		click(chat, R.id.evaluation_button2);
		// The screen runs nothing until both requests are done, so both replies are in before it handles either.
		for (int i = 0; i < 750 && server.reports().size() + server.labels().size() < 2; i++) {
			// Polls in 20 ms steps of real time, capped at 750 turns, which is 15 s, without
			// idling the main looper, so the app handles no reply yet.
			sleep(20);
		}
		// An extra half second lets both replies arrive before settle runs the looper.
		sleep(500);
		// showedToast checks every toast shown, not only the latest, since the two can come in
		// either order.
		settle(() -> ShadowToast.showedToast("举报已提交") && ShadowToast.showedToast("评价成功"));
	}

	@Test
	public void evaluationRefusesEmptyAndStoresTheTextEncoded() {
		open("3");
		click(chat, R.id.iv_chatwith_list_04);
		assertEquals(View.VISIBLE, visibility(R.id.index_evaluation));
		click(chat, R.id.evaluation_button2);
		assertEquals("内容不能为空.", toast());
		click(chat, R.id.iv_chatwith_list_04);
		((EditText) chat.findViewById(R.id.edevaluationcontent)).setText("a b&c");
		click(chat, R.id.evaluation_button2);
		settle(() -> "评价成功".equals(toast()));
		Map<String, String> label = server.labels().get(0);
		// "a b&c" comes back exactly, so the space and & must be encoded when the request is
		// built.
		assertEquals(List.of("1", "3", "a b&c"), List.of(label.get("from"), label.get("to"), label.get("title")));
	}

	@Test
	public void avatarsOpenDetailsAndVipOpensIm() {
		setVip();
		open("3");
		for (int avatar : new int[] { R.id.top_member_logo_2, R.id.iv_member_receiveusers }) {
			click(chat, avatar);
			Intent details = nextStarted();
			assertEquals(userdetailsActivity.class.getName(), details.getComponent().getClassName());
			assertEquals("3", details.getStringExtra("wadminused"));
		}
		click(chat, R.id.iv_chatwith_list_05);
		Intent im = nextStarted();
		assertEquals(ImMainActivity.class.getName(), im.getComponent().getClassName());
		assertEquals("陈思琪", im.getStringExtra("contact_im"));
		// The avatar extra is the server's file URL for the partner's picture.
		assertEquals(file("user_03.png"), im.getStringExtra("thumbnail_im"));
	}

	@Test
	public void nonVipIsRefusedVoicePictureImAndHarem() {
		open("3");
		for (int id : new int[] { R.id.iv_chatwith_04, R.id.iv_chatwith_list_03, R.id.iv_chatwith_list_05, R.id.index_column_01 }) {
			// Resetting keeps one tap's toast from being read as the next one's.
			ShadowToast.reset();
			click(chat, id);
			assertEquals("此功能普通用户无法使用!", toast());
		}
		assertNull(nextStarted());
		assertEquals(View.GONE, visibility(R.id.id_recorder_button));
		assertEquals(View.GONE, visibility(R.id.promptbottle));
	}

	@Test
	public void decode2DecodesNumericEntitiesAndKeepsPlainText() {
		assertEquals("AB", AudioActivity.decode2("&#65;&#66;"));
		assertEquals("你好", AudioActivity.decode2("你好"));
	}
}
