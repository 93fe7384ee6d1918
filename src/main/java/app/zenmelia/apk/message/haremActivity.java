package app.zenmelia.apk.message;

import app.zenmelia.apk.control.plainActivity;

public class haremActivity extends plainActivity {

	public haremActivity() {
		super("逍遥阁");
	}
}
