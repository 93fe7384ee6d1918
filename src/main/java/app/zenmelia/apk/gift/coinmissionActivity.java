/*
 * Shows a two-tab list of bounty tasks fetched from the server, with a back button and a bottom
 * bar that open other activities. processExtraData reads the tab from the "tid" extra, highlights
 * it with on_coinmission_top and calls init, which fetches coinmission.php on a worker thread and
 * hands the body to the static dataHandler. dataHandler hides the progress view and, on a non-zero
 * error, tells mainHandler to rebuild mDatas from content_list. mainHandler then refreshes the
 * adapter and posts a second message that loads thumbnails into the visible rows. The handlers
 * share static state (mContext, mainHandler, content_list, msg1), so onCreate must set mContext
 * and mainHandler before any load starts.
 */
package app.zenmelia.apk.gift;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.zenmelia.apk.R;
import app.zenmelia.apk.bottle.homeActivity;
import app.zenmelia.apk.control.GetDateFromHttp;
import app.zenmelia.apk.control.HttpGetPost;
import app.zenmelia.apk.controls.ConfigInc;
import app.zenmelia.apk.controls.InterfaceValues;
import app.zenmelia.apk.member.memberActivity;
import app.zenmelia.apk.message.messageActivity;
import app.zenmelia.apk.personalcenter.membercentreActivity;
import app.zenmelia.apk.personalcenter.scallopActivity;
import app.zenmelia.apk.userdetails.userdetailsActivity;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//赏金任务
public class coinmissionActivity extends Activity implements View.OnClickListener{

		/**
		 * Bottom bar entry that onClick routes to homeActivity.
		 */
		private LinearLayout end_buttom_1;
		private LinearLayout end_buttom_2; //消息
		private LinearLayout end_buttom_3; //用户中心
		private LinearLayout end_buttom_4; //首页
		private LinearLayout dynamic_top_1;  //动态
		private LinearLayout dynamic_top_2;  //简介
		private LinearLayout dynamic_top_3;  //留言
		
		/**
		 * Tab headers for typeid 1 and 2; on_coinmission_top swaps their backgrounds, and a click
		 * on either one reloads the list for that type.
		 */
		private LinearLayout coinmission_top_1;
		private LinearLayout coinmission_top_2;
		TextView list_title_bg;//底部导航区域填充
		TextView end_title_bg;
		
		/**
		 * Set in onCreate and read by the static handlers and the adapter, so it refers to the
		 * most recently created instance.
		 */
		static Context mContext;
		private static GetDateFromHttp getDateFromHttp;
		/**
		 * These what codes are shared by both handlers: dataHandler gets SUCCESS with the response
		 * body, while mainHandler handles all four with the meanings given in its own switch.
		 */
		protected static final int LOADING = 98;   //显示加载中
		protected static final int LOADED = 99;  //加载完毕
		protected static final int SUCCESS= 0;   //有数据
	    protected static final int FAILURE = 1;
	    /**
	     * Shared message slot reused by dataHandler, MainHandler and onClick; each use obtains a
	     * fresh Message into it before sending.
	     */
	    private static Message msg1 ;	    
	    //处理网络请求返回的数据
	    private static Handler dataHandler = new Handler() {
	    	@Override
	    	public void handleMessage(Message msg) {
	    		switch (msg.what) {
	    		case SUCCESS :
	    			// LOADED is sent before parsing, so the progress view is hidden whether or not
	    			// the body parses.
	    			msg1 = mainHandler.obtainMessage();
	    			msg1.what = LOADED;
	    			mainHandler.sendMessage(msg1);
	    			try {
	    				JSONObject jsonObject = new JSONObject((String) msg.obj);
	    				int error = jsonObject.optInt("error");
	    				String cmsg = jsonObject.optString("msg");
	    				// content_list is read before error is checked, so a body with no content
	    				// array throws here, and then neither the toast nor the row load happens.
	    				content_list = jsonObject.getJSONArray("content");
	    				// A zero error only shows msg as a toast and leaves the list empty, since
	    				// LOADING already cleared it; any other value asks mainHandler to build
	    				// rows from content_list.
	    				if (error == 0) {
	    					Toast.makeText(mContext, cmsg, Toast.LENGTH_SHORT).show();
	    				} else {
	    					msg1 = mainHandler.obtainMessage();
	    					msg1.what = SUCCESS;
	    					mainHandler.sendMessage(msg1);
	    				}
	    			} catch (JSONException e) {
	    				e.printStackTrace();
	    			} catch (Exception e) {
	    			}
	    			break;
	    		case 5:
	    			dataHandler.sendEmptyMessage(12);
	    			break;
	    		}
	    	}
	    };
	   
