/*
 * Tests the chat's voice, picture and gift flows against the API server replacement. Uploads are
 * checked through the stored message's typeid (3 for voice, 2 for picture) and through content
 * that starts with the server's upload_ file URL. New rows appear after the next 5 s poll. Gift
 * tests go through giftsActivity, whose started intent is delivered back to the chat. They then
 * check the server's gift records, the falling-picture layer, chat rows, the announcement list and
 * the screens that large gifts open.
 */
package app.zenmelia.apk.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zenmelia.apk.R;
import app.zenmelia.apk.bottle.AirshipActivity;
import app.zenmelia.apk.bottle.FireworksActivity;
import app.zenmelia.apk.gift.giftsActivity;
import app.zenmelia.apk.message.announcementActivity;
import app.zenmelia.apk.photo.photoActivity;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The chat's voice, pictures and gifts (jobs 11, 12, 14). */
public class AudioMediaTest extends ChatBase {

	@Test
	public void vipVoiceIsRecordedUploadedAndPlaysOnTap() {
		setVip();
		open("3");
		click(chat, R.id.iv_chatwith_04);
		View button = chat.findViewById(R.id.id_recorder_button);
		assertEquals(View.VISIBLE, button.getVisibility());
		int before = server.messages().size();
		long now = SystemClock.uptimeMillis();
		// Down and up share one timestamp, and the upload still goes out.
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		settle(() -> server.messages().size() > before && "语音已发送".equals(toast()));
		String voice = lastMessage().get("content");
		assertEquals("3", lastMessage().get("typeid"));
		assertTrue(voice, voice.startsWith(file("upload_")));

		// Robolectric's MediaPlayer can only prepare a data source that has registered media info:
		// 1000 ms of length and no prepare delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
		advance(5000);
		settle(() -> rows().size() == 10);
		View row = rows().get(9);
		View anim = row.findViewById(R.id.id_recorder_anim);
		row.findViewById(R.id.id_recorder_length).performClick();
		assertTrue(((AnimationDrawable) anim.getBackground()).isRunning());
		advance(1000);
		assertEquals(R.drawable.adj, shadowOf(anim.getBackground()).getCreatedFromResId());
	}

	@Test
	public void vipPictureIsUploadedShownAndOpensFullSize() {
		setVip();
		open("3");
		click(chat, R.id.iv_chatwith_list_03);
		Intent choose = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(SelectPicPopupWindow.class.getName(), choose.getComponent().getClassName());
		int before = server.messages().size();
		// An 8×8 bitmap under the data extra is enough to drive the upload path.
		shadowOf(chat).receiveResult(choose, 1, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		settle(() -> server.messages().size() > before && "图片已发送".equals(toast()));
		String picture = lastMessage().get("content");
		assertEquals("2", lastMessage().get("typeid"));
		assertTrue(picture, picture.startsWith(file("upload_")));

		advance(5000);
		settle(() -> rows().size() == 10);
		View thumbnail = rows().get(9).findViewById(R.id.id_thumbnail);
		assertEquals(View.VISIBLE, thumbnail.getVisibility());
		thumbnail.performClick();
		Intent full = nextStarted();
		assertEquals(photoActivity.class.getName(), full.getComponent().getClassName());
		assertEquals(picture, full.getStringExtra("photothumbnail"));
		photoActivity photo = launch(photoActivity.class, full).get();
		assertEquals(View.VISIBLE, photo.findViewById(R.id.plain_img).getVisibility());
		assertEquals(View.GONE, photo.findViewById(R.id.plain_text).getVisibility());
	}

	@Test
	public void galleryPictureIsUploadedAndCancelledChoiceSendsNothing() {
		setVip();
		open("3");
		int before = server.messages().size();
		click(chat, R.id.iv_chatwith_list_03);
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Robolectric can only open the URI after a stream is registered for it; three bytes are
		// enough for an upload.
		shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		click(chat, R.id.iv_chatwith_list_03);
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, 1, new Intent().setData(picked));
		settle(() -> server.messages().size() > before);
		// The extra 200 ms lets any second, unwanted upload be counted before the exactly-one
		// check.
		sleep(200);
		assertEquals(before + 1, server.messages().size());
		assertEquals("2", lastMessage().get("typeid"));
	}

