/*
 * A screen whose only code passes its fixed title to plainActivity.
 */
package app.zenmelia.apk.userdetails;

import app.zenmelia.apk.control.plainActivity;

public class userdetailsActivity extends plainActivity {

	public userdetailsActivity() {
		super("资料");
	}
}
