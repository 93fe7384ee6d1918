/*
 * Checks the coin-missions screen opened from the member centre. Its first tab loads eight rows,
 * and a tap on the second tab loads seven. The "tid" extra picks the tab both at launch and
 * through a new intent. Taps on rows and on the title bar start other screens, each checked by the
 * class name of the next started intent.
 */
package app.zenmelia.apk.gift;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.zenmelia.apk.AppTest;
import app.zenmelia.apk.R;
import app.zenmelia.apk.member.memberActivity;
import app.zenmelia.apk.personalcenter.membercentreActivity;
import app.zenmelia.apk.userdetails.userdetailsActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class coinmissionActivityTest extends AppTest {

	/**
	 * Builds the row fresh from the adapter, with no view to reuse, and reads one of its text
	 * fields.
	 */
	private String cell(ListView list, int row, int id) {
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void memberCentreOpensMissionsWhoseTabsShowDoneStateAndRowsOpenTheirScreens() {
		memberActivity member = launch(memberActivity.class, null).get();
		click(member, R.id.list_member_4);
		ActivityController<coinmissionActivity> controller = launch(coinmissionActivity.class, nextStarted());
		coinmissionActivity missions = controller.get();
		ListView list = (ListView) missions.findViewById(R.id.id_listview);
		// The first tab's eight missions arrive from the server later, so the test waits for the
		// count.
		settle(() -> list.getAdapter().getCount() == 8);
		assertEquals("每日签到", cell(list, 0, R.id.bounty_item_textView1));
		// Row 0 is marked done and row 2 not done, so the state text follows each mission.
		assertEquals("已完成", cell(list, 0, R.id.bounty_item_textView3));
		assertEquals("未完成", cell(list, 2, R.id.bounty_item_textView3));
		assertEquals("x10", cell(list, 0, R.id.bounty_item_textViec1));
		// Tapping the first mission opens the user details screen.
		list.performItemClick(null, 0, 0);
		assertEquals(userdetailsActivity.class.getName(), nextStarted().getComponent().getClassName());

		// A recycled row takes the id of the item it now shows.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(R.id.layout_on_audio_list_2, list.getAdapter().getView(2, row, list).getId());

		// A second tap while the first load runs still leaves the tab's rows once.
		click(missions, R.id.coinmission_top_2);
		click(missions, R.id.coinmission_top_2);
		// Waiting for the progress view to go away as well as for the count makes sure the load
		// has finished.
		settle(() -> list.getAdapter().getCount() == 7 && !missions.findViewById(R.id.progress).isShown());
		// The pause, followed by more work, gives a second reply time to add rows, yet the count
		// must still be 7.
		sleep(300);
		advance(100);
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("首次充值", cell(list, 0, R.id.bounty_item_textView1));
		list.performItemClick(null, 0, 0);
		assertEquals(membercentreActivity.class.getName(), nextStarted().getComponent().getClassName());

		// The running screen gets tid 1 through newIntent and switches back to the eight-row tab.
		controller.newIntent(new Intent(app, coinmissionActivity.class).putExtra("tid", "1"));
		settle(() -> list.getAdapter().getCount() == 8);
		// The title bar's left view returns to the member centre.
		click(missions, R.id.top_title_01);
		assertEquals(memberActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void tidExtraOpensTheSecondTab() {
		// tid 2 opens on the seven-row tab at launch, where row 2 shows done, unlike row 2 of the
		// first tab.
		Intent intent = new Intent(app, coinmissionActivity.class).putExtra("tid", "2");
		ListView list = (ListView) launch(coinmissionActivity.class, intent).get().findViewById(R.id.id_listview);
		settle(() -> list.getAdapter().getCount() == 7);
		assertEquals("已完成", cell(list, 2, R.id.bounty_item_textView3));
	}
}