	/** Chooses a gift in the gifts screen the chat opens; the chat gets it as a new intent. */
	private void give(int giftid, String numbers, String line) {
		click(chat, R.id.iv_chatwith_list_02);
		Intent started = nextStarted();
		assertEquals(giftsActivity.class.getName(), started.getComponent().getClassName());
		giftsActivity gifts = launch(giftsActivity.class, started).get();
		GridView grid = gifts.findViewById(R.id.gifts_grid);
		// Grid positions are zero-based, so gift id n sits at position n − 1; gift 17 is position
		// 16.
		grid.performItemClick(grid.getAdapter().getView(giftid - 1, null, grid), giftid - 1, giftid - 1);
		((EditText) gifts.findViewById(R.id.gifts_numbers)).setText(numbers);
		((EditText) gifts.findViewById(R.id.gifts_content)).setText(line);
		click(gifts, R.id.gifts_send);
		// Counted before the intent reaches the chat, so a new record comes from the chat's
		// handling of it.
		int before = server.giftRecords().size();
		deliver(nextStarted());
		settle(() -> server.giftRecords().size() > before);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs the app: the falling pictures are decoded for real
	public void effectGiftsAreRecordedFallAndShowInChatAndAnnouncements() {
		open("3");
		give(1, "2", "");
		give(3, "5", "");
		Map<String, String> record = server.giftRecords().get(4);
		assertEquals(List.of("1", "3", "1", "2"), List.of(record.get("from"), record.get("to"), record.get("giftid"), record.get("numbers")));
		assertEquals(List.of("3", "5"), List.of(server.giftRecords().get(5).get("giftid"), server.giftRecords().get(5).get("numbers")));
		FrameLayout falling = chat.findViewById(R.id.frameLayout);
		assertEquals(View.VISIBLE, falling.getVisibility());
		// One child already in the layer, plus 15 pictures for each of the two gifts, makes 31.
		assertEquals(1 + 15 + 15, falling.getChildCount());
		assertNotNull(((ImageView) falling.getChildAt(1)).getDrawable());
		advance(5000);
		settle(() -> row("赠送玫瑰x2") != null && row("赠送棒棒糖x5") != null);

		ListView list = launch(announcementActivity.class, null).get().findViewById(R.id.id_listview);
		// The list fills from the server in the background, so its adapter can still be null at
		// first.
		settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("林浩然", ((TextView) first.findViewById(R.id.textViewx1s)).getText().toString());
		assertEquals("赠送棒棒糖x5", ((TextView) first.findViewById(R.id.textViewx2s)).getText().toString());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("赠送玫瑰x2", ((TextView) second.findViewById(R.id.textViewx2s)).getText().toString());
	}

	@Test
	public void stageGiftsOpenAirshipAndFireworks() {
		open("3");
		give(17, "1", "一路顺风");
		Intent airship = nextStarted();
		assertEquals(AirshipActivity.class.getName(), airship.getComponent().getClassName());
		assertEquals("林浩然为陈思琪环球旅行", airship.getStringExtra("receiveusers"));
		assertEquals("亲爱的陈思琪:", airship.getStringExtra("receiveuserscontact"));
		assertEquals("林浩然", airship.getStringExtra("admincontact"));
		assertEquals("一路顺风", airship.getStringExtra("giftcontent"));
		assertEquals(file("user_01.png"), airship.getStringExtra("adminthumbnail"));
		assertEquals(file("user_03.png"), airship.getStringExtra("receiveusersthumbnail"));
		assertEquals("一路顺风", server.giftRecords().get(4).get("content"));

		give(18, "2", "为你放一场烟花");
		Intent fireworks = nextStarted();
		assertEquals(FireworksActivity.class.getName(), fireworks.getComponent().getClassName());
		assertEquals("林浩然为陈思琪", fireworks.getStringExtra("receiveusers"));
		Map<String, String> record = server.giftRecords().get(5);
		assertEquals(List.of("18", "2"), List.of(record.get("giftid"), record.get("numbers")));
	}
}
