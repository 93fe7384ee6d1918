/*
 * After the base setup it hides plain_text and reads the photothumbnail extra. Only when that
 * extra is non-null and non-empty does it show plain_img and have Picasso load the address into
 * it.
 */
package app.zenmelia.apk.photo;

import android.os.Bundle;
import android.view.View;

import app.zenmelia.apk.control.plainActivity;

import com.squareup.picasso.Picasso;

/**
 * Shows the picture at extra photothumbnail full size.
 */
public class photoActivity extends plainActivity {

	public photoActivity() {
		super("照片");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		plain_text.setVisibility(View.GONE); // nothing over the picture
		String photothumbnail = getIntent().getStringExtra("photothumbnail");
		// An absent or empty extra loads nothing and leaves plain_img as it was.
		if (photothumbnail != null && !photothumbnail.equals("")) {
			plain_img.setVisibility(View.VISIBLE);
			Picasso.with(this).load(photothumbnail).into(plain_img);
		}
	}
}
