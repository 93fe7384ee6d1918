package app.zenmelia.apk.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.zenmelia.apk.R;
import app.zenmelia.apk.audio.AudioActivity;
import app.zenmelia.apk.control.plainActivity;

/**
 * Chooses the game to play in the chat: 1 超级大转盘, 2 石头剪刀布, 3 你画我猜.
 */
public class GameActivity extends plainActivity {
	static String[] games = { "超级大转盘", "石头剪刀布", "你画我猜" };
	static int[] buttons = { R.id.game_1, R.id.game_2, R.id.game_3 };

	public GameActivity() {
		super("选择游戏", R.layout.game);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (int i = 0; i < buttons.length; i++) {
			Button button = (Button) findViewById(buttons[i]);
			button.setText(games[i]);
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
		int i = (Integer) v.getTag();
		Intent intent = new Intent(this, AudioActivity.class);
		intent.putExtra("tid", "1");
		intent.putExtra("typeid", "" + (i + 1));
		intent.putExtra("typeidname", games[i]);
		startActivity(intent);
		finish();
	}
}
