package app.zenmelia.apk.im;

import android.os.Bundle;
import android.view.View;

import app.zenmelia.apk.control.plainActivity;

import com.squareup.picasso.Picasso;

/**
 * Stand-in for the instant-messaging service, which can't be had: shows who the chat would be
 * with (extras contact_im and thumbnail_im).
 */
public class ImMainActivity extends plainActivity {

	public ImMainActivity() {
		super("即时聊天");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		plain_text.setText(getIntent().getStringExtra("contact_im"));
		String thumbnail_im = getIntent().getStringExtra("thumbnail_im");
		if (thumbnail_im != null && !thumbnail_im.equals("")) {
			plain_img.setVisibility(View.VISIBLE);
			Picasso.with(this).load(thumbnail_im).resize(99, 99).centerInside().into(plain_img);
		}
	}
}
