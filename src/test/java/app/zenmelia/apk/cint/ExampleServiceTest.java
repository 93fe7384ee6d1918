package app.zenmelia.apk.cint;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import app.zenmelia.apk.AppTest;
import app.zenmelia.apk.R;
import app.zenmelia.apk.bottle.homeActivity;
import app.zenmelia.apk.control.Wadmintxt;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExampleServiceTest extends AppTest {

	@Test
	public void pollStoresCountersAndShowsTheBadge() {
		ExampleService.kkij = 10000; // static: an earlier error-2 round may have left 20 s
		homeActivity home = launch(homeActivity.class, null).get();
		Robolectric.buildService(ExampleService.class).create();
		SharedPreferences user_chat = app.getSharedPreferences("user_chat", 0);
		TextView badge = (TextView) home.findViewById(R.id.end_home_chat);
		settle(() -> "6".equals(user_chat.getString("kcontent", "")) && badge.getText().toString().equals("6"));
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", user_chat.getString("ksigningift", ""));
		assertEquals("12", user_chat.getString("kdogfood", ""));
		assertEquals("1", user_chat.getString("ksigningift3", ""));
		assertEquals("0", user_chat.getString("ksigningift4", ""));
		assertEquals(10000, ExampleService.kkij);
	}

	@Test
	public void unknownUserEmptiesTheFileAndBacksOff() {
		Wadmintxt.writeTextToFile("nobody", Wadmintxt.WaPath, "/weadmin");
		Robolectric.buildService(ExampleService.class).create();
		settle(() -> Wadmintxt.loadFromSDFile(Wadmintxt.WaPath + "/weadmin").equals(""));
		assertEquals(20000, ExampleService.kkij);
	}
}
