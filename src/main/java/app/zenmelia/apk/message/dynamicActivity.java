/*
 * Shows a paged list of posts fetched over HTTP, with top and bottom tab bars that open other
 * screens. onResume sends message 4 to the main handler, which clears the list for page 1, starts
 * init on a worker thread and rebinds the adapter. The worker posts the raw reply to dataHandler,
 * which hides the progress bar, parses the reply and hands the content array back as main-handler
 * message 0, where rows are built and appended to mDatas. Message 1 then loads thumbnails into the
 * visible rows, and a touch release at the scroll view's bottom raises pagination and repeats
 * message 4. The context, main handler, reply array and message slot are static, so the newest
 * instance's onCreate decides where replies go.
 */
package app.zenmelia.apk.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.zenmelia.apk.R;
import app.zenmelia.apk.bottle.homeActivity;
import app.zenmelia.apk.control.HttpGetPost;
import app.zenmelia.apk.control.MyListView;
import app.zenmelia.apk.control.RoundImageView;
import app.zenmelia.apk.controls.ConfigInc;
import app.zenmelia.apk.controls.InterfaceValues;
import app.zenmelia.apk.member.memberActivity;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class dynamicActivity extends Activity implements OnClickListener {
	/**
	 * Both are set to the current instance in onCreate; the static dataHandler uses mContext for
	 * its toast.
	 */
	static Context mContext = null,appContext;
	/**
	 * Replaced in every onCreate, so when several instances exist (the second bottom tab and third
	 * top tab start another copy of this screen), the worker thread and dataHandler deliver to the
	 * newest one.
	 */
	public static  MainHandler mainHandler;
	/**
	 * Shared slot reused for outgoing messages by both handlers, the touch listeners, onResume and
	 * onClick; each sender fills it and sends it at once.
	 */
	private static Message msg1;
	/**
	 * Overwritten with the row count of the latest page in main-handler case 0 and only read by
	 * the log in case 6565.
	 */
	private static int content_list_int=5;
	private static JSONArray content_list;
	/**
	 * Static handler created with the looper of the thread that loads the class; it receives
	 * worker replies as message 0.
	 */
	private static Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The progress bar is hidden first, so it also goes away when the parsing below fails.
			case 0:
				msg1 = mainHandler.obtainMessage();
				msg1.what = 99;
				mainHandler.sendMessage(msg1);
				// The outer catch swallows any other exception, such as an obj that is not a
				// String, so the screen just stays as it was.
				try {
					try {
						// error, msg and content are all read before the error test, so a reply
						// without a content array throws here and neither the toast nor the list
						// update happens; the JSONException is only printed.
						JSONObject jsonObject = new JSONObject((String) msg.obj);
						int error = jsonObject.optInt("error");
						String cmsg = jsonObject.optString("msg");
						content_list = jsonObject.getJSONArray("content");
						 // A reply with error 0 only shows its msg text as a toast; any other
						 // value passes the rows on. A missing error key reads as 0 through
						 // optInt.
						 if (error==0) {
						        Toast.makeText(mContext, cmsg, Toast.LENGTH_SHORT).show();
						        return;
						 }
						
						msg1 = mainHandler.obtainMessage();
						msg1.what = 0;
						// The page's rows go with the message, so a later reply cannot replace them
						// before the main handler reads them.
						msg1.obj = content_list;
						mainHandler.sendMessage(msg1);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} catch (Exception e) {
				}
				break;
			case 5:
				dataHandler.sendEmptyMessage(12);
				break;
			}
		}
	};

	/**
	 * Last row built by main-handler case 0; each new row replaces it.
	 */
	Recorder_dynamic recorder;

	private ListView mListView;
    /**
     * Rows across all loaded pages; cleared only when message 4 runs with pagination 1, otherwise
     * each page is appended.
     */
    private List<Recorder_dynamic> mDatas = new ArrayList<Recorder_dynamic>();
    private ArrayAdapter<Recorder_dynamic> mAdapter;
    private LinearLayout progress;
	private LinearLayout dynamic_top_1, dynamic_top_2, dynamic_top_3,
			end_buttom_1, end_buttom_2, end_buttom_3, end_buttom_4;
	ImageView top_title_01;
	// 加载动画
	private AnimationDrawable animationDrawable;
	// 标题
	TextView tv_title,list_title_bg,end_title_bg;
	ScrollView scrollView_list;
	/**
	 * Taken from the user_info preferences in onCreate, falling back to ConfigInc.wadmin when the
	 * stored value is empty or absent.
	 */
	String wadmin = "";
	static String adminthumbnail;
	/**
	 * Page number sent to the server; reset to 1 by onResume and raised by one for each touch
	 * release at the bottom of the scroll view.
	 */
	int pagination = 1;

	@Override
	@SuppressLint("NewApi") 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  // Window features must be requested before setContentView, which follows, or the
		  // framework throws.
		  getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		  //判断底部虚拟按键
		  if (Build.VERSION.SDK_INT >= 21)
             {
                 // On API 21 and up the content is laid out under transparent status and
                 // navigation bars; the translucent flags are cleared and
                 // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added because the bar colors set below only
                 // apply under those conditions.
                 Window window = getWindow();
                 window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                         | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                 window.getDecorView().setSystemUiVisibility(
                         View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                 | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                 | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                 window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                 window.setStatusBarColor(Color.TRANSPARENT);
                 window.setNavigationBarColor(Color.TRANSPARENT);
             }
		  // The message layout is used only on API 19 and up with an on-screen navigation bar; all
		  // other devices get message_two. The same test below shows or hides the text views
		  // list_title_bg and end_title_bg.
		  if (Build.VERSION.SDK_INT >= 19) {
			   if(checkDeviceHasNavigationBar())
				   setContentView(R.layout.message);
			   else
				   setContentView(R.layout.message_two);
		   }else
			   setContentView(R.layout.message_two);
		 
		  mContext = this;
		  appContext = this;
		 
		 
		  // Must exist before onResume, which runs after onCreate and sends it message 4.
		  mainHandler = new MainHandler();
		  
		  list_title_bg = (TextView)findViewById(R.id.list_title_bg);
		  end_title_bg = (TextView)findViewById(R.id.end_title_bg);
		  if (Build.VERSION.SDK_INT >= 19) {
			   if(checkDeviceHasNavigationBar()){
				   end_title_bg.setVisibility(View.VISIBLE);
				   list_title_bg.setVisibility(View.VISIBLE);
			   } else  {
				   end_title_bg.setVisibility(View.GONE);
				   list_title_bg.setVisibility(View.GONE);
			   }
		   }else {
			   end_title_bg.setVisibility(View.GONE);
			   list_title_bg.setVisibility(View.GONE);
		   }
		  
		  //判断ＩＤ
		  SharedPreferences userset = getSharedPreferences("user_info",mContext.MODE_PRIVATE);
		  String wadmins = userset.getString("wadmin", "");
			if(wadmins.equals("")){
				wadmin = ConfigInc.wadmin;
			}else{
				wadmin = wadmins;
			}
		// 标题
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("消息");
		
		scrollView_list = (ScrollView)findViewById(R.id.scrollView_list);
		mListView = (MyListView) findViewById(R.id.id_listview);
		top_title_01 = (ImageView) findViewById(R.id.top_title_01);
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.dynamic_03);
		top_title_01.setImageBitmap(bm);
		top_title_01.setOnClickListener(this);
		end_buttom_1 = (LinearLayout) findViewById(R.id.end_buttom_1);
		end_buttom_2 = (LinearLayout) findViewById(R.id.end_buttom_2);

		end_buttom_3 = (LinearLayout) findViewById(R.id.end_buttom_3);
		end_buttom_1.setOnClickListener(this);
		end_buttom_2.setOnClickListener(this);
		end_buttom_3.setOnClickListener(this);
		end_buttom_4 = (LinearLayout) findViewById(R.id.end_buttom_4);
		end_buttom_4.setOnClickListener(this);
		// Marks the second bottom tab and the third top tab as selected, the two that open this
		// screen in onClick.
		on_end(2);

		dynamic_top_1 = (LinearLayout) findViewById(R.id.dynamic_top_1);
		dynamic_top_2 = (LinearLayout) findViewById(R.id.dynamic_top_2);
		dynamic_top_3 = (LinearLayout) findViewById(R.id.dynamic_top_3);
		dynamic_top_1.setOnClickListener(this);
		dynamic_top_2.setOnClickListener(this);
		dynamic_top_3.setOnClickListener(this);
		on_dynamic_top(3);
	}

	/**
	 * Starts from the framework's config_showNavigationBar resource when it exists, then lets the
	 * system property qemu.hw.mainkeys override it: "1" gives false, "0" gives true, and any other
	 * value keeps the resource result. SystemProperties is reached by reflection, and any failure
	 * silently keeps the earlier answer.
	 */
	public boolean checkDeviceHasNavigationBar() {
	     boolean hasNavigationBar = false;
	     Resources rs = getResources();
	     int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
	     if (id > 0) {
	         hasNavigationBar = rs.getBoolean(id);
	     }
	     try {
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
	 * Called on every message 4, so each time a new adapter over the same mDatas list and new
	 * listeners replace the old ones. It runs in the same main-handler message that starts the
	 * request, so mAdapter exists before the reply's case 0 uses it.
	 */
	private void setListViewAdapter(){

        mAdapter = new dynamicAdapter(mContext, mDatas);
        mListView.setAdapter(mAdapter);

        // item的点击事件
        mListView.setOnItemClickListener(new OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                mListView.getChildAt(position);
            }
        });
        //滚动listViw
        mListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				// Each finger release on the list reloads thumbnails for the visible rows via
				// message 1. Returning false leaves the event to the view, so scrolling still
				// works.
				case MotionEvent.ACTION_UP:
					msg1 = mainHandler.obtainMessage();
					msg1.what = 1;
					mainHandler.sendMessage(msg1);
					break;
				}
				return false;
			}
		});
        scrollView_list.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()){
				case MotionEvent.ACTION_UP:
					
					// The bottom is reached when the child's height fits within scroll offset plus
					// visible height; for example, a child of 2000 px with scrollY 1200 and height
					// 800 gives 2000 <= 2000 and loads the next page. Each release there raises
					// pagination again, even while a request is still running.
					if (scrollView_list.getChildAt(0).getMeasuredHeight() <= scrollView_list.getScrollY()
                            + scrollView_list.getHeight()){ //已经拉到了底部
                        Log.e("内容", "更多" + pagination);
                        pagination++;
                        msg1 = mainHandler.obtainMessage();
            			msg1.what = 4;
            			mainHandler.sendMessage(msg1);
						}
					break;
				}
				return false;
			}
		});
    }
