package app.zenmelia.apk.bottle;

import android.os.Bundle;
import android.view.View;

import app.zenmelia.apk.R;
import app.zenmelia.apk.control.plainActivity;

/**
 * The fireworks stage gift: extra receiveusers over the fireworks picture.
 */
public class FireworksActivity extends plainActivity {

	public FireworksActivity() {
		super("烟花");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		plain_img.setImageResource(R.drawable.fireworks);
		plain_img.setVisibility(View.VISIBLE);
		plain_text.setText(getIntent().getStringExtra("receiveusers"));
	}
}
