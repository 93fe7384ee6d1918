/*
 * A screen whose only code passes its fixed title to plainActivity.
 */
package app.zenmelia.apk.personalcenter;

import app.zenmelia.apk.control.plainActivity;

public class membercentreActivity extends plainActivity {

	public membercentreActivity() {
		super("会员中心");
	}
}
