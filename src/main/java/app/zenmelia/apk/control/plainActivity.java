package app.zenmelia.apk.control;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zenmelia.apk.R;

/**
 * A plain screen: the shared layout with the title bar, its title set, back on top_title_01.
 */
public class plainActivity extends Activity implements View.OnClickListener {
	private String title;
	private int layout;
	protected TextView plain_text;
	protected ImageView plain_img;

	public plainActivity(String title) {
		this(title, R.layout.plain);
	}

	// A screen of its own layout, which includes the same title bar.
	public plainActivity(String title, int layout) {
		this.title = title;
		this.layout = layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		findViewById(R.id.list_title_bg).setVisibility(View.GONE);
		ImageView top_title_01 = (ImageView) findViewById(R.id.top_title_01);
		top_title_01.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.returnbg));
		top_title_01.setOnClickListener(this);
		plain_text = (TextView) findViewById(R.id.plain_text);
		plain_img = (ImageView) findViewById(R.id.plain_img);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_title_01) {
			finish();
		}
	}
}