	    private LinearLayout progress; //进度条
	    private  AnimationDrawable animationDrawable;//动画
	    /**
	     * Last parsed content array, shared with MainHandler, which reads both rows and thumbnails
	     * from it by index.
	     */
	    private static JSONArray content_list ;//返回数组
	    /**
	     * Row count of the latest load; it stays 5 until MainHandler handles its first SUCCESS.
	     */
	    private static int content_list_int = 5 ; //数组长度
	    
	    /**
	     * Backing list of mAdapter; only MainHandler changes it, by clearing it on LOADING and
	     * refilling it on SUCCESS.
	     */
	    private List<Recorder_coinmission> mDatas = new ArrayList<Recorder_coinmission>();
	    private ArrayAdapter<Recorder_coinmission> mAdapter;
	    private ListView mListView;
	    /**
	     * One list row. The constructor takes (list, typeid, schedule, address, filePath,
	     * content_time, content, name), an order unlike the field order, so callers must follow
	     * the parameter list.
	     */
	    static public class Recorder_coinmission {
	    	int list;
	    	int schedule;
	     	int typeid;
	     	String address;
	    	String filePath;
	    	String content_time;
	    	String content;
	    	String name;
	    
	    	public int getList() {
				return list;
			}
			public void setList(int list) {
				this.list = list;
			}
	    	public String getAddress() {
				return address;
			}
			public void setAddress(String address) {
				this.address = address;
			}
			public int getSchedule() {
				return schedule;
			}
			public void setSchedule(int schedule) {
				this.schedule = schedule;
			}
			public int getTypeid() {
				return typeid;
			}
			public void setTypeid(int typeid) {
				this.typeid = typeid;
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

			public Recorder_coinmission(int list,int typeid,int schedule,String address,String filePath,String content_time,String content,String name) {

				this.list =list;
				this.schedule =schedule;
				this.address =address;
				this.typeid =typeid;
	    		this.filePath =filePath;
	    		this.content_time =content_time;
	    		this.content = content;
	    		this.name = name;
	    	}
	    }
	    /**
	     * Static so that dataHandler and the worker thread in init can reach it; each onCreate
	     * replaces it with a handler of the new instance.
	     */
	    public static MainHandler mainHandler; //初始化自定义类
		/**
		 * Here SUCCESS means append rows from content_list and FAILURE means load the avatars.
		 * LOADING and LOADED show and hide the progress view.
		 */
		public class MainHandler extends Handler  {    	
			
