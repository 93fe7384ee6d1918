/*
 * Tests the chat's game panel and harem invitations. Game picks and moves are made in the game
 * screens the chat starts: clickIn runs such a screen and taps a button, and deliver hands the
 * resulting intent back to the chat. Each move is stored as a typeid 6 message. The chatlist show
 * call in game() then returns the pair's game state as wegame and wegametitle, while the panel's
 * slots show each player's move. Invitation tests switch the stored user to view one conversation
 * from both sides.
 */
package app.zenmelia.apk.audio;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.zenmelia.apk.R;
import app.zenmelia.apk.game.GameActivity;
import app.zenmelia.apk.game.RockpaperscissorsActivity;
import app.zenmelia.apk.game.TurntableActivity;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

/** The chat's games and 逍遥阁 (jobs 13, 15). */
public class AudioGameTest extends ChatBase {

	/** Picks a game in the game screen the chat opens. */
	private void choose(int button, String name) {
		// Before a game is chosen, this button opens GameActivity; once one is chosen it becomes
		// the move prompt asserted below.
		click(chat, R.id.index_audiogame_member_text_3);
		deliver(clickIn(GameActivity.class, nextStarted(), button));
		settle(() -> name.equals(shown(R.id.index_audiogame_member_text_2)));
		assertEquals("点击出招", shown(R.id.index_audiogame_member_text_3));
	}

	/** Hands the chat the move made in a game screen and waits until the server has it. */
	private void move(Intent move) {
		// Both counts are taken first, so the wait needs a newly stored message and a new row.
		int before = server.messages().size(), shown = rows().size();
		deliver(move);
		settle(() -> server.messages().size() > before && rows().size() > shown);
		Map<String, String> sent = lastMessage();
		// Every move is sent from user 1 with typeid 6.
		assertEquals(List.of("1", "6"), List.of(sent.get("from"), sent.get("typeid")));
	}

	/**
	 * Reads user 1's stored game with the given partner straight from the API.
	 */
	private JSONObject game(String receiveusers) throws Exception {
		return api("chatlist", "act=show&wadmin=zm0001&chatid=999&receiveusers=" + receiveusers);
	}

	@Test
	public void rockPaperScissorsIsChosenAndTheMoveIsSent() throws Exception {
		open("4");
		assertEquals("请选择游戏", shown(R.id.index_audiogame_member_text_2));
		choose(R.id.game_2, "石头剪刀布");
		for (String line : List.of("在想出什么", "快出招")) { // two polls pass before the move
			api("chatlist", "act=add&wadmin=zm0004&receiveusers=1&typeid=1&chatid=0&contact=" + enc(line));
			advance(5000);
			settle(() -> row(line) != null);
		}
		// The polls must not reset the chosen game or the prompt.
		assertEquals(List.of("石头剪刀布", "点击出招"),
				List.of(shown(R.id.index_audiogame_member_text_2), shown(R.id.index_audiogame_member_text_3)));
		assertEquals(View.VISIBLE, visibility(R.id.index_audiogame));
		click(chat, R.id.index_audiogame_member_text_3);
		move(clickIn(RockpaperscissorsActivity.class, nextStarted(), R.id.game_3)); // 石头
		assertEquals("游戏状态已更新", text(rows().get(3)));
		JSONObject game = game("4");
		// Rock-paper-scissors is stored as game 2, and the game_3 button is stored as move 3.
		assertEquals(List.of(2, 3), List.of(game.getInt("wegame"), game.getInt("wegametitle")));
		assertEquals(View.VISIBLE, visibility(R.id.index_audiogame_member_int_3));
		assertEquals(R.drawable.shitou2, picture(R.id.index_audiogame_member_int_3));
	}