/**
 * State 0 shows the loading panel and starts its frame animation; any other value hides the panel
 * and stops the animation. The image in animationIV must be an AnimationDrawable or the cast
 * fails.
 */
public void hprogress(int state){
		
		ImageView animationIV = (ImageView) findViewById(R.id.animationIV);
		progress = (LinearLayout)findViewById(R.id.progress);
		animationDrawable = (AnimationDrawable) animationIV.getDrawable();
		if (state==0) {
		progress.setVisibility(View.VISIBLE);
		animationDrawable.start();
		} else {
			progress.setVisibility(View.GONE);
			animationDrawable.stop();
		}
	}
/**
 * Runs the request off the UI thread. The response goes as the obj of dataHandler message 0,
 * which parses it.
 */
public void init(int pagination) {
	new Thread(new Runnable() {
		@Override
		public void run() {
			// Message 98 shows the progress bar before the blocking request; dataHandler's message
			// 99 hides it again.
			Message msg1 = mainHandler.obtainMessage();
			msg1.what = 98;
			mainHandler.sendMessage(msg1);
			String url_post = InterfaceValues.createURL("visitor.php");
			// The stored wadmin and the page are appended as query parameters to the visitor.php
			// address built by InterfaceValues.
			url_post += "&wadmin=" + wadmin;
			url_post += "&pagination=" + pagination;
			dataHandler.obtainMessage(0, HttpGetPost.HttpGetShow(url_post)).sendToTarget();
		}
	}).start();
}
/**
 * Created in onCreate on the main thread, so its cases may touch views directly.
 */
