/*
 * Tests the background polling service, which each test creates through Robolectric before waiting
 * for its effects. Those effects land on the user_chat preferences, the home badge, the weadmin
 * account file and the static pollDelay. Because pollDelay and kcontent are static, they outlive a
 * test, so tests that depend on them set them first. The service reads its server address from a
 * system property. One test points it at a local HTTP server that replies once with an HTML page
 * and then hands the app back to the regular test server.
 */
package app.zenmelia.apk.cint;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import app.zenmelia.apk.AppTest;
import app.zenmelia.apk.R;
import app.zenmelia.apk.bottle.homeActivity;
import app.zenmelia.apk.control.Wadmintxt;
import app.zenmelia.apk.controls.ConfigInc;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class ExampleServiceTest extends AppTest {

	@Test
	public void pollStoresCountersAndShowsTheBadge() {
		ExampleService.pollDelay = 10000; // static: an earlier error-2 round may have left 20 s
		homeActivity home = launch(homeActivity.class, null).get();
		Robolectric.buildService(ExampleService.class).create();
		SharedPreferences user_chat = app.getSharedPreferences("user_chat", 0);
		TextView badge = (TextView) home.findViewById(R.id.end_home_chat);
		// The count reaches both the preferences and the home's badge, so the wait covers both
		// writes before the other counters are read.
		settle(() -> "6".equals(user_chat.getString("kcontent", "")) && badge.getText().toString().equals("6"));
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", user_chat.getString("ksigningift", ""));
		assertEquals("12", user_chat.getString("kdogfood", ""));
		assertEquals("1", user_chat.getString("ksigningift3", ""));
		assertEquals("0", user_chat.getString("ksigningift4", ""));
		// A successful round leaves the delay at 10 s instead of backing off.
		assertEquals(10000, ExampleService.pollDelay);
	}

	@Test
	public void unknownUserEmptiesTheFileAndBacksOff() {
		// An account the server does not know.
		Wadmintxt.writeTextToFile("nobody", Wadmintxt.WaPath, "/weadmin");
		Robolectric.buildService(ExampleService.class).create();
		// On that error the service empties the account file rather than polling again with the
		// same name.
		settle(() -> Wadmintxt.loadFromSDFile(Wadmintxt.WaPath + "/weadmin").equals(""));
		// The delay is raised from 10 s to 20 s.
		assertEquals(20000, ExampleService.pollDelay);
	}

	@Test
	public void pollingGoesOnAfterAReplyThatIsNoJson() throws Exception {
		// A 100 ms delay makes the round after the bad reply come quickly.
		ExampleService.pollDelay = 100;
		// Port 0 lets the system choose a free port, which is read back below to build the
		// property.
		HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		page.createContext("/", ex -> { // an error page, once: then the app is pointed back at the server
			// Repointing before replying means the next round, not this one, reaches the test
			// server's JSON.
			server.pointApp();
			byte[] body = "<html>维护中</html>".getBytes(UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		page.start();
		// Overrides the API base, so the service's first poll hits the HTML page.
		System.setProperty(ConfigInc.API_PROPERTY, "http://127.0.0.1:" + page.getAddress().getPort() + "/api/");
		Wadmintxt.writeTextToFile("zm0001", Wadmintxt.WaPath, "/weadmin");
		Robolectric.buildService(ExampleService.class).create();
		SharedPreferences user_chat = app.getSharedPreferences("user_chat", 0);
		// Reaching 6 shows that a later round ran and parsed its reply after the first reply
		// failed to parse as JSON.
		settle(() -> "6".equals(user_chat.getString("kcontent", "")));
		page.stop(0);
	}

	@Test
	public void destroyedServicePollsNoMore() {
		ExampleService.pollDelay = 1000;
		ExampleService.kcontent = 0; // static: an earlier poll may have left 6
		Wadmintxt.writeTextToFile("zm0001", Wadmintxt.WaPath, "/weadmin");
		ServiceController<ExampleService> service = Robolectric.buildService(ExampleService.class).create();
		SharedPreferences user_chat = app.getSharedPreferences("user_chat", 0);
		advance(0); // the first round is armed
		// The armed round is due after 1000 ms, and destroying the service before then must keep
		// it from running.
		service.destroy();
		// Waiting past the 1000 ms delay gives any round still scheduled the time to run.
		sleep(1500);
		advance(100);
		// The stored count is still 0, not the server's 6.
		assertEquals("0", user_chat.getString("kcontent", ""));
	}
}
