package app.zenmelia.apk.bottle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.zenmelia.apk.AppTest;
import app.zenmelia.apk.R;
import app.zenmelia.apk.cint.ExampleService;
import app.zenmelia.apk.control.Wadmintxt;
import app.zenmelia.apk.member.memberActivity;
import app.zenmelia.apk.message.messageActivity;

import org.junit.Test;

public class homeActivityTest extends AppTest {

	@Test
	public void launcherOpensHomeStartsPollingAndLeadsOn() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("app.zenmelia.apk");
		homeActivity home = launch(homeActivity.class, launch).get();
		assertEquals("首页", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("zm0001", Wadmintxt.loadFromSDFile(Wadmintxt.WaPath + "/weadmin"));
		assertEquals(ExampleService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		click(home, R.id.end_buttom_2);
		assertEquals(messageActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(home, R.id.end_buttom_3);
		assertEquals(memberActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(home, R.id.end_buttom_4);
		settle(() -> home.findViewById(R.id.home_sendout).getVisibility() == View.VISIBLE);
	}

	@Test
	public void sendOutFromAnotherScreenShowsOnHome() {
		homeActivity home = launch(homeActivity.class, null).get();
		messageActivity friends = launch(messageActivity.class, null).get();
		click(friends, R.id.end_buttom_4);
		assertEquals(homeActivity.class.getName(), nextStarted().getComponent().getClassName());
		settle(() -> home.findViewById(R.id.home_sendout).getVisibility() == View.VISIBLE);
	}
}
