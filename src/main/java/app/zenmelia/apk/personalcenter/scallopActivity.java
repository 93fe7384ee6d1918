/*
 * A screen whose only code passes its fixed title to plainActivity.
 */
package app.zenmelia.apk.personalcenter;

import app.zenmelia.apk.control.plainActivity;

public class scallopActivity extends plainActivity {

	public scallopActivity() {
		super("积分");
	}
}
