/*
 * Shows the personal-centre screen: onCreate binds the header, profile, list and bottom-tab views
 * and sends every click to onClick, which starts the matching activity. The stored WeChat ID (or
 * ConfigInc's default) is read, then init fetches the profile on a worker thread. mainHandler
 * shows or hides the loading animation, and the static dataHandler parses the JSON reply into the
 * static views. Order matters: mainHandler and all views must exist before init runs, because the
 * thread and dataHandler use them at once. onNewIntent calls init again to refresh the data.
 */
package app.zenmelia.apk.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zenmelia.apk.R;
import app.zenmelia.apk.bottle.homeActivity;
import app.zenmelia.apk.control.GetDateFromHttp;
import app.zenmelia.apk.control.HttpGetPost;
import app.zenmelia.apk.control.RoundImageView;
import app.zenmelia.apk.controls.ConfigInc;
import app.zenmelia.apk.controls.InterfaceValues;
import app.zenmelia.apk.gift.coinmissionActivity;
import app.zenmelia.apk.gift.dogfoodActivity;
import app.zenmelia.apk.message.messageActivity;
import app.zenmelia.apk.personalcenter.contributiontitleActivity;
import app.zenmelia.apk.personalcenter.membercentreActivity;
import app.zenmelia.apk.personalcenter.officialActivity;
import app.zenmelia.apk.personalcenter.presentActivity;
import app.zenmelia.apk.personalcenter.recommendedActivity;
import app.zenmelia.apk.personalcenter.scallopActivity;
import app.zenmelia.apk.personalcenter.settingsActivity;
import app.zenmelia.apk.userdetails.userdetailsActivity;
import app.zenmelia.apk.userdetails.userdetailseaddActivity;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class memberActivity extends Activity implements View.OnClickListener{
	private LinearLayout end_buttom_1, end_buttom_2, end_buttom_3, end_buttom_4;//底部菜单按钮 
    private AnimationDrawable animationDrawable; //动画类
    private LinearLayout progress;
    TextView tv_title,list_title_bg, end_title_bg;//标题
    String wadmin = "";//微信ID
    /**
     * Shared by the static dataHandler and onClick to hold the last message obtained; each use
     * reassigns it before sending, so no value carries over.
     */
    private static Message msg1;
    /**
     * Static so the worker thread and the static dataHandler can reach it; each onCreate replaces
     * it with a handler for the newest instance.
     */
    public static MainHandler mainHandler;
    private static GetDateFromHttp getDateFromHttp;
    /**
     * These views are static because the static dataHandler writes to them directly; they point at
     * whichever instance ran onCreate last.
     */
    static TextView text_contact,//用户昵称
    				text_id,//用户ID
    				text_age,//用户年龄
    				text_area,//用户区域
    				text_vipadmin,//VIP
    				text_constellation,//用户星座
    				text_contact_top_1,text_contact_top_2;//修改资料，新建资料
    private LinearLayout text_label;//标签
    private static RoundImageView iv_member_logo;//用户头像
    static ImageView iv_member_1;//修改资料
    private LinearLayout list_member_0,list_member_1,list_member_2,list_member_3,list_member_4,
   	 					list_member_5,list_member_6,list_member_7,list_member_8,list_member_9;
    /**
     * Last "vipadmin" value from the server; only 1 makes the VIP label visible.
     */
    static int vipadmin = 0;
    /**
     * Context used by dataHandler for resources, Toasts and Picasso; set in onCreate before init
     * is called.
     */
    static Context mContext;
    @SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 标题栏
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// On API 21 and up the layout is drawn edge to edge behind transparent status and
		// navigation bars, so the content starts under the system bars.
		if (Build.VERSION.SDK_INT >= 21) {
			// Translucent status bar
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}
		// 设置内容
		setContentView(R.layout.member);
		mContext = this;
		mainHandler = new MainHandler();// 主线程处理程序
		iv_member_1 = (ImageView) findViewById(R.id.iv_member_1);//修改资料
		text_vipadmin = (TextView) findViewById(R.id.text_vipadmin);
		iv_member_1.setOnClickListener(memberActivity.this);
		text_contact_top_1 = (TextView) findViewById(R.id.text_contact_top_1);//修改资料
		text_contact_top_1.setOnClickListener(memberActivity.this);
		text_contact_top_2 = (TextView) findViewById(R.id.text_contact_top_2);//新建资料
		text_contact_top_2.setOnClickListener(memberActivity.this);
		list_title_bg = (TextView) findViewById(R.id.list_title_bg);
		end_title_bg = (TextView) findViewById(R.id.end_title_bg);		
		// The two spacer views show only when a software navigation bar is detected; below API 19
		// they are always hidden.
		if (Build.VERSION.SDK_INT >= 19) {
			if (checkDeviceHasNavigationBar() == false) {
				end_title_bg.setVisibility(View.GONE);
				list_title_bg.setVisibility(View.GONE);
			} else {
				end_title_bg.setVisibility(View.VISIBLE);
				list_title_bg.setVisibility(View.VISIBLE);
			}
		} else {
			end_title_bg.setVisibility(View.GONE);
			list_title_bg.setVisibility(View.GONE);
		}
		// 读取本地微信ID
		SharedPreferences sharepref = getSharedPreferences("user_info", 0);
		String wadmins = sharepref.getString("wadmin", "");
		// An empty stored value, including a missing key, falls back to the built-in default ID,
		// so wadmin is never empty unless that default is.
		if(wadmins.equals("")){
			wadmin = ConfigInc.wadmin ;//默认微信ID
		}else{
			wadmin = wadmins ;//读取存储的微信ID
		}
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("个人中心");		
		text_contact = (TextView) findViewById(R.id.text_contact);//用户昵称
		text_id = (TextView) findViewById(R.id.text_id);//用户ID
		text_label = (LinearLayout) findViewById(R.id.text_label);//标签
		iv_member_logo = (RoundImageView) findViewById(R.id.iv_member_logo);//用户头像
		text_age = (TextView) findViewById(R.id.text_age);//用户年龄
		text_area = (TextView) findViewById(R.id.text_area);//用户区域
		text_constellation = (TextView) findViewById(R.id.text_constellation);//用户星座
		// 底部菜单
		end_buttom_1 = (LinearLayout) findViewById(R.id.end_buttom_1);
		end_buttom_2 = (LinearLayout) findViewById(R.id.end_buttom_2);
		end_buttom_3 = (LinearLayout) findViewById(R.id.end_buttom_3);
		end_buttom_4 = (LinearLayout) findViewById(R.id.end_buttom_4);
		end_buttom_1.setOnClickListener(memberActivity.this);
		end_buttom_2.setOnClickListener(memberActivity.this);
		end_buttom_3.setOnClickListener(memberActivity.this);
		end_buttom_4.setOnClickListener(memberActivity.this);
		// Marks the third bottom tab as the current one.
		on_end(3);
		list_member_9 = (LinearLayout) findViewById(R.id.list_member_9);
		list_member_9.setOnClickListener(memberActivity.this);
		list_member_0 = (LinearLayout) findViewById(R.id.list_member_0);
		list_member_0.setOnClickListener(memberActivity.this);
		list_member_1 = (LinearLayout) findViewById(R.id.list_member_1);
		list_member_2 = (LinearLayout) findViewById(R.id.list_member_2);
		list_member_3 = (LinearLayout) findViewById(R.id.list_member_3);
		list_member_1.setOnClickListener(memberActivity.this);
		list_member_2.setOnClickListener(memberActivity.this);
		list_member_3.setOnClickListener(memberActivity.this);
		list_member_4 = (LinearLayout) findViewById(R.id.list_member_4);
		list_member_5 = (LinearLayout) findViewById(R.id.list_member_5);
		list_member_6 = (LinearLayout) findViewById(R.id.list_member_6);
		list_member_4.setOnClickListener(memberActivity.this);
		list_member_5.setOnClickListener(memberActivity.this);
		list_member_6.setOnClickListener(memberActivity.this);
		list_member_7 = (LinearLayout) findViewById(R.id.list_member_7);
		list_member_8 = (LinearLayout) findViewById(R.id.list_member_8);
		list_member_7.setOnClickListener(memberActivity.this);
		list_member_8.setOnClickListener(memberActivity.this);
		// Must come after mainHandler and the profile views are set, because the worker thread
		// posts to mainHandler and the reply handler writes to those views.
		init();// 网络访问初始化

	}

	/**
	 * Starts from the framework's config_showNavigationBar resource, then lets the
	 * qemu.hw.mainkeys system property override it: "1" forces false and "0" forces true. Any
	 * other value, or a reflection failure swallowed by the catch, keeps the resource value. For
	 * example, a resource of true with the property "1" returns false.
	 */
	public boolean checkDeviceHasNavigationBar() {
		boolean hasNavigationBar = false;
		Resources rs = getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			// SystemProperties is not public API, so its get(String) is reached through
			// reflection; invoke passes the Class object as receiver, which a static method
			// ignores.
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {

		}
		return hasNavigationBar;
	}
    /**
     * Runs on the thread that creates it in onCreate, so the loading animation is always changed
     * on the UI thread.
     */
    @SuppressLint("HandlerLeak")
	public class MainHandler extends Handler
    {

        @SuppressLint("NewApi")
		@Override
        public void handleMessage(Message msg)
        {
            // 98 is posted before the request and 99 after the reply arrives; any other code
            // matches neither case and does nothing.
            switch (msg.what)
            {
                case 98: //开始启动
                hprogress(0);
                break;
                case 99: //结束启动
                hprogress(1);
                break;
            }
        }
    }
    /**
     * Looks up the overlay and its AnimationDrawable on every call, so the ImageView's drawable
     * must be an AnimationDrawable. 0 shows the overlay and starts the animation; any other value
     * hides it and stops it.
     */
    public void hprogress(int o){
    	ImageView animationIV = (ImageView) findViewById(R.id.animationIV);//动画图片
    	progress = (LinearLayout) findViewById(R.id.progress);//动画底部
    	animationDrawable = (AnimationDrawable) animationIV.getDrawable();
    	if(o == 0){
    		progress.setVisibility(View.VISIBLE);
    		animationDrawable.start();
    	}else{
    		progress.setVisibility(View.GONE);
    		animationDrawable.stop();
    	}
    }
    /**
     * Posts 98 to show the loader, then blocks this background thread on the HTTP GET. The URL is
     * createURL("member.php") with "&act=home&wadmin=<id>" appended. The reply string is handed to
     * dataHandler as message 0.
     */
    public void init(){
    	new Thread(new Runnable()
        {
            @Override
            public void run()
            {
            	Message msg1 = mainHandler.obtainMessage();
            	msg1.what = 98;
            	mainHandler.sendMessage(msg1);
            	String url_post = InterfaceValues.createURL("member.php");
            	url_post += "&act=home";
            	url_post += "&wadmin=" + wadmin ;
                // The response goes to dataHandler as the message's obj.
                dataHandler.obtainMessage(0, HttpGetPost.HttpGetShow(url_post)).sendToTarget();
            }
        }).start();
    }
	// 数据操作线程
	private static Handler dataHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                	
                {
                	// The loader is hidden first, so it also closes when parsing fails.
                	msg1 = mainHandler.obtainMessage();
                	msg1.what = 99;
                	mainHandler.sendMessage(msg1);
                	try{
            			try {
            				// A reply that is not a JSON object throws JSONException, which only
            				// gets printed; the profile views keep their old text.
            				JSONObject jsonObject = new JSONObject((String) msg.obj);
            				// opt* getters return 0 or "" for missing keys, so absent fields blank
            				// the text views instead of throwing.
            				int error = jsonObject.optInt("error");
            				String cmsg = jsonObject.optString("msg");
            				String contact = jsonObject.optString("contact");
            				String id = jsonObject.optString("id");
            				String thumbnail = jsonObject.optString("thumbnail");
            				int gender = jsonObject.optInt("gender");
            				String area = jsonObject.optString("area");
            				String age = jsonObject.optString("age");
            				String constellation = jsonObject.optString("constellation");
            				vipadmin = jsonObject.optInt("vipadmin");
            				text_contact.setText(contact);
            				text_id.setText("id:"+id);
            				text_area.setText(area);
            				text_age.setText(age);
            				// Only makes the label visible; nothing here hides it again for a
            				// later non-VIP reply.
            				if(vipadmin == 1){
            					text_vipadmin.setVisibility(View.VISIBLE);
            				}
            				// Gender 1 and 2 each set their own left icon and background on the
            				// age label; any other value leaves the current look as it is.
            				if (gender == 1) {
            					Drawable Left = mContext.getResources().getDrawable(
            							R.drawable.member_09_1);
            					// setCompoundDrawables needs explicit bounds; the drawable's
            					// minimum size is used, so it draws at its natural size.
            					Left.setBounds(0, 0, Left.getMinimumWidth(), Left.getMinimumHeight());
            					text_age.setCompoundDrawables(Left, null, null, null); 
            					text_age.setBackgroundResource(R.drawable.count_member_1);
            				}
            				if (gender == 2) {
            					Drawable Left = mContext.getResources().getDrawable(
            							R.drawable.member_09_2);
            					Left.setBounds(0, 0, Left.getMinimumWidth(), Left.getMinimumHeight());
            					text_age.setCompoundDrawables(Left, null, null, null); 
            					text_age.setBackgroundResource(R.drawable.count_member_6);
            				}
            				text_constellation.setText(constellation);
            				// The avatar is scaled to fit inside 99x99 pixels and loaded into the
            				// round image view without blocking this handler.
            				Picasso.with(mContext).load(thumbnail).resize(99, 99).centerInside().into(iv_member_logo);
            				
            				// error 0 shows the server's msg as a Toast; any other value posts a
            				// what=0 message to mainHandler.
            				if (error == 0) {
            					Toast.makeText(mContext, cmsg, Toast.LENGTH_SHORT).show();
            				} else {
            					
            					msg1 = mainHandler.obtainMessage();
                            	msg1.what = 0;
                            	mainHandler.sendMessage(msg1);
            				}
            			} catch (JSONException e) {
            				e.printStackTrace();
            			}
                	}catch(Exception e) {
                		msg1 = mainHandler.obtainMessage();
                    	msg1.what = 99;
                    	mainHandler.sendMessage(msg1);
            		}
                    break;
                }
                // Re-posts to this same handler as message 12, which this switch has no case for.
                case 5:
                dataHandler.sendEmptyMessage(12);
                break;
            }
        }
    };
	/**
	 * Highlights tab v and greys the others by swapping each icon to its highlighted or plain
	 * drawable. For example, on_end(3) gives tabs 1 and 2 end_1/end_2 with grey text and tab 3
	 * end_33 with the highlight colour. Only three tabs are styled here; any v outside 1 to 3
	 * greys all three.
	 */
	public void on_end(int v){
		ImageView end_title_11 = (ImageView) findViewById(R.id.end_title_11);
		TextView end_title1 = (TextView) findViewById(R.id.end_title1);
		ImageView end_title_22 = (ImageView) findViewById(R.id.end_title_22);
		TextView end_title2 = (TextView) findViewById(R.id.end_title2);
		ImageView end_title_33 = (ImageView) findViewById(R.id.end_title_33);
		TextView end_title3 = (TextView) findViewById(R.id.end_title3);
		if (v == 1) {
			end_title_11.setImageResource(R.drawable.end_11);
			end_title1.setTextColor(Color.parseColor("#ff5c26"));
		} else {
			end_title_11.setImageResource(R.drawable.end_1);
			end_title1.setTextColor(Color.parseColor("#727272"));
		}
		if (v == 2) {
			end_title_22.setImageResource(R.drawable.end_22);
			end_title2.setTextColor(Color.parseColor("#ff5c26"));
		} else {
			end_title_22.setImageResource(R.drawable.end_2);
			end_title2.setTextColor(Color.parseColor("#727272"));
		}
		if (v == 3) {
			end_title_33.setImageResource(R.drawable.end_33);
			end_title3.setTextColor(Color.parseColor("#ff5c26"));
		} else {
			end_title_33.setImageResource(R.drawable.end_3);
			end_title3.setTextColor(Color.parseColor("#727272"));
		}
	}
	@Override
	public void onClick(View view) {
		final int id = view.getId();
		switch (id) {
		case R.id.end_buttom_1: {
			Intent intent_end_1 = new Intent(mContext, homeActivity.class);
			startActivity(intent_end_1);
			break;
		}
		// startActivity returns before the new homeActivity is created, so message 4545 goes to
		// whatever handler homeActivity.mainHandler holds at this moment.
		case R.id.end_buttom_4: {
			Intent intent = new Intent(mContext, homeActivity.class);
			startActivity(intent);
			msg1 = homeActivity.mainHandler.obtainMessage();
			msg1.what = 4545;
			homeActivity.mainHandler.sendMessage(msg1);
			break;
		}
		case R.id.end_buttom_2: {
			Intent intent_end_2 = new Intent(mContext, messageActivity.class);
			startActivity(intent_end_2);
			break;
		}
		// Reopens this same screen; when the intent reaches an existing instance, onNewIntent
		// reloads the profile.
		case R.id.end_buttom_3: {
			Intent intent_end_3 = new Intent(mContext, memberActivity.class);
			startActivity(intent_end_3);
			break;
		}
		case R.id.text_contact_top_1: {//修改资料
			Intent intent_end_3 = new Intent(mContext, userdetailsActivity.class);
			startActivity(intent_end_3);
			break;
		}
		case R.id.text_contact_top_2: {//新建资料
			Intent intent_end_3 = new Intent(mContext, userdetailseaddActivity.class);
			startActivity(intent_end_3);
			break;
		}
		// The profile row and the edit icon open the same details screen as the edit text.
		case R.id.list_member_0: {//查看资料
			Intent intent_list_1 = new Intent(mContext, userdetailsActivity.class);
			startActivity(intent_list_1);
			break;
		}
		case R.id.iv_member_1: {//查看资料
			Intent i = new Intent(mContext, userdetailsActivity.class);
			startActivity(i);
			break;
		}
		case R.id.list_member_1: {//礼物
			Intent intent_list_1 = new Intent(mContext, presentActivity.class);
			startActivity(intent_list_1);
			break;
		}
		case R.id.list_member_2: {//会员中心
			Intent intent_list_1 = new Intent(mContext, membercentreActivity.class);
			startActivity(intent_list_1);
			break;
		}
		case R.id.list_member_3: {//积分
			Intent intent_list_1 = new Intent(mContext, scallopActivity.class);
			startActivity(intent_list_1);
			break;
		}
		case R.id.list_member_9: {//狗粮
			Intent i = new Intent(mContext, dogfoodActivity.class);
			startActivity(i);
			break;
		}
		case R.id.list_member_4: {//贡献榜
			Intent intent_list_1 = new Intent(mContext, coinmissionActivity.class);
			startActivity(intent_list_1);
			break;
		}
		case R.id.list_member_5: {//贡献称号
			Intent intent_list_1 = new Intent(mContext, contributiontitleActivity.class);
			startActivity(intent_list_1);
			break;
		}
		case R.id.list_member_6: {//称号
			Intent intent_list_1 = new Intent(mContext, officialActivity.class);
			startActivity(intent_list_1);
			break;
		}
		case R.id.list_member_7: {//精选
			Intent intent_list_1 = new Intent(mContext, recommendedActivity.class);
			startActivity(intent_list_1);
			break;
		}
		case R.id.list_member_8: {//设置
			Intent intent_list_1 = new Intent(mContext, settingsActivity.class);
			startActivity(intent_list_1);
			break;
		}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * All three lifecycle overrides only call through, so the static views and handlers keep
	 * pointing at this instance after it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it, then fetches the profile again
		// for the current wadmin.
		setIntent(intent);
		init();
	}
}