		    @Override
		    @SuppressLint("NewApi")
			public void handleMessage(Message msg) {
		    	switch (msg.what) {				
		        case SUCCESS :	//加载数据	       
		            // Rows are replaced, so a second load that overlaps the first does not add its
		            // rows twice.
		            content_list_int = content_list.length();
		            mDatas.clear();
		         try {
		        	for(int i=0;i<content_list.length();i++){
		        	    // A missing key or a non-integer typeid or list aborts the loop. Rows
		        	    // added so far stay in mDatas and are shown with their avatars.
		        	    JSONObject student = content_list.getJSONObject(i);
		        	    String filePath=student.getString("thumbnail");//头像
		        	    String content_time=student.getString("eaddtime");//添加时间
		        	    String content=student.getString("content");
		        	    String name=student.getString("title");
						String permissions=student.getString("permissions");//地址
						int typeid = student.getInt("typeid");
	        	 	    int list = student.getInt("list");
		        	    // schedule is not in the JSON, so every row starts at 0; the JSON
		        	    // permissions value is stored as the row's address.
		        	    int schedule = 0;	        	   
		        			// recorder is the instance field, so after the loop it holds the last
		        			// row built.
		        			recorder = new Recorder_coinmission(list,typeid,schedule,permissions,filePath,content_time,content,name);
		        			mDatas.add(recorder);
		        	}	
		        
		        } catch (JSONException e) {    e.printStackTrace();    }	
		        	mAdapter.notifyDataSetChanged(); //数据装载成功
		            // Avatars are loaded in a separate FAILURE message queued behind this one, not
		            // inside the row loop.
		            msg1 = mainHandler.obtainMessage();
		   		    msg1.what = FAILURE;  //加载头像
		   		    mainHandler.sendMessage(msg1);
		        break;
		             
		        case FAILURE :
		        // Walks indexes up to the adapter count, but getChildAt returns only views
		        // currently laid out, so the null check skips indexes that have no child view.
		        for(int j = 0  ;j< mListView.getCount(); j++){  
		            View view = mListView.getChildAt(j);  	         
		            if(view != null){  
		        try {
		        	ImageView list_item_img = (ImageView)view.findViewById(R.id.iv_member_logo);
		        	// The thumbnail URL comes from content_list at the same index j; Picasso
		        	// scales it to fit within 50 by 50 pixels, keeping its aspect ratio.
		        	String filePath=content_list.getJSONObject(j).getString("thumbnail");//头像  
		        	Picasso.with(mContext).load(filePath).resize(50, 50).centerInside().into(list_item_img);  	        	  	        
		        	} catch (JSONException e) { e.printStackTrace();}  
		         }  
		        }	
		        mAdapter.notifyDataSetChanged();
					break;
				case LOADING :
					 // Clears rows from any earlier load before the progress view appears, so
					 // stale rows are not visible during the request.
					 int lls = mDatas.size();
					 if (lls > 0) {
						 mDatas.clear();
						 mAdapter.notifyDataSetChanged();
					 }		       
					hprogress(0);	
					break;	
				case LOADED:
					hprogress(1);
					break;
		    	}
		    }
		}
	    
	    /**
	     * Scratch reference to the row most recently built by MainHandler.
	     */
	    Recorder_coinmission  recorder;
		
		 @Override
		    protected void onResume() { 	
		        super.onResume();
		    }
		 
		 
		 //获取intent
		 @Override
		 protected void onNewIntent(Intent intent) {
		 super.onNewIntent(intent);
	     // processExtraData reads getIntent(), so without setIntent it would reuse the tid of the
	     // intent that first created this activity.
	     setIntent(intent);  //将获取的值，保存下来
		 
		 processExtraData();//获取值 
			
		 }
		 /**
		  * Current tab, set by the tab clicks or the parsed tid; the item click listener reads it
		  * at tap time and passes it to hp_two.
		  */
		 int typeid = 1;
		 public void  processExtraData(){		
			 Intent intent = getIntent();
			// A missing tid means tab 1; a non-numeric value makes parseInt throw
			// NumberFormatException, which is not caught here.
			String tid = intent.getStringExtra("tid"); //展示类型
			typeid = 1;//默认
			if (tid !=null) {
				typeid = Integer.parseInt(tid);//类型值
			}
			on_coinmission_top(typeid);//大标题
			init(typeid);//初始化	
			
			
		 }
			@SuppressLint("ResourceAsColor")
			public void  on_coinmission_top(int selected){
				TextView coinmission_title1 = (TextView)findViewById(R.id.coinmission_title1);
				TextView coinmission_title2 = (TextView)findViewById(R.id.coinmission_title2);
			
				if (selected == 1) { 
					coinmission_title1.setTextColor(Color.parseColor("#d93600"));
					coinmission_top_1.setBackgroundResource(R.drawable.count_dynamic_ok);
					}else{
					coinmission_title1.setTextColor(Color.parseColor("#af8b5b"));
					coinmission_top_1.setBackgroundResource(R.drawable.count_dynamic);
					}
					if (selected == 2) {
						coinmission_title2.setTextColor(Color.parseColor("#d93600"));
						coinmission_top_2.setBackgroundResource(R.drawable.count_dynamic_ok);
						}else{
						coinmission_title2.setTextColor(Color.parseColor("#af8b5b"));
						coinmission_top_2.setBackgroundResource(R.drawable.count_dynamic);
						}
				}
			
//			导航判断
			public boolean checkDeviceHasNavigationBar(){
	 			// Starts from the framework bool config_showNavigationBar, which is false if that
	 			// resource is absent, then lets the system property qemu.hw.mainkeys override it:
	 			// "1" gives false, "0" gives true, and any other value keeps the resource answer.
	 			boolean hasNavigationBar = false;
	 			Resources rs = getResources();
	 			int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
	 			if (id > 0) {
	 				hasNavigationBar = rs.getBoolean(id);
	 			}
	 			try {
	 				
	 				// SystemProperties is not in the public SDK, so it is reached by reflection,
	 				// and any failure keeps the resource-based answer.
	 				Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
	 				Method m = systemPropertiesClass.getMethod("get", String.class);
	 				// get is static, so the receiver passed to invoke is ignored.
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

		@SuppressLint("NewApi")
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			 // requestFeature must run before setContentView, or the window throws.
			 getWindow().requestFeature(Window.FEATURE_NO_TITLE);//不要标题栏
			 
//			 5.0及以上版本状态栏透明
			 if(Build.VERSION.SDK_INT>=21){
			 	 Window window = getWindow();  
				 window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);  
				//两者结合实现透明状态栏  
				  window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);  
				  window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  
				  window.setStatusBarColor(Color.TRANSPARENT);
				  window.setNavigationBarColor(Color.TRANSPARENT);  					  
			 }
			 setContentView(R.layout.coinmission);	
			 // mContext and mainHandler must be set before setListViewAdapter and
			 // processExtraData, which use them and start the first load.
			 mContext=this;	
			 mainHandler  = new MainHandler();
			 
