/*
 * A screen whose only code passes its fixed title to plainActivity.
 */
package app.zenmelia.apk.personalcenter;

import app.zenmelia.apk.control.plainActivity;

public class presentActivity extends plainActivity {

	public presentActivity() {
		super("礼物");
	}
}
