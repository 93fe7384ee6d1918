package app.zenmelia.apk.bottle;

import app.zenmelia.apk.control.plainActivity;

public class filtershowActivity extends plainActivity {

	public filtershowActivity() {
		super("筛选");
	}
}
