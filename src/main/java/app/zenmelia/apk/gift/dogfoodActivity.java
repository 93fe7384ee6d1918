package app.zenmelia.apk.gift;

import app.zenmelia.apk.control.plainActivity;

public class dogfoodActivity extends plainActivity {

	public dogfoodActivity() {
		super("狗粮");
	}
}
