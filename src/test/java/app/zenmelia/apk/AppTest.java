package app.zenmelia.apk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.zenmelia.apk.stub.ApiServer;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against a fresh API server replacement on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ApiServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = ApiServer.start();
		server.pointApp();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Lets the worker threads and the main looper run until the condition holds. */
	protected void settle(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			sleep(20);
		}
		fail("timed out");
	}

	/** Advances the app's clock (timers) and runs what falls due. */
	protected void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	protected <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent == null ? new Intent(app, cls) : intent).setup();
	}

	protected void setUser(String wadmin) {
		app.getSharedPreferences("user_info", 0).edit().putString("wadmin", wadmin).commit();
	}

	/** VIP is a purchase the app never sets; only tests set it, to reach the VIP jobs. */
	protected void setVip() {
		app.getSharedPreferences("user_vipadmin", 0).edit().putString("vipadmin", "1").commit();
	}

	protected Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}

	protected Map<String, String> lastMessage() {
		List<Map<String, String>> messages = server.messages();
		return messages.get(messages.size() - 1);
	}
}
