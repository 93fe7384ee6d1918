/*
 * Checks the gift announcement list. Four gifts load with the giver's name and the gift text, and
 * each row's giver and receiver avatars load through Picasso into the right image views. A reload
 * shows the progress view and brings a newly recorded gift exactly once, and rows scrolled into
 * view load their own avatars. Avatars are told apart by the colour of their centre pixel, which
 * needs native graphics so that real pixels are decoded. New gifts are recorded through the
 * server's gifts page.
 */
package app.zenmelia.apk.message;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.zenmelia.apk.AppTest;
import app.zenmelia.apk.R;

import java.net.URL;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class announcementActivityTest extends AppTest {

	private boolean loaded(View row, int id) {
		android.graphics.drawable.Drawable drawable = ((ImageView) row.findViewById(id)).getDrawable();
		// Picasso's drawable class is not public, so it is matched by its simple name; a null
		// drawable or any other drawable means the load has not finished.
		return drawable != null && drawable.getClass().getSimpleName().equals("PicassoDrawable");
	}

	/** The colour at the centre of a picture: each placeholder avatar and gift has its own. */
	private int colour(Bitmap bitmap) {
		// Half the width and height give the centre pixel, for example (32, 32) on a 64×64
		// picture.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private int colour(View row, int id) {
		return colour(((BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable()).getBitmap());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to tell whose picture a row shows
	public void latestGiftsWithGiverAndReceiverAvatars() {
		announcementActivity announcements = launch(announcementActivity.class, null).get();
		ListView list = (ListView) announcements.findViewById(R.id.id_listview);
		// Four gifts are in the server's data when each test starts.
		settle(() -> list.getAdapter().getCount() == 4);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("林浩然", ((TextView) first.findViewById(R.id.textViewx1s)).getText().toString());
		assertEquals("赠送玫瑰x3", ((TextView) first.findViewById(R.id.textViewx2s)).getText().toString());
		// Advancing by 20 inside the condition lets queued image work finish between checks, and
		// the first attached row may not exist yet.
		settle(() -> {
			advance(20);
			View row = list.getChildAt(0);
			return row != null && loaded(row, R.id.iv_present_item_03s) && loaded(row, R.id.iv_present_item_04s);
		});
		View row = list.getChildAt(0); // 林浩然 (user 1) gave 陈思琪 (user 3) roses
		// The expected colours come from each user's own picture file, so row 0's left image must
		// be the giver's and its right image the receiver's.
		assertEquals(colour(BitmapFactory.decodeFile("stubs/files/user_01.png")), colour(row, R.id.iv_present_item_03s));
		assertEquals(colour(BitmapFactory.decodeFile("stubs/files/user_03.png")), colour(row, R.id.iv_present_item_04s));
	}

	/** Records a gift of one rose from user "from" to user "to", as the chat's gift panel does. */
	private void gift(int from, int to) throws Exception {
		// The user number is zero-padded to four digits to form the account, so 5 becomes zm0005.
		new URL(server.apiBase() + "gifts.php?act=eadd&giftsid=1&numbers=1&wadmin=zm" + String.format("%04d", from)
				+ "&receiveusers=" + to).openStream().close();
	}

	@Test
	public void reloadShowsTheLoadingAnimationAndEachGiftOnce() throws Exception {
		announcementActivity announcements = launch(announcementActivity.class, null).get();
		ListView list = (ListView) announcements.findViewById(R.id.id_listview);
		View progress = announcements.findViewById(R.id.progress);
		settle(() -> list.getAdapter().getCount() == 4 && progress.getVisibility() == View.GONE);
		// User 5 gives a rose to user 2 after the first load, so the reload must bring a fifth
		// row.
		gift(5, 2);
		synchronized (server) { // the server answers nothing while the test holds it
			announcementActivity.mainHandler.sendEmptyMessage(3); // 重新查询, as after a delete
			// The progress view must show while the reply is held back.
			settle(() -> progress.getVisibility() == View.VISIBLE);
		}
		// Five rows, not nine, show that the reload replaced the list rather than appending the
		// whole reply to it.
		settle(() -> list.getAdapter().getCount() == 5 && progress.getVisibility() == View.GONE);
		View first = list.getAdapter().getView(0, null, list);
		// The newest gift comes first, so row 0 names user 5.
		assertEquals("李梦瑶", ((TextView) first.findViewById(R.id.textViewx1s)).getText().toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void rowsScrolledIntoViewGetTheirOwnAvatars() throws Exception {
		// Six gifts from users 5 through 10 give ten rows in all.
		for (int from = 5; from <= 10; from++) {
			gift(from, 2);
		}
		announcementActivity announcements = launch(announcementActivity.class, null).get();
		ListView list = (ListView) announcements.findViewById(R.id.id_listview);
		settle(() -> list.getAdapter().getCount() == 10);
		list.setSelection(5); // the gift of user 5
		settle(() -> list.getFirstVisiblePosition() == 5 && list.getChildAt(0) != null);
		// An ACTION_UP ends the scroll gesture before the avatars are checked.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		int giver = colour(BitmapFactory.decodeFile("stubs/files/user_05.png"));
		settle(() -> {
			advance(20);
			View row = list.getChildAt(0);
			// Row 0 on screen must end up with user 5's colour, not that of a row the reused view
			// showed before.
			return loaded(row, R.id.iv_present_item_03s) && colour(row, R.id.iv_present_item_03s) == giver;
		});
	}
}
