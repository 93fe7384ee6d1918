package app.zenmelia.apk.bottle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zenmelia.apk.R;
import app.zenmelia.apk.cint.ExampleService;
import app.zenmelia.apk.control.Wadmintxt;
import app.zenmelia.apk.controls.ConfigInc;
import app.zenmelia.apk.member.memberActivity;
import app.zenmelia.apk.message.messageActivity;

/**
 * The launcher, tab 1 of the bottom bar. It hands the current user id to the polling service
 * through the weadmin file and starts that service.
 */
public class homeActivity extends Activity implements View.OnClickListener {
	private LinearLayout end_buttom_1, end_buttom_2, end_buttom_3, end_buttom_4;
	private LinearLayout home_sendout;
	TextView tv_title, list_title_bg, end_title_bg;
	String wadmin = "";
	public static MainHandler mainHandler;
	static Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home);
		mContext = this;
		mainHandler = new MainHandler();
		list_title_bg = (TextView) findViewById(R.id.list_title_bg);
		end_title_bg = (TextView) findViewById(R.id.end_title_bg);
		list_title_bg.setVisibility(View.GONE);
		end_title_bg.setVisibility(View.GONE);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("首页");
		findViewById(R.id.top_title_01).setVisibility(View.GONE);
		home_sendout = (LinearLayout) findViewById(R.id.home_sendout);
		// 读取本地微信ID
		SharedPreferences sharepref = getSharedPreferences("user_info", 0);
		String wadmins = sharepref.getString("wadmin", "");
		if (wadmins.equals("")) {
			wadmin = ConfigInc.wadmin;
		} else {
			wadmin = wadmins;
		}
		// The polling service reads the user id from this file.
		Wadmintxt.writeTextToFile(wadmin, Wadmintxt.WaPath, "/weadmin");
		startService(new Intent(mContext, ExampleService.class));
		end_buttom_1 = (LinearLayout) findViewById(R.id.end_buttom_1);
		end_buttom_2 = (LinearLayout) findViewById(R.id.end_buttom_2);
		end_buttom_3 = (LinearLayout) findViewById(R.id.end_buttom_3);
		end_buttom_4 = (LinearLayout) findViewById(R.id.end_buttom_4);
		end_buttom_1.setOnClickListener(this);
		end_buttom_2.setOnClickListener(this);
		end_buttom_3.setOnClickListener(this);
		end_buttom_4.setOnClickListener(this);
		on_end(1);
	}

	@SuppressLint("HandlerLeak")
	public class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4545: // 寄出
				home_sendout.setVisibility(View.VISIBLE);
				break;
			case 6565: // 更新聊天
				TextView end_home_chat = (TextView) findViewById(R.id.end_home_chat);
				SharedPreferences user_chat = getSharedPreferences("user_chat", MODE_PRIVATE);
				String wkcontent = user_chat.getString("kcontent", "");
				end_home_chat.setVisibility(wkcontent.equals("0") ? View.GONE : View.VISIBLE);
				end_home_chat.setText(wkcontent);
				break;
			}
		}
	}

	public void on_end(int v) {
		ImageView end_title_11 = (ImageView) findViewById(R.id.end_title_11);
		TextView end_title1 = (TextView) findViewById(R.id.end_title1);
		ImageView end_title_22 = (ImageView) findViewById(R.id.end_title_22);
		TextView end_title2 = (TextView) findViewById(R.id.end_title2);
		ImageView end_title_33 = (ImageView) findViewById(R.id.end_title_33);
		TextView end_title3 = (TextView) findViewById(R.id.end_title3);
		end_title_11.setImageResource(v == 1 ? R.drawable.end_11 : R.drawable.end_1);
		end_title1.setTextColor(Color.parseColor(v == 1 ? "#ff5c26" : "#727272"));
		end_title_22.setImageResource(v == 2 ? R.drawable.end_22 : R.drawable.end_2);
		end_title2.setTextColor(Color.parseColor(v == 2 ? "#ff5c26" : "#727272"));
		end_title_33.setImageResource(v == 3 ? R.drawable.end_33 : R.drawable.end_3);
		end_title3.setTextColor(Color.parseColor(v == 3 ? "#ff5c26" : "#727272"));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.end_buttom_1:
			home_sendout.setVisibility(View.GONE);
			break;
		case R.id.end_buttom_2:
			startActivity(new Intent(mContext, messageActivity.class));
			break;
		case R.id.end_buttom_3:
			startActivity(new Intent(mContext, memberActivity.class));
			break;
		case R.id.end_buttom_4:
			mainHandler.sendEmptyMessage(4545);
			break;
		}
	}
}
