/*
 * A screen whose only code passes its fixed title to plainActivity.
 */
package app.zenmelia.apk.personalcenter;

import app.zenmelia.apk.control.plainActivity;

public class contributiontitleActivity extends plainActivity {

	public contributiontitleActivity() {
		super("贡献称号");
	}
}