public class MainHandler extends Handler {
public MainHandler() {
}
	@SuppressLint("NewApi") 
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			//进行重组
			content_list = (JSONArray) msg.obj;
			content_list_int=content_list.length();
			
			try {
				// The keys list, thumbnail, eaddtime, content and title are required. A missing
				// key throws and ends the loop: rows added so far stay in mDatas, but the notify
				// and thumbnail steps below are skipped.
				for (int i = 0; i < content_list.length(); i++) {
					JSONObject student = content_list.getJSONObject(i);
					 int listid = student.getInt("list");
					 String thumbnail = student.getString("thumbnail");
					 String eaddtime = student.getString("eaddtime");
					 String content = student.getString("content");
					 String title = student.getString("title");
					 String admin="";
					 // Content is treated as HTML; its img tags go through imageGetter below.
					 Spanned contenthtml = Html.fromHtml(content,
								imageGetter, null);
					 String chat="";
					// title is stored as the row's name and thumbnail as its filePath; admin and
					// chat are always empty here.
					recorder = new Recorder_dynamic(listid,admin,thumbnail,eaddtime,content,title,contenthtml,chat);
					mDatas.add(recorder);
				}
				mAdapter.notifyDataSetChanged();
				/***
				 * 更新图片
				 */
				msg1 = mainHandler.obtainMessage();
				msg1.what = 1;
				mainHandler.sendMessage(msg1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		
		// Pairs child view i with mDatas row i and loads each non-empty thumbnail through Picasso
		// at 60 by 60 pixels, scaled to fit inside. The null check skips indexes with no child
		// view, including i equal to getCount.
		case 1://更新图片
			for (int i = 0; i <= mListView.getCount(); i++) {
				View view = mListView.getChildAt(i);
				if (view != null) {
					// 头像
					RoundImageView list_item_img = (RoundImageView) view
							.findViewById(R.id.list_item_img);
					String filePath = mDatas.get(i).getFilePath();
					if (!filePath.equals("")) {
						Picasso.with(mContext)
								.load(filePath).resize(60, 60)
								.centerInside().into(list_item_img);
						
					}
				}
			}
			mAdapter.notifyDataSetChanged();
			break;

		case 4:// 加载列表
			// Page 1 starts over, so earlier rows are dropped before the request; later pages keep
			// them and case 0 appends.
			if (pagination == 1) {
				int size=mDatas.size();
				if (size>0) {
					mDatas.clear();
					mAdapter.notifyDataSetChanged();
				}
			}
			init(pagination);
			setListViewAdapter();
			break;
		case 98:// 开启进度条。
			hprogress(0);
			break;
		case 99:// 关闭进度条。
			hprogress(1);
			break;
		case 6565:// 更新聊天
			// An empty or missing kcontent is not "0", so the badge stays visible with empty text.
			TextView end_home_chat = (TextView) findViewById(R.id.end_home_chat);
			SharedPreferences userchat = getSharedPreferences(
					"user_chat", MODE_PRIVATE);
			String wkcontent = userchat.getString("kcontent", "");
			Log.e("聊天", "重新进入加载"+content_list_int+"--聊天"+wkcontent);
			// A count of "0" hides the badge and any other count shows it.
			if (wkcontent.equals("0")) {
				end_home_chat.setVisibility(View.GONE);
			} else {
				end_home_chat.setVisibility(View.VISIBLE);
			}
			end_home_chat.setText(wkcontent);

			break;
		}
	}
}
	//微博图片
	 Html.ImageGetter imageGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// 通过source参数获取图片源，这里是获取字符串对应的图片ID。
				// A src that is no number gets no picture (null), which Html shows as its placeholder.
				int id;
				try {
					id = Integer.parseInt(source);
				} catch (NumberFormatException e) {
					return null;
				}
				// 根据找到的图片ID返回Drawable对象
				Drawable d = getResources().getDrawable(id);
				// 设置Drawable对象的边界
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

				// The bounds set just above give the image its own size; without them the span
				// would draw it at zero size. A number that is not a drawable id makes getDrawable
				// throw Resources.NotFoundException.
				return d;
			}
		};
	/**
	 * 数据实体类
	 */
	public static class Recorder_dynamic
	{
		/**
		 * Filled from one row of the reply: listid from list, filePath from thumbnail,
		 * content_time from eaddtime, content from content, name from title, and contenthtml from
		 * content parsed as HTML.
		 */
		int listid;
		String admin; 
		String filePath; //头像
		String content_time;
		String content;//微博
		String name;
		String chat;
		Spanned contenthtml;
		public void setContenthtml(Spanned contenthtml) {
			this.contenthtml = contenthtml;
		}
		public Spanned getContenthtml() {
			return contenthtml;
		}
		public String getChat() {
			return chat;
		}
		public void setListid(int listid) {
			this.listid = listid;
		}
		public int getListid() {
			return listid;
		}
		public void setChat(String chat) {
			this.chat = chat;
		}
		public String getAdmin() {
			return admin;
		}
		public void setAdmin(String admin) {
			this.admin = admin;
		}
		public String getContent_Time() {
			return content_time;
		}
		public void setContent_Time(String content_time) {
			this.content_time = content_time;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getFilePath() {
			return filePath;
		}
		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}
		/**
		 * Parameter order differs from field order: filePath is third, name sixth, and contenthtml
		 * seventh, before chat.
		 */
		public Recorder_dynamic(int listid,String admin, String filePath,String content_time,
				String content,String name,Spanned contenthtml,String chat) {
			this.listid = listid;
			this.admin = admin;
			this.filePath = filePath;
			this.content_time=content_time;
			this.content=content;
			this.name=name;
			this.chat=chat;
			this.contenthtml=contenthtml;
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 更新微博
		pagination=1;
		// Every resume starts again from page 1, so coming back to this screen discards the loaded
		// pages and fetches them again.
		msg1 = mainHandler.obtainMessage();
		msg1.what = 4;
		mainHandler.sendMessage(msg1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Selected 1 to 3 highlights that top tab with #d93600 text and the count_dynamic_ok
	 * background and dims the other two; any other value dims all three.
	 */
	public void on_dynamic_top(int selected) {

		TextView dynamic_title1 = (TextView) findViewById(R.id.dynamic_title1);
		TextView dynamic_title2 = (TextView) findViewById(R.id.dynamic_title2);
		TextView dynamic_title3 = (TextView) findViewById(R.id.dynamic_title3);
		if (selected == 1) {
			dynamic_title1.setTextColor(Color.parseColor("#d93600"));
			dynamic_top_1.setBackgroundResource(R.drawable.count_dynamic_ok);
		} else {
			dynamic_title1.setTextColor(Color.parseColor("#af8b5b"));
			dynamic_top_1.setBackgroundResource(R.drawable.count_dynamic);
		}
		if (selected == 2) {
			dynamic_title2.setTextColor(Color.parseColor("#d93600"));
			dynamic_top_2.setBackgroundResource(R.drawable.count_dynamic_ok);
		} else {
			dynamic_title2.setTextColor(Color.parseColor("#af8b5b"));
			dynamic_top_2.setBackgroundResource(R.drawable.count_dynamic);
		}
		if (selected == 3) {
			dynamic_title3.setTextColor(Color.parseColor("#d93600"));
			dynamic_top_3.setBackgroundResource(R.drawable.count_dynamic_ok);
		} else {
			dynamic_title3.setTextColor(Color.parseColor("#af8b5b"));
			dynamic_top_3.setBackgroundResource(R.drawable.count_dynamic);
		}

	}
	
	/**
	 * Same scheme for the first three bottom tabs, switching each icon between its selected and
	 * plain drawable. end_buttom_4 has no state here, and values outside 1 to 3 dim all three.
	 */
	public void on_end(int selected) {
		ImageView end_title_11 = (ImageView) findViewById(R.id.end_title_11);
		TextView end_title1 = (TextView) findViewById(R.id.end_title1);
		ImageView end_title_22 = (ImageView) findViewById(R.id.end_title_22);
		TextView end_title2 = (TextView) findViewById(R.id.end_title2);
		ImageView end_title_33 = (ImageView) findViewById(R.id.end_title_33);
		TextView end_title3 = (TextView) findViewById(R.id.end_title3);
		
		if (selected == 1) {
			end_title_11.setImageResource(R.drawable.end_11);
			end_title1.setTextColor(Color.parseColor("#ff5c26"));
		} else {
			end_title_11.setImageResource(R.drawable.end_1);
			end_title1.setTextColor(Color.parseColor("#727272"));
		}
		if (selected == 2) {
			end_title_22.setImageResource(R.drawable.end_22);
			end_title2.setTextColor(Color.parseColor("#ff5c26"));
			
		} else {
			end_title_22.setImageResource(R.drawable.end_2);
			end_title2.setTextColor(Color.parseColor("#727272"));
		}

		if (selected == 3) {
			end_title_33.setImageResource(R.drawable.end_33);
		
			end_title3.setTextColor(Color.parseColor("#ff5c26"));
			
		} else {
			end_title_33.setImageResource(R.drawable.end_3);
		
			end_title3.setTextColor(Color.parseColor("#727272"));
		}

}

	@Override
	public void onClick(View v) {
		// Each target starts a new activity without flags, so end_buttom_2 and dynamic_top_3 push
		// another copy of this screen, whose onCreate then takes over the static handler and
		// context.
		switch (v.getId()) {
		case R.id.end_buttom_1:
			Intent intent  = new Intent(mContext,homeActivity.class);
			startActivity(intent);
			break;
		case R.id.end_buttom_2:
			Intent dintent = new Intent(mContext,dynamicActivity.class);
			startActivity(dintent);
			break;
		case R.id.end_buttom_3:
			Intent mintent  = new Intent(mContext,memberActivity.class);
			startActivity(mintent);
			break;
		case R.id.end_buttom_4:
			Intent tintent  = new Intent(mContext,homeActivity.class);
			startActivity(tintent);
			// startActivity returns before the new homeActivity is created, so message 4545 goes
			// to whatever handler homeActivity.mainHandler already holds.
			msg1 = homeActivity.mainHandler.obtainMessage();
			msg1.what = 4545;
			homeActivity.mainHandler.sendMessage(msg1);
			break;
		case R.id.dynamic_top_1:
			Intent xintent  = new Intent(mContext,messageActivity.class);
			startActivity(xintent);
			break;
		case R.id.dynamic_top_2:
			Intent qintent  = new Intent(mContext,haremActivity.class);
			startActivity(qintent);
			break;
		case R.id.dynamic_top_3:
			Intent fintent  = new Intent(mContext,dynamicActivity.class);
			startActivity(fintent);
			break;
		case R.id.top_title_01:
			Intent pintent  = new Intent(mContext,announcementActivity.class);
			startActivity(pintent);
			break;
		default:

			break;

		}

	}
}
