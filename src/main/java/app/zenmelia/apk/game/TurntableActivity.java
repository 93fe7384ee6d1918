package app.zenmelia.apk.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.zenmelia.apk.R;
import app.zenmelia.apk.audio.AudioActivity;
import app.zenmelia.apk.control.plainActivity;

import java.util.Random;

/**
 * The turntable: a spin lands on 1..10, which is sent to the chat as game 1.
 */
public class TurntableActivity extends plainActivity {
	static int[] icons = { R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3, R.drawable.icon_4, R.drawable.icon_5,
			R.drawable.icon_6, R.drawable.icon_7, R.drawable.icon_8, R.drawable.icon_9, R.drawable.icon_10 };

	public TurntableActivity() {
		super("超级大转盘", R.layout.game);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button game_1 = (Button) findViewById(R.id.game_1);
		game_1.setText("开始");
		game_1.setOnClickListener(this);
		findViewById(R.id.game_2).setVisibility(View.GONE);
		findViewById(R.id.game_3).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.game_1) {
			super.onClick(v);
			return;
		}
		int ntypeid = new Random().nextInt(10) + 1;
		ImageView game_img = (ImageView) findViewById(R.id.game_img);
		game_img.setImageResource(icons[ntypeid - 1]);
		game_img.setVisibility(View.VISIBLE);
		Intent intent = new Intent(this, AudioActivity.class);
		intent.putExtra("tid", "3");
		intent.putExtra("typeid", "1");
		intent.putExtra("ntypeid", "" + ntypeid);
		startActivity(intent);
		finish();
	}
}