			 list_title_bg = (TextView)findViewById(R.id.list_title_bg);//底部导航区域填充
		     end_title_bg = (TextView)findViewById(R.id.end_title_bg);	
			 // The filler views under the list and bottom bar are shown only on API 19 and above
			 // when checkDeviceHasNavigationBar reports an on-screen navigation bar.
			 if((Build.VERSION.SDK_INT>=19)&&(checkDeviceHasNavigationBar())){	 
			  end_title_bg.setVisibility(View.VISIBLE);
			  list_title_bg.setVisibility(View.VISIBLE);
			 }else{
			  end_title_bg.setVisibility(View.GONE);
			  list_title_bg.setVisibility(View.GONE);
			 }
 			 SharedPreferences pref_member = getSharedPreferences("user_info", MODE_PRIVATE);		
			 // An empty or missing wadmin in user_info falls back to ConfigInc.wadmin; init sends
			 // this value with every request.
			 String  wadmins = pref_member.getString("wadmin", "");		
		    if (wadmins.equals("")) { wadmin = ConfigInc.wadmin; }else{wadmin = wadmins;}	 
			 mListView=(ListView) findViewById(R.id.id_listview);//获取ListView		
	        		
			tv_title =  (TextView)findViewById(R.id.tv_title);//////////////主标题
			tv_title.setText("赏金任务");
	
			top_title_01 = (ImageView)findViewById(R.id.top_title_01);
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.returnbg);  
			top_title_01.setImageBitmap(bm);  
			top_title_01.setOnClickListener(this); 
	 
			end_buttom_1 = (LinearLayout)findViewById(R.id.end_buttom_1);
			end_buttom_2 = (LinearLayout)findViewById(R.id.end_buttom_2);
			end_buttom_3 = (LinearLayout)findViewById(R.id.end_buttom_3);
			end_buttom_1.setOnClickListener(this);
			end_buttom_2.setOnClickListener(this);
			end_buttom_3.setOnClickListener(this);
			
			end_buttom_4 = (LinearLayout)findViewById(R.id.end_buttom_4);
			end_buttom_4.setOnClickListener(this);
			
			coinmission_top_1 = (LinearLayout)findViewById(R.id.coinmission_top_1);
			coinmission_top_2 = (LinearLayout)findViewById(R.id.coinmission_top_2);
			coinmission_top_1.setOnClickListener(this);
			coinmission_top_2.setOnClickListener(this);
			
