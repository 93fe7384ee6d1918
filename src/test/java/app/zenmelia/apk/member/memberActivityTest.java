/*
 * Checks the member centre screen. It covers the profile fields loaded for the signed-in account,
 * the age badge's icon and background for each sex, and a reload when a new intent arrives. It
 * also covers the server's error message for an unknown account and the screen each tappable entry
 * starts. Accounts are chosen with setUser before launch. Fields are read only after waiting for
 * the contact name, which shows the reply has been applied.
 */
package app.zenmelia.apk.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.zenmelia.apk.AppTest;
import app.zenmelia.apk.R;
import app.zenmelia.apk.bottle.homeActivity;
import app.zenmelia.apk.gift.coinmissionActivity;
import app.zenmelia.apk.gift.dogfoodActivity;
import app.zenmelia.apk.message.messageActivity;
import app.zenmelia.apk.personalcenter.contributiontitleActivity;
import app.zenmelia.apk.personalcenter.membercentreActivity;
import app.zenmelia.apk.personalcenter.officialActivity;
import app.zenmelia.apk.personalcenter.presentActivity;
import app.zenmelia.apk.personalcenter.recommendedActivity;
import app.zenmelia.apk.personalcenter.scallopActivity;
import app.zenmelia.apk.personalcenter.settingsActivity;
import app.zenmelia.apk.userdetails.userdetailsActivity;
import app.zenmelia.apk.userdetails.userdetailseaddActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class memberActivityTest extends AppTest {

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int ageIcon(Activity activity) {
		// Reads the resource id that the age view's left compound drawable was created from, which
		// tells the two icons apart without comparing pixels.
		return shadowOf(((TextView) activity.findViewById(R.id.text_age)).getCompoundDrawables()[0]).getCreatedFromResId();
	}

	@Test
	public void showsProfileAndOpensEveryEntry() {
		memberActivity member = launch(memberActivity.class, null).get();
		settle(() -> text(member, R.id.text_contact).equals("林浩然"));
		assertEquals("id:1", text(member, R.id.text_id));
		assertEquals("北京", text(member, R.id.text_area));
		assertEquals("26", text(member, R.id.text_age));
		assertEquals("白羊座", text(member, R.id.text_constellation));
		assertEquals(R.drawable.member_09_1, ageIcon(member));
		assertEquals(View.GONE, member.findViewById(R.id.text_vipadmin).getVisibility());
		// ids and screens are parallel arrays: the i-th view must start the i-th screen, so both
		// must change together; the last entry shows that the third bottom button restarts the
		// member centre itself.
		int[] ids = { R.id.list_member_0, R.id.iv_member_1, R.id.text_contact_top_1, R.id.text_contact_top_2,
				R.id.list_member_1, R.id.list_member_2, R.id.list_member_3, R.id.list_member_9, R.id.list_member_4,
				R.id.list_member_5, R.id.list_member_6, R.id.list_member_7, R.id.list_member_8,
				R.id.end_buttom_1, R.id.end_buttom_2, R.id.end_buttom_3 };
		Class<?>[] screens = { userdetailsActivity.class, userdetailsActivity.class, userdetailsActivity.class,
				userdetailseaddActivity.class, presentActivity.class, membercentreActivity.class, scallopActivity.class,
				dogfoodActivity.class, coinmissionActivity.class, contributiontitleActivity.class, officialActivity.class,
				recommendedActivity.class, settingsActivity.class, homeActivity.class, messageActivity.class,
				memberActivity.class };
		for (int i = 0; i < ids.length; i++) {
			click(member, ids[i]);
			// Each click is checked against the next started intent in turn, so a click that
			// starts no screen, or two, misaligns every later pair.
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
	}

	@Test
	public void femaleProfileAndReloadOnNewIntent() {
		setUser("zm0002");
		ActivityController<memberActivity> controller = launch(memberActivity.class, null);
		memberActivity member = controller.get();
		settle(() -> text(member, R.id.text_contact).equals("苏小雨"));
		// The female account gets the second age icon, where the first account got member_09_1.
		assertEquals(R.drawable.member_09_2, ageIcon(member));
		// The female account also gets its own background on the age view.
		assertEquals(R.drawable.count_member_6, shadowOf(member.findViewById(R.id.text_age).getBackground()).getCreatedFromResId());
		((TextView) member.findViewById(R.id.text_contact)).setText("");
		controller.newIntent(new Intent(app, memberActivity.class));
		settle(() -> text(member, R.id.text_contact).equals("苏小雨"));
	}

	@Test
	public void unknownUserSeesServerMessage() {
		setUser("nobody");
		launch(memberActivity.class, null);
		// The server's message for an unknown account is shown unchanged as a toast.
		settle(() -> "用户不存在，请重新登录".equals(toast()));
	}
}
