/*
 * Robolectric tests for the friends list screen, which is driven against the in-memory API server
 * that AppTest provides. Each test launches messageActivity, waits with settle until a condition
 * holds, and then reads the list rows, the shown toast, or the Intent of the next started
 * activity. Together they cover paging on scroll, reloading on resume, opening a chat, the
 * navigation buttons, the unread badge, and two page requests that are in flight at once.
 */
package app.zenmelia.apk.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.zenmelia.apk.AppTest;
import app.zenmelia.apk.R;
import app.zenmelia.apk.audio.AudioActivity;
import app.zenmelia.apk.bottle.homeActivity;
import app.zenmelia.apk.member.memberActivity;

import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class messageActivityTest extends AppTest {

	private ListView list(messageActivity activity) {
		return (ListView) activity.findViewById(R.id.id_listview);
	}

	/**
	 * Gives -1 while the list has no adapter yet, so a settle on a row count cannot pass before
	 * the first page arrives.
	 */
	private int rows(messageActivity activity) {
		return list(activity).getAdapter() == null ? -1 : list(activity).getAdapter().getCount();
	}

	@Test
	public void friendsPageOnScrollReloadOnReturnAndOpenChat() {
		ActivityController<messageActivity> controller = launch(messageActivity.class, null);
		messageActivity friends = controller.get();
		settle(() -> rows(friends) == 10);
		View first = list(friends).getAdapter().getView(0, null, list(friends));
		assertEquals("陈思琪", ((TextView) first.findViewById(R.id.list_item_name)).getText().toString());
		TextView unread = (TextView) first.findViewById(R.id.itme_message_chat);
		assertEquals("3", unread.getText().toString());
		assertEquals(View.VISIBLE, unread.getVisibility());
		Spanned last = (Spanned) ((TextView) first.findViewById(R.id.list_item_content)).getText();
		// The seeded last message of this friend turns into two ImageSpans, so the emoticons in it
		// are rendered as images rather than as raw text.
		assertEquals(2, last.getSpans(0, last.length(), ImageSpan.class).length);
		View read = list(friends).getAdapter().getView(4, null, list(friends));
		// The friend at row 4 has no unread messages, so the unread counter is hidden rather than
		// showing 0.
		assertEquals(View.GONE, read.findViewById(R.id.itme_message_chat).getVisibility());

		// Scrolling to the bottom and then lifting the finger is what asks for the next page; page
		// 2 adds 3 rows, so the list grows from 10 to 13.
		friends.findViewById(R.id.scrollView_list).scrollTo(0, 100000);
		friends.findViewById(R.id.scrollView_list).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		settle(() -> rows(friends) == 13);
		advance(20);
		friends.findViewById(R.id.scrollView_list).scrollTo(0, 100000);
		friends.findViewById(R.id.scrollView_list).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The server answers a page past the end with this toast, and the list keeps its 13 rows.
		settle(() -> "没有更多了".equals(toast()));
		assertEquals(13, rows(friends));
		// Resuming reloads from page 1, which resets the list to 10 rows.
		controller.pause().resume();
		settle(() -> rows(friends) == 10);

		list(friends).performItemClick(first, 0, 0);
		Intent chat = nextStarted();
		assertEquals(AudioActivity.class.getName(), chat.getComponent().getClassName());
		// The extras come from the clicked row: the friend's id, chat id 0 for a chat read from
		// its start, and both users' thumbnails.
		assertEquals("3", chat.getStringExtra("receiveusers"));
		assertEquals("0", chat.getStringExtra("chatid"));
		assertTrue(chat.getStringExtra("adminthumbnail").endsWith("/files/user_01.png"));
		assertTrue(chat.getStringExtra("receiveusersthumbnail").endsWith("/files/user_03.png"));
	}

	@Test
	public void tabsTopButtonAndBottomBar() {
		messageActivity friends = launch(messageActivity.class, null).get();
		// The ids and screens arrays are parallel, so each click must start the activity at the
		// same index; end_buttom_2 starts this same screen again.
		int[] ids = { R.id.dynamic_top_1, R.id.dynamic_top_2, R.id.dynamic_top_3, R.id.top_title_01,
				R.id.end_buttom_1, R.id.end_buttom_2, R.id.end_buttom_3 };
		Class<?>[] screens = { messageActivity.class, haremActivity.class, dynamicActivity.class, announcementActivity.class,
				homeActivity.class, messageActivity.class, memberActivity.class };
		for (int i = 0; i < ids.length; i++) {
			click(friends, ids[i]);
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void badgeFollowsTheUnreadCount() {
		messageActivity friends = launch(messageActivity.class, null).get();
		TextView badge = (TextView) friends.findViewById(R.id.end_home_chat);
		String[] counts = { "4", "0", "2" };
		int[] shown = { View.VISIBLE, View.GONE, View.VISIBLE };
		for (int i = 0; i < counts.length; i++) {
			// The badge is driven by the kcontent value stored under user_chat; "0" hides the
			// badge, and any other count is shown.
			app.getSharedPreferences("user_chat", 0).edit().putString("kcontent", counts[i]).commit();
			// Message 6565 makes the screen reread the stored count, and settle lets that queued
			// message run.
			messageActivity.mainHandler.sendEmptyMessage(6565);
			settle(() -> true);
			assertEquals(counts[i], badge.getText().toString());
			assertEquals(shown[i], badge.getVisibility());
		}
	}

	@Test
	public void lastMessageWithAPictureThatIsNoEmoticon() throws Exception {
		// Stores, through the server's chatlist add page, a last message that holds an img tag
		// which is not an emoticon; its leading text must still be shown.
		new URL(server.apiBase() + "chatlist.php?act=add&wadmin=zm0003&receiveusers=1&typeid=1&chatid=0&contact="
				+ URLEncoder.encode("看<img src=\"photo.png\">", "UTF-8")).openStream().close();
		messageActivity friends = launch(messageActivity.class, null).get();
		settle(() -> rows(friends) == 10);
		View first = list(friends).getAdapter().getView(0, null, list(friends));
		assertTrue(((TextView) first.findViewById(R.id.list_item_content)).getText().toString().startsWith("看"));
	}

	@Test
	public void twoPagesLoadingAtOnceAddEachItsOwnRows() {
		messageActivity friends = launch(messageActivity.class, null).get();
		settle(() -> rows(friends) == 10);
		synchronized (server) { // the server answers nothing while the test holds it
			for (int page = 2; page <= 3; page++) { // the finger lifts at the bottom again while page 2 loads
				friends.findViewById(R.id.scrollView_list).scrollTo(0, 100000);
				friends.findViewById(R.id.scrollView_list).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
				settle(() -> true);
			}
		}
		// Page 2 brings 3 rows and page 3 the end-of-list toast, so 13 rows means page 2's rows
		// were added only once.
		sleep(1000); // both replies arrive before the screen handles either
		settle(() -> "没有更多了".equals(toast()));
		assertEquals(13, rows(friends));
	}
}
