package app.zenmelia.apk.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.zenmelia.apk.R;
import app.zenmelia.apk.audio.AudioActivity;
import app.zenmelia.apk.control.plainActivity;

/**
 * Rock-paper-scissors move: 1 布, 2 剪刀, 3 石头, sent to the chat as game 2.
 */
public class RockpaperscissorsActivity extends plainActivity {
	static String[] moves = { "布", "剪刀", "石头" };
	static int[] icons = { R.drawable.bu2, R.drawable.jiandaoicon2, R.drawable.shitou2 };

	public RockpaperscissorsActivity() {
		super("石头剪刀布", R.layout.game);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (int i = 0; i < GameActivity.buttons.length; i++) {
			Button button = (Button) findViewById(GameActivity.buttons[i]);
			button.setText(moves[i]);
			button.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
			button.setTag(i);
			button.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() == null) {
			super.onClick(v);
			return;
		}
		Intent intent = new Intent(this, AudioActivity.class);
		intent.putExtra("tid", "3");
		intent.putExtra("typeid", "2");
		intent.putExtra("ntypeid", "" + ((Integer) v.getTag() + 1));
		startActivity(intent);
		finish();
	}
}