	@Test
	public void turntableSpinIsSentAsGameOne() throws Exception {
		open("5");
		choose(R.id.game_1, "超级大转盘");
		click(chat, R.id.index_audiogame_member_text_3);
		Intent spin = clickIn(TurntableActivity.class, nextStarted(), R.id.game_1);
		move(spin);
		int landed = Integer.parseInt(spin.getStringExtra("ntypeid"));
		JSONObject game = game("5");
		assertEquals(List.of(1, landed), List.of(game.getInt("wegame"), game.getInt("wegametitle")));
		// If the spin landed on 4, for example, the slot must show the drawable named icon_4.
		int icon = app.getResources().getIdentifier("icon_" + landed, "drawable", app.getPackageName());
		assertEquals(icon, picture(R.id.index_audiogame_member_int_3));
	}

	@Test
	public void gamePanelShowsEachPlayersMoveInItsOwnSlot() {
		open("3"); // 陈思琪 played 剪刀, W has not moved
		assertEquals("石头剪刀布", shown(R.id.index_audiogame_member_text_2));
		assertEquals(R.drawable.jiandaoicon2, picture(R.id.index_audiogame_member_int_1));
		assertEquals(View.GONE, visibility(R.id.index_audiogame_member_int_3));
		click(chat, R.id.index_audiogame_member_text_3);
		move(clickIn(RockpaperscissorsActivity.class, nextStarted(), R.id.game_1)); // 布
		// Nine seeded rows plus the move's state row.
		settle(() -> rows().size() == 10);
		open("3"); // W comes back to the chat later: both moves are on the server
		assertEquals(R.drawable.jiandaoicon2, picture(R.id.index_audiogame_member_int_1));
		assertEquals("W's own move", View.VISIBLE, visibility(R.id.index_audiogame_member_int_3));
		assertEquals(R.drawable.bu2, picture(R.id.index_audiogame_member_int_3));
	}

	@Test
	public void vipInvitesAtAChosenRankAndTheInviteeAccepts() {
		setVip();
		open("3");
		click(chat, R.id.top_title_03);
		click(chat, R.id.index_column_01);
		LinearLayout ranks = chat.findViewById(R.id.content_prompt_bottle_list);
		assertEquals(26, ranks.getChildCount());
		// The button at index 3 is sent as rank "3", so a rank is the button's zero-based
		// position.
		Button rank = (Button) ranks.getChildAt(3);
		assertEquals("德妃", rank.getText().toString());
		rank.performClick();
		// The harem list holds two entries: one seeded and the new one at index 1.
		settle(() -> server.harem().size() == 2 && "邀请已发送".equals(toast()));
		Map<String, String> invitation = server.harem().get(1);
		assertEquals(List.of("1", "3", "3", "pending"),
				List.of(invitation.get("from"), invitation.get("to"), invitation.get("rank"), invitation.get("state")));

		// Switching the stored user and reopening the chat shows the same conversation from the
		// invitee's side.
		setUser("zm0003");
		open("1");
		row("邀请你加入逍遥阁，地位：宸妃").performClick(); // the invitee's own invitation to W asks nothing
		assertEquals(View.GONE, visibility(R.id.promptbottle));
		row("邀请你加入逍遥阁，地位：德妃").performClick();
		assertEquals(View.VISIBLE, visibility(R.id.promptbottle));
		assertEquals(List.of("同意", "不要"), List.of(shown(R.id.determine_prompt_bottle), shown(R.id.recall_prompt_bottle)));
		click(chat, R.id.determine_prompt_bottle);
		settle(() -> "accepted".equals(server.harem().get(1).get("state")) && "已加入对方的逍遥阁".equals(toast()));

		setUser("zm0001");
		open("3");
		row("同意加入你的逍遥阁，地位：德妃").performClick(); // the answer is a plain message, not an invitation
		assertEquals(View.GONE, visibility(R.id.promptbottle));
		row("邀请你加入逍遥阁，地位：宸妃").performClick();
		assertEquals(View.VISIBLE, visibility(R.id.promptbottle));
	}

	@Test
	public void inviteeDeclinesFromTheInvitationRow() {
		open("3");
		row("邀请你加入逍遥阁，地位：宸妃").performClick();
		click(chat, R.id.recall_prompt_bottle);
		assertEquals(View.GONE, visibility(R.id.promptbottle));
		settle(() -> "declined".equals(server.harem().get(0).get("state")) && "已拒绝对方的邀请".equals(toast()));
	}
}
