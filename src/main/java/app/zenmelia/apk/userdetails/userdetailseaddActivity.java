/*
 * A screen whose only code passes its fixed title to plainActivity.
 */
package app.zenmelia.apk.userdetails;

import app.zenmelia.apk.control.plainActivity;

public class userdetailseaddActivity extends plainActivity {

	public userdetailseaddActivity() {
		super("新建资料");
	}
}