			// The adapter is attached before processExtraData starts the load, so MainHandler has
			// an adapter to notify when rows arrive.
			setListViewAdapter();
			processExtraData();//获取值
		}
		
		
		
		private void setListViewAdapter() {
			// The adapter wraps mDatas itself, so MainHandler changes that list in place and then
			// calls notifyDataSetChanged.
			mAdapter = new coinmissionAdapter(mContext, mDatas);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) 
				{
					Log.e("内容","列表:"+position+typeid);
					hp_two(typeid , position);
				}
			});
		}
	    
		/**类表跳**/
		public void  hp_two(int type ,int position){
			// Routes a tapped row to a fixed activity chosen by tab and position: tab 1 handles
			// positions 0 to 7, any other tab 0 to 6, and higher positions do nothing. No row data
			// is passed to the target.
			if (type == 1) {				
				if (position == 0){
					Intent intent = new Intent(mContext, userdetailsActivity.class);
					startActivity(intent);}
				if (position == 1){
					Intent intent = new Intent(mContext, membercentreActivity.class);
					startActivity(intent);}
				if (position == 2){
					Intent intent = new Intent(mContext, messageActivity.class);
					startActivity(intent);}
				if (position == 3){
					Intent intent = new Intent(mContext, messageActivity.class);
					startActivity(intent);}
				if (position == 4){
					Intent intent = new Intent(mContext, scallopActivity.class);
					startActivity(intent);}
				if (position == 5){
					Intent intent = new Intent(mContext, homeActivity.class);
					startActivity(intent);}
				if (position == 6){
					Intent intent = new Intent(mContext, homeActivity.class);
					startActivity(intent);}
				if (position == 7){
					Intent intent = new Intent(mContext, homeActivity.class);
					startActivity(intent);}
			}else{
				if (position == 0){
					Intent intent = new Intent(mContext, membercentreActivity.class);
					startActivity(intent);}
				if (position == 1){
					Intent intent = new Intent(mContext, membercentreActivity.class);
					startActivity(intent);}
				if (position == 2){
					Intent intent = new Intent(mContext, membercentreActivity.class);
					startActivity(intent);}
				if (position == 3){
					Intent intent = new Intent(mContext, membercentreActivity.class);
					startActivity(intent);}
				if (position == 4){
					Intent intent = new Intent(mContext, homeActivity.class);
					startActivity(intent);}
				if (position == 5){
					Intent intent = new Intent(mContext, homeActivity.class);
					startActivity(intent);}
				if (position == 6){
					Intent intent = new Intent(mContext, homeActivity.class);
					startActivity(intent);}		
			}
			 		
		}
		
		/*  显示或隐藏加载动画*/
		public void hprogress(int state){
			// Views are looked up on every call, and animationIV must hold an AnimationDrawable or
			// the cast throws; state 0 shows and starts the animation, any other value hides and
			// stops it.
			ImageView animationIV=(ImageView) findViewById(R.id.animationIV);   
		    progress=(LinearLayout) findViewById(R.id.progress);//进度条	
	        animationDrawable =(AnimationDrawable) animationIV.getDrawable();
	        if(state ==0){
	            progress.setVisibility(View.VISIBLE);		  
	            animationDrawable.start();
	        }else{		  
	        	progress.setVisibility(View.GONE);
	        	animationDrawable.stop();
	        }		
		}
		
		/**
		 * Admin value set in onCreate and added to every request in init.
		 */
		String wadmin = ""; 
		ImageView top_title_01;//头部导航区
		TextView tv_title;
		public void init(final int tid){
		// The request runs off the main thread. The result goes to dataHandler in the SUCCESS
		// message.
		new Thread(new Runnable() {
		public void run() {
				   
			// This local msg1 shadows the static field, so the worker thread does not touch the
			// shared slot; LOADING is posted before the blocking HttpGetShow call so the spinner
			// shows during it.
			Message msg1 = mainHandler.obtainMessage();
		    msg1.what = LOADING;
		    mainHandler.sendMessage(msg1);
	   
			String url_post = InterfaceValues.createURL("coinmission.php") ;//提交参数
	 	    // The tab type and wadmin are appended to the URL as query parameters.
	 	    url_post += "&typeid="+tid;
		    url_post += "&wadmin="+wadmin;
            dataHandler.obtainMessage(SUCCESS, HttpGetPost.HttpGetShow(url_post)).sendToTarget();//提交表单数据
	  	  }
	       }).start();
		}
		
		/**
		 * Highlights the section header matching 1, 2 or 3 and resets the other two; any other
		 * value resets all three.
		 */
		public void on_dynamic_top(int selected){
			TextView dynamic_title1 = (TextView)findViewById(R.id.dynamic_title1);//动态
			TextView dynamic_title2 = (TextView)findViewById(R.id.dynamic_title2);//简介
			TextView dynamic_title3 = (TextView)findViewById(R.id.dynamic_title3);//留言
			//动态
			if (selected == 1) { 
				dynamic_title1.setTextColor(Color.parseColor("#ff5c26"));
				dynamic_top_1.setBackgroundResource(R.drawable.count_dynamic_ok);//动态背景
				}else{
				dynamic_title1.setTextColor(Color.parseColor("#727272"));
				dynamic_top_1.setBackgroundResource(R.drawable.count_dynamic);//动态背景
				}
			//简介
				if (selected == 2) {
					dynamic_title2.setTextColor(Color.parseColor("#ff5c26"));
					dynamic_top_2.setBackgroundResource(R.drawable.count_dynamic_ok);//动态背景
					}else{
					dynamic_title2.setTextColor(Color.parseColor("#727272"));
					dynamic_top_2.setBackgroundResource(R.drawable.count_dynamic);//动态背景
					}
				//留言
				if (selected == 3) {	
					dynamic_title3.setTextColor(Color.parseColor("#ff5c26"));
					dynamic_top_3.setBackgroundResource(R.drawable.count_dynamic_ok);//动态背景
					}else{
					dynamic_title3.setTextColor(Color.parseColor("#727272"));
					dynamic_top_3.setBackgroundResource(R.drawable.count_dynamic);//动态背景
					}		
			}	
			/**
			 * Same pattern for the three bottom bar items: the selected one gets its highlighted
			 * icon and color, the others their plain ones.
			 */
			public void on_end(int selected){
				ImageView end_title_11 = (ImageView)findViewById(R.id.end_title_11);
				TextView end_title1 = (TextView)findViewById(R.id.end_title1);
				ImageView end_title_22 = (ImageView)findViewById(R.id.end_title_22);
				TextView end_title2 = (TextView)findViewById(R.id.end_title2);
				ImageView end_title_33 = (ImageView)findViewById(R.id.end_title_33);
				TextView end_title3 = (TextView)findViewById(R.id.end_title3);
				if (selected == 1) { 
					end_title_11.setImageResource(R.drawable.end_11);
					end_title1.setTextColor(Color.parseColor("#ff5c26"));
					}else{
						end_title_11.setImageResource(R.drawable.end_1);
						end_title1.setTextColor(Color.parseColor("#727272"));
					}
					if (selected == 2) {
						end_title_22.setImageResource(R.drawable.end_22);
						end_title2.setTextColor(Color.parseColor("#ff5c26"));
						}else{
							end_title_22.setImageResource(R.drawable.end_2);
							end_title2.setTextColor(Color.parseColor("#727272"));
						}
					if (selected == 3) {	
						end_title_33.setImageResource(R.drawable.end_33);	
						end_title3.setTextColor(Color.parseColor("#ff5c26"));
						}else{
							end_title_33.setImageResource(R.drawable.end_3);	
							end_title3.setTextColor(Color.parseColor("#727272"));
						}		
				}	
		/*点击事件*/
		@Override
		public void onClick(View v) {
			switch (v.getId()) {	
			
			case R.id.top_title_01: 
				Intent intent = new Intent(mContext, memberActivity.class);
				startActivity(intent);
				break;
				
			case R.id.end_buttom_1: 	
				Intent intent4 = new Intent(mContext, homeActivity.class);
				startActivity(intent4);
				break;
				
			case R.id.end_buttom_4: 	
				Intent intent4_4 = new Intent(mContext, homeActivity.class);
				startActivity(intent4_4);
				 // The message goes to homeActivity's static handler right away, before the
				 // started activity has been created, so it reaches whatever handler that field
				 // already holds.
				 msg1 = homeActivity.mainHandler.obtainMessage();
				 msg1.what = 4545;
	       		homeActivity.mainHandler.sendMessage(msg1);
				break;
				
			case R.id.end_buttom_2: 	
				Intent intent5 = new Intent(mContext, messageActivity.class);
				startActivity(intent5);
				break;
				
			case R.id.end_buttom_3: 	
				Intent intent6 = new Intent(mContext, memberActivity.class);
				startActivity(intent6);
				break;
	
			case R.id.coinmission_top_1: 	
				// typeid is updated before init so that later row taps route by the new tab; each
				// click reloads even when that tab is already shown.
				typeid = 1;
				on_coinmission_top(1);
				init(1);
				break;
				
			case R.id.coinmission_top_2: 	
				typeid = 2;
				on_coinmission_top(2);
				init(2);
				break;
				
		}
	
	    }
}
