package app.zenmelia.apk.bottle;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.zenmelia.apk.R;
import app.zenmelia.apk.control.RoundImageView;
import app.zenmelia.apk.control.plainActivity;

import com.squareup.picasso.Picasso;

/**
 * The airship stage gift: who gives it to whom, the line typed with it and both avatars.
 */
public class AirshipActivity extends plainActivity {

	public AirshipActivity() {
		super("飞艇", R.layout.airship);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.airship_receiveusers)).setText(intent.getStringExtra("receiveusers"));
		((TextView) findViewById(R.id.airship_receiveuserscontact)).setText(intent.getStringExtra("receiveuserscontact"));
		((TextView) findViewById(R.id.airship_giftcontent)).setText(intent.getStringExtra("giftcontent"));
		((TextView) findViewById(R.id.airship_admincontact)).setText(intent.getStringExtra("admincontact"));
		loadAvatar(intent.getStringExtra("adminthumbnail"), (RoundImageView) findViewById(R.id.airship_adminthumbnail));
		loadAvatar(intent.getStringExtra("receiveusersthumbnail"), (RoundImageView) findViewById(R.id.airship_receiveusersthumbnail));
	}

	// Picasso refuses an empty path, so an empty thumbnail keeps the layout default.
	private void loadAvatar(String thumbnail, RoundImageView view) {
		if (thumbnail != null && !thumbnail.equals("")) {
			Picasso.with(this).load(thumbnail).resize(60, 60).centerInside().into(view);
		}
	}
}
