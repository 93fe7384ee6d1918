/*
 * Checks the visitors list. A first page of ten rows loads, and scrolling to the bottom and
 * lifting the finger loads three more. The tabs, the title and the bottom bar each start their own
 * screen. The second test scrolls while the server still holds back the first page and expects
 * both pages to be added once each.
 */
package app.zenmelia.apk.message;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.zenmelia.apk.AppTest;
import app.zenmelia.apk.R;
import app.zenmelia.apk.bottle.homeActivity;
import app.zenmelia.apk.member.memberActivity;

import org.junit.Test;

public class dynamicActivityTest extends AppTest {

	@Test
	public void visitorsPageOnScrollWithTabsAndBottomBar() {
		dynamicActivity visitors = launch(dynamicActivity.class, null).get();
		ListView list = (ListView) visitors.findViewById(R.id.id_listview);
		settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("陈思琪", ((TextView) first.findViewById(R.id.list_item_name)).getText().toString());
		// Scrolling far past the end pins the view at its bottom, and the ACTION_UP that follows
		// asks for the next page.
		visitors.findViewById(R.id.scrollView_list).scrollTo(0, 100000);
		visitors.findViewById(R.id.scrollView_list).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// 10 + 3 = 13 rows once the second page is in.
		settle(() -> list.getAdapter().getCount() == 13);
		int[] ids = { R.id.dynamic_top_1, R.id.dynamic_top_2, R.id.top_title_01, R.id.end_buttom_1, R.id.end_buttom_3 };
		Class<?>[] screens = { messageActivity.class, haremActivity.class, announcementActivity.class, homeActivity.class,
				memberActivity.class };
		for (int i = 0; i < ids.length; i++) {
			click(visitors, ids[i]);
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void scrollingWhileTheFirstPageLoadsAddsBothPagesOnce() {
		dynamicActivity visitors;
		synchronized (server) { // the server answers nothing while the test holds it
			visitors = launch(dynamicActivity.class, null).get();
			// A scroll gesture while the first page is still outstanding already asks for page 2.
			visitors.findViewById(R.id.scrollView_list).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			settle(() -> visitors.pagination == 2);
		}
		ListView list = (ListView) visitors.findViewById(R.id.id_listview);
		sleep(1000); // both replies arrive before the screen handles either
		// 13 means each page was added once: a second page added twice would give 16, and a first
		// page added twice would give 23.
		settle(() -> list.getAdapter().getCount() == 13);
	}
}
