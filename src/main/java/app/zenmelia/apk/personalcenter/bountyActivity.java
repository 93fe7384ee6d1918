package app.zenmelia.apk.personalcenter;

import app.zenmelia.apk.control.plainActivity;

public class bountyActivity extends plainActivity {

	public bountyActivity() {
		super("贡献榜");
	}
}
