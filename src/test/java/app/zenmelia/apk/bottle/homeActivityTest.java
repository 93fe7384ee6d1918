/*
 * Drives the home screen under Robolectric. It launches the home from the package's launcher
 * intent and checks what it writes, which service it starts and which screens its bottom buttons
 * open. It also shows that the send-out panel appears whether the request comes from the home
 * itself or from another screen's bottom bar. The second test relies on the home being declared
 * singleTask, so the intent another screen starts is handed to the existing home as a new intent.
 */
package app.zenmelia.apk.bottle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import app.zenmelia.apk.AppTest;
import app.zenmelia.apk.R;
import app.zenmelia.apk.cint.ExampleService;
import app.zenmelia.apk.control.Wadmintxt;
import app.zenmelia.apk.member.memberActivity;
import app.zenmelia.apk.message.dynamicActivity;
import app.zenmelia.apk.message.messageActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class homeActivityTest extends AppTest {

	@Test
	public void launcherOpensHomeStartsPollingAndLeadsOn() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("app.zenmelia.apk");
		homeActivity home = launch(homeActivity.class, launch).get();
		assertEquals("首页", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
		// After launch, the weadmin file under WaPath holds the account zm0001.
		assertEquals("zm0001", Wadmintxt.loadFromSDFile(Wadmintxt.WaPath + "/weadmin"));
		// Only the class of the next started service is checked, not that a poll ran.
		assertEquals(ExampleService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		click(home, R.id.end_buttom_2);
		assertEquals(messageActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(home, R.id.end_buttom_3);
		assertEquals(memberActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(home, R.id.end_buttom_4);
		// The fourth bottom button shows the send-out panel in place instead of starting a screen,
		// so the test waits for the panel to become visible.
		settle(() -> home.findViewById(R.id.home_sendout).getVisibility() == View.VISIBLE);
	}

	@Test
	public void sendOutOnMemberCentreAndVisitorsShowsOnTheOneHomeAndNoEmptyBadge() throws Exception {
		ActivityController<homeActivity> controller = launch(homeActivity.class, null);
		homeActivity home = controller.get();
		ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, homeActivity.class), 0);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
		// Both screens share the bottom bar, and each is checked in turn against the same home
		// instance.
		for (Class<? extends Activity> cls : Arrays.asList(memberActivity.class, dynamicActivity.class)) {
			Activity screen = launch(cls, null).get();
			// With no unread count yet, the badge stays gone rather than showing an empty bubble.
			assertEquals(View.GONE, screen.findViewById(R.id.end_home_chat).getVisibility());
			click(home, R.id.end_buttom_1);
			// On another screen the fourth button starts the home with an intent instead of
			// showing a panel itself.
			click(screen, R.id.end_buttom_4);
			// singleTask: the home of the task comes forward and takes the message
			controller.newIntent(nextStarted());
			settle(() -> home.findViewById(R.id.home_sendout).getVisibility() == View.VISIBLE);
		}
	}
}
