/*
 * Shows a paged list of message contacts for the account in wadmin, fetched from the server, along
 * with top and bottom tab bars that open other screens. onResume resets to page 1 and posts
 * message 4 to MainHandler, which clears old rows, starts init on a worker thread and binds an
 * adapter. The worker's HTTP reply goes to the static dataHandler, which hides the spinner, checks
 * the JSON error field and forwards the content array back to MainHandler as message 0. Message 0
 * turns each entry into a Recorder appended to mDatas, and message 1 then loads thumbnails into
 * the visible rows. Lifting a finger at the bottom of the outer ScrollView bumps pagination and
 * repeats message 4, so later pages are appended rather than replacing earlier ones.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.zenmelia.apk.R;
import app.zenmelia.apk.audio.AudioActivity;
import app.zenmelia.apk.bottle.homeActivity;
import app.zenmelia.apk.control.GetDateFromHttp;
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

public class messageActivity extends Activity implements View.OnClickListener {
	private LinearLayout progress;
	private AnimationDrawable animationDrawable;
	/**
	 * Replaced in every onCreate, so code that posts to it reaches the most recently created
	 * instance; the static dataHandler relies on it being set before any reply arrives.
	 */
	public static MainHandler mainHandler; 
	static Context mContext;  
	static Context appContext; 
	ScrollView scrollView_list;
	private ListView mListView;
	private ArrayAdapter<Recorder> mAdapter;
	/**
	 * Backing list shared by every adapter made in setListViewAdapter; it survives adapter swaps
	 * and is cleared only when page 1 is loaded.
	 */
	private List<Recorder> mDatas = new ArrayList<Recorder>();
	Recorder recorder;
	/**
	 * Rows of the last page, written by dataHandler when a reply is parsed and again by
	 * MainHandler case 0.
	 */
	private static JSONArray content_list;
	/**
	 * Only a holder: every use obtains a fresh Message into it before sending, so no two sends
	 * share one Message object.
	 */
	private static Message msg1;
	/**
	 * Starts at 5, then holds the row count of the last page received; only the log line in case
	 * 6565 reads it.
	 */
	private static int content_list_int = 5;
	private static GetDateFromHttp getDateFromHttp;
	String wadmin = "";
	/**
	 * Page number sent with each request; onResume resets it to 1 and the bottom-of-scroll
	 * listener increments it.
	 */
	int pagination = 1;
	private static Handler dataHandler = new Handler() {
	    public void handleMessage(Message msg) {
	        switch (msg.what) {
	        case 5:
	            // Re-posts as 12, which falls to default and does nothing.
	            dataHandler.sendEmptyMessage(12);
	            break;
	 
	        case 0:
	            // The spinner is hidden before parsing, so it goes away even when the reply is an
	            // error or fails to parse.
	            msg1 = mainHandler.obtainMessage();
	            msg1.what = 99;
	            mainHandler.sendMessage(msg1); 
	            try {
	            	try {
						// msg.obj is the response String from HttpGetShow; a JSONException is
						// printed, and any other exception is dropped by the outer catch.
						JSONObject jsonObject = new JSONObject((String) msg.obj);
					
						int error = jsonObject.optInt("error");
	                    String cmsg= jsonObject.optString("msg");
	                    // getJSONArray throws when content is missing or is not an array, so such
	                    // a reply reaches neither the toast nor the list update.
	                    content_list = jsonObject.getJSONArray("content");
	                    // Kept in a static field so the row click handler can pass it to
	                    // AudioActivity as adminthumbnail.
	                    adminthumbnail = jsonObject.optString("adminthumbnail");
	        
	                    // error 0 shows the server's msg text as a toast and forwards no rows; any
	                    // other value forwards the rows.
	                    if(error==0){
	                      
	                    	  Toast.makeText(mContext, cmsg, Toast.LENGTH_SHORT).show();
	                    } else {
	       					
	       					// The page's rows go with the message, so a later reply cannot replace
	       					// them before the main handler reads them.
	       					msg1 = mainHandler.obtainMessage();
	       					msg1.what = 0;
	       					msg1.obj = content_list;
	       					mainHandler.sendMessage(msg1);
	       					
	       					  }
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
				}
	            break;
	          
	        default:
	            break;
	        }
	    }
	}; 
	private LinearLayout end_buttom_1, end_buttom_2, end_buttom_3;
	static String adminthumbnail;
	private LinearLayout dynamic_top_1, dynamic_top_2, dynamic_top_3;
	private LinearLayout end_buttom_4;
	 TextView list_title_bg,end_title_bg;
	 TextView tv_title;
	 ImageView top_title_01;

	@SuppressLint("NewApi") @Override 
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// requestFeature has to run before setContentView, which otherwise throws.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// On API 21 and up, the window draws behind transparent status and navigation bars.
		if (Build.VERSION.SDK_INT >= 21) {
		    Window window = this.getWindow();
		    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		    window.setStatusBarColor(Color.TRANSPARENT);
		    window.setNavigationBarColor(Color.TRANSPARENT);
		}
		// On API 19 and up, a navigation bar selects R.layout.message and its absence selects
		// message_two. The same test below decides whether list_title_bg and end_title_bg are
		// shown.
		if(Build.VERSION.SDK_INT>= 19){
			if (checkDeviceHasNavigationBar()) {
				this.setContentView(R.layout.message);
			} else {
				this.setContentView(R.layout.message_two);
			}
		} else {
		this.setContentView(R.layout.message_two);
		}

 
		// Both statics point at this instance; Toasts, Picasso loads and the Intents built here
		// use mContext.
		mContext = this;
		appContext = this;
		mainHandler = new MainHandler();  

    	 list_title_bg = (TextView) findViewById(R.id.list_title_bg);
    	 end_title_bg =  (TextView) findViewById(R.id.end_title_bg);
    	 
    	 if(Build.VERSION.SDK_INT >= 19){
			if (checkDeviceHasNavigationBar()) {
				end_title_bg.setVisibility(View.VISIBLE);
				list_title_bg.setVisibility(View.VISIBLE);
		} else {
			
			    end_title_bg.setVisibility(View.GONE);
				list_title_bg.setVisibility(View.GONE);
		}
		} else {
			end_title_bg.setVisibility(View.GONE);
			list_title_bg.setVisibility(View.GONE);
		}
		  
		 // An empty stored wadmin falls back to ConfigInc.wadmin; the chosen value goes into every
		 // page request built by init.
		 SharedPreferences   sharedPreferences   = getSharedPreferences("user_info",  MODE_PRIVATE); 
		 		 
		 String wadmins = sharedPreferences.getString("wadmin", "");   
		 if(wadmins.equals("")){
			 wadmin = ConfigInc.wadmin;
		 } else {
			 wadmin = wadmins;
		 }
		 
		 tv_title = (TextView) findViewById(R.id.tv_title); 
		 tv_title.setText("消息");
		 
		scrollView_list = (ScrollView) findViewById(R.id.scrollView_list);	
		
		mListView = (MyListView) findViewById(R.id.id_listview);
		
   top_title_01 = (ImageView) findViewById(R.id.top_title_01); 	
		
			Resources res =getResources();
			Bitmap bm = BitmapFactory.decodeResource(res, R.drawable.dynamic_03);
			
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
		// Marks bottom tab 2 as the current screen.
		on_end(2);
		
		dynamic_top_1 = (LinearLayout) findViewById(R.id.dynamic_top_1);
		dynamic_top_2 = (LinearLayout) findViewById(R.id.dynamic_top_2);
		dynamic_top_3 = (LinearLayout) findViewById(R.id.dynamic_top_3);
		dynamic_top_1.setOnClickListener(this);
		dynamic_top_2.setOnClickListener(this);
		dynamic_top_3.setOnClickListener(this);
		// Marks top tab 1 as the current screen.
		on_dynamic_top(1);
	}
	/**
	 * Starts from the framework bool config_showNavigationBar, or false if that id is not found.
	 * The system property qemu.hw.mainkeys then overrides it: "1" means no bar and "0" means a
	 * bar. Any other value, or a reflection failure, keeps the resource value.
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
            // SystemProperties.get is static, so the first argument to invoke is ignored.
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
	  * Created in onCreate, so it runs on the main thread's looper, and all list and view updates
	  * go through its what codes: 4 loads a page, 98 and 99 show and hide the spinner, 0 adds
	  * rows, 1 loads thumbnails, and 6565 refreshes the chat badge.
	  */
	 public class MainHandler extends Handler {
			
			@SuppressLint("NewApi")
			public void handleMessage(Message msg) {
				
				switch (msg.what) {
				case 4:
					// Only page 1 clears old rows, so later pages append. On the first resume
					// mDatas is still empty, because rows arrive only in a later message, so the
					// adapter that has not yet been created is never touched here.
					if(pagination==1){
				 	int size = mDatas.size();
				 	  if (size > 0) {
				 	   mDatas.clear();
				 	   mAdapter.notifyDataSetChanged();
				 	  }
				 	 }
					init(pagination);
					// A new adapter over the same mDatas is bound on every page load, and the list
					// and scroll listeners are set again with it.
					setListViewAdapter();
					break;
				case 99: // 结束转圈图 
					hprogress(1);
				break;
				case 98: // 载入转圈图 
					hprogress(0);
				break;
				case 0:
					
					// obj is the array forwarded by dataHandler; its rows are appended in server
					// order.
					content_list = (JSONArray) msg.obj;
					content_list_int = content_list.length(); 
					try {
			            for(int i=0;i<content_list.length();i++){ 
			              JSONObject student=content_list.getJSONObject(i);
			              
							// Every entry needs list, thumbnail, eaddtime, content, contact,
							// permissions and chat. A missing key throws and ends the loop: rows
							// added before it stay in mDatas, but the adapter is not notified and
							// message 1 is not sent.
							int i_listid = student.getInt("list");
							String filePath = student.getString("thumbnail");
							String content_time = student.getString("eaddtime");
							String content = student.getString("content");
							String name = student.getString("contact");
							String admin = student.getString("permissions"); 
							// The raw content goes through AudioActivity.un_edcontent first, and
							// the result is parsed as HTML, with imageGetter resolving img tags.
							String contentx = AudioActivity.un_edcontent(content);    
							String chat = student.getString("chat"); 
							Spanned contenthtml = Html.fromHtml(contentx,imageGetter,null);
							
			              recorder = new Recorder(i_listid,admin,filePath,content_time,content,name,contenthtml,chat);  
			              
			              mDatas.add(recorder);   
			    
			            }  
			            mAdapter.notifyDataSetChanged(); 

						// Queues thumbnail loading (case 1) after the new rows are added.
						msg1 = mainHandler.obtainMessage();
						msg1.what = 1;
						mainHandler.sendMessage(msg1); 
			     } catch (JSONException e) {
			            e.printStackTrace();
			     }
					break;
				case 1:   
									
					// Pairs child view i with mDatas row i. getChildAt returns null for indexes
					// past the last child, and those are skipped, including the final pass where i
					// equals getCount.
					for (int i = 0; i <= mListView.getCount(); i++) {
						View view = mListView.getChildAt(i);
						if (view != null) {
							
							RoundImageView list_item_img = (RoundImageView) view.findViewById(R.id.list_item_img);
							  
							String filePath = mDatas.get(i).getFilePath();
							  // Rows with an empty thumbnail keep whatever image the row view
							  // already has.
							  if(!filePath.equals("")){
									  	// Picasso loads asynchronously and scales the image to fit
									  	// within 60x60 pixels without cropping.
									  	Picasso.with(mContext).load(filePath).resize(60, 60).centerInside().into(list_item_img);
							  }       
						}
					}  
					mAdapter.notifyDataSetChanged(); 

					break;	
				  case 6565:  
					 	// Copies the count stored under kcontent in the user_chat prefs into the
					 	// end_home_chat badge; an empty stored value gives a visible badge with no
					 	// text.
					 	TextView end_home_chat = (TextView) findViewById(R.id.end_home_chat);
						SharedPreferences user_chat = getSharedPreferences(
								"user_chat", MODE_PRIVATE);
						String wkcontent = user_chat.getString("kcontent", "");
						Log.e("聊天", "重新进入加载"+content_list_int+"--聊天"+wkcontent );
						
						// A count of "0" hides the badge and any other count shows it; the text is
						// set either way.
						if(wkcontent.equals("0")){
							end_home_chat.setVisibility(View.GONE);
						} else {
							end_home_chat.setVisibility(View.VISIBLE);
						}
						
						end_home_chat.setText(wkcontent);
				break;
				default:
					break;
				}
			}
		}
		 /**
		  * One list row: listid comes from list, admin from permissions, filePath from thumbnail,
		  * content_time from eaddtime and name from contact, plus chat, the raw content and its
		  * parsed Spanned form.
		  */
		 public static class Recorder { 
			    String admin,filePath,content_time,content,name,chat;
			    Spanned contenthtml;
			    int listid;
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
		 	public Recorder(int listid,String admin,String filePath,String content_time,String content,String name,Spanned contenthtml,String chat) {
		    this. listid   = listid;
			this. admin    = admin;
			this. filePath = filePath; 
			this. content_time   = content_time;
			this. content  = content;
			this. name     = name;
			this. chat     = chat;
			this. contenthtml     = contenthtml;
		  }  
		 }
		 Html.ImageGetter imageGetter = new Html.ImageGetter() {          
			    @Override
			    public Drawable getDrawable(String source) {                
			        // An img src must be a decimal resource id; any other src gets no picture
			        // (null), which Html shows as its placeholder.
			        int id;
			        try {
			        	id = Integer.parseInt(source);
			        } catch (NumberFormatException e) {
			        	return null;
			        }
			        Drawable d = getResources().getDrawable(id);
			        // Bounds are set to the drawable's intrinsic size so the image span gets a
			        // size to lay out with.
			        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			                       return d;             
			    }
			};
			/** 
			* ListView设置适配器和监听事件 
			*  
			*/ 
			private void setListViewAdapter () { 
				// Wraps the shared mDatas, so rows added later show up after notifyDataSetChanged
				// without rebinding.
				mAdapter = new messageAdapter(mContext, mDatas); 
				mListView.setAdapter(mAdapter);
				mListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							// 点击
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								
								mListView.getChildAt(position);
								
								
					            if (view!=null) { //获得用户   
		 
					            	// Reads the row's admin and thumbnail by adapter position.
					            	// They go to AudioActivity as receiveusers and
					            	// receiveusersthumbnail, together with chatid "0" and the
					            	// static adminthumbnail from the last reply.
					            	String receiveusers = mDatas.get(position).getAdmin();
					            	String receiveusersthumbnail = mDatas.get(position).getFilePath();
					            	Intent intent = new Intent(mContext,AudioActivity.class);
					        		intent.putExtra("receiveusers",receiveusers);
					        		intent.putExtra("chatid","0");
					        		intent.putExtra("adminthumbnail",adminthumbnail);
									intent.putExtra("receiveusersthumbnail",receiveusersthumbnail);
					        		intent.putExtra("chatid","0");
					        		startActivity(intent);
	                            }
					            
										
							}
						});
						 // MyListView 对手指滑动的监听 
						mListView.setOnTouchListener(new View.OnTouchListener() { 
							// Each finger lift on the list re-runs thumbnail loading for the
							// visible rows. Returning false leaves scrolling and item clicks to
							// the list itself.
							public boolean onTouch(View v, MotionEvent event) { 
								switch (event.getAction()) { 
								 
								case MotionEvent.ACTION_UP:                                          // 手指离开触屏 
									msg1 = mainHandler.obtainMessage();
									msg1.what = 1;
									mainHandler.sendMessage(msg1);   
									 
									break; 
								}
								return false; 
							} 
						}); 
						
						 //触点监听
						scrollView_list.setOnTouchListener(new View.OnTouchListener() { 
							public boolean onTouch(View v, MotionEvent event) { 
								switch (event.getAction()) { 
								 
								case MotionEvent.ACTION_UP:    
									
									// At the bottom, the content height is no greater than the
									// scroll offset plus the viewport height: for example, 2000 <=
									// 1200 + 800 loads the next page. Each lift there asks for one
									// more page, and returning false keeps normal scrolling.
									if ((scrollView_list.getChildAt(0).getMeasuredHeight() <= scrollView_list
											.getScrollY() + scrollView_list.getHeight())) {
										
										Log.e("内容", "更多"+pagination);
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
			  * 0 shows the spinner and starts its frame animation; any other value hides it and
			  * stops the animation.
			  */
			 public void hprogress(int o){
				 ImageView animationIV = (ImageView) findViewById(R.id.animationIV);
					progress= (LinearLayout) findViewById(R.id.progress); 
					
					 animationDrawable = (AnimationDrawable) animationIV.getDrawable();
					if(o==0){
						progress.setVisibility(View.VISIBLE);
						animationDrawable.start();
					}else{
						progress.setVisibility(View.GONE);
						animationDrawable.stop();					 
					}
			 }
			
		 /**
		  * Runs the request off the main thread; the result is handed over as the obj of message
		  * 0 on dataHandler.
		  */
		 public void init(final int pagination){
				new Thread(new Runnable() {		
					
					@Override
					public void run() {					
						// This local msg1 shadows the static field. The spinner is shown before
						// the blocking request starts.
						Message msg1 = mainHandler.obtainMessage();
						msg1.what = 98;
						mainHandler.sendMessage(msg1); 
						
						// Appends act=friends, the stored wadmin and the page number to the
						// bottle.php URL.
						String url_post = InterfaceValues.createURL("bottle.php");  
						url_post = url_post+"&act=friends";  
						url_post = url_post+"&wadmin="+wadmin;
						url_post = url_post+"&pagination="+pagination;
						
						// Uses the page number captured when init was called, not the field's
						// current value, and blocks this worker thread until HttpGetShow returns.
						dataHandler.obtainMessage(0, HttpGetPost.HttpGetShow(url_post)).sendToTarget();
					  
					  }
					 
				  }).start();
				
			}
		 
		 @Override
			protected void onPause() {
			 super.onPause();
			}
		 @Override
			protected void onResume() {
		 super.onResume();
		  
		 // Every return to the screen reloads from page 1, which also clears previously loaded
		 // rows in case 4.
		 pagination = 1;
		 
		 msg1 = mainHandler.obtainMessage();
	  	  msg1.what = 4;
	  	mainHandler.sendMessage(msg1);  
				
			}
		 @Override
			protected void onDestroy() {
			 super.onDestroy();

			}
		 /**
		  * Highlights top tab v (1 to 3) with the accent color and the count_dynamic_ok background
		  * and resets the other two; any other v leaves all three unselected.
		  */
		 public void on_dynamic_top(int v){

			TextView dynamic_title1 = (TextView) findViewById(R.id.dynamic_title1);
			TextView dynamic_title2 = (TextView) findViewById(R.id.dynamic_title2);
			TextView dynamic_title3 = (TextView) findViewById(R.id.dynamic_title3);
				
			if(v==1){ 
				dynamic_title1.setTextColor(Color.parseColor("#d93600")); 
				dynamic_top_1.setBackgroundResource(R.drawable.count_dynamic_ok);
			}else{			
				dynamic_title1.setTextColor(Color.parseColor("#af8b5b"));
				dynamic_top_1.setBackgroundResource(R.drawable.count_dynamic);
			}
			
			if(v==2){ 
				dynamic_title2.setTextColor(Color.parseColor("#d93600")); 
				dynamic_top_2.setBackgroundResource(R.drawable.count_dynamic_ok);
			}else{			
				dynamic_title2.setTextColor(Color.parseColor("#af8b5b"));
				dynamic_top_2.setBackgroundResource(R.drawable.count_dynamic);
			}
			
			if(v==3){ 
				dynamic_title3.setTextColor(Color.parseColor("#d93600")); 
				dynamic_top_3.setBackgroundResource(R.drawable.count_dynamic_ok);
			}else{			
				dynamic_title3.setTextColor(Color.parseColor("#af8b5b"));
				dynamic_top_3.setBackgroundResource(R.drawable.count_dynamic);
			}
		 }
		/**
		 * Same selection scheme for bottom tabs 1 to 3, swapping each icon between its plain and
		 * highlighted drawable; end_buttom_4 is not styled here.
		 */
		public void on_end(int v){
				
				ImageView end_title_11 = (ImageView) findViewById(R.id.end_title_11);
				TextView end_title1 = (TextView) findViewById(R.id.end_title1);
				ImageView end_title_22 = (ImageView) findViewById(R.id.end_title_22);
				
				TextView end_title2 = (TextView) findViewById(R.id.end_title2);
					ImageView end_title_33 = (ImageView) findViewById(R.id.end_title_33);
				TextView end_title3 = (TextView) findViewById(R.id.end_title3);
					
				if(v==1){ 
					end_title_11.setImageResource(R.drawable.end_11);
					end_title1.setTextColor(Color.parseColor("#ff5c26")); 
				}else{
					end_title_11.setImageResource(R.drawable.end_1);
					end_title1.setTextColor(Color.parseColor("#727272"));
				}
				
				if(v==2){ 
					end_title_22.setImageResource(R.drawable.end_22);
					end_title2.setTextColor(Color.parseColor("#ff5c26")); 
				}else{
					end_title_22.setImageResource(R.drawable.end_2);
					end_title2.setTextColor(Color.parseColor("#727272"));
				}
				
				if(v==3){ 
					end_title_33.setImageResource(R.drawable.end_33);
					end_title3.setTextColor(Color.parseColor("#ff5c26")); 
				}else{
					end_title_33.setImageResource(R.drawable.end_3);
					end_title3.setTextColor(Color.parseColor("#727272"));
				}
			}
	 

		@Override
		public void onClick(View v) { 
			 
			switch(v.getId()){   
			
			// dynamic_top_1 and end_buttom_2 each start another messageActivity, the same screen
			// as this one.
			case R.id.dynamic_top_1:
				
				Intent intent0 = new Intent(mContext,messageActivity.class); 
				startActivity(intent0);
			break;
			case R.id.dynamic_top_2:
				
				Intent intent1 = new Intent(mContext,haremActivity.class); 
				startActivity(intent1);
			break;
			case R.id.dynamic_top_3:
				
				Intent intent2 = new Intent(mContext,dynamicActivity.class); 
				startActivity(intent2);
			break;
			case R.id.end_buttom_1:
				
				Intent intent3 = new Intent(mContext,homeActivity.class); 
				startActivity(intent3);
			break;
			case R.id.end_buttom_4:
				
				Intent intent7 = new Intent(mContext,homeActivity.class);
				 
				startActivity(intent7);

				// The message goes through homeActivity's static mainHandler, so that field must
				// already hold a handler here. startActivity on the line above does not create the
				// activity before returning.
				msg1 = homeActivity.mainHandler.obtainMessage();
	      	  	msg1.what = 4545;
	      	  	homeActivity.mainHandler.sendMessage(msg1);
			
			break;
			
			case R.id.end_buttom_2:
				
				Intent intent4 = new Intent(mContext,messageActivity.class); 
				startActivity(intent4);
			break;
			case R.id.end_buttom_3:
				
				Intent intent5 = new Intent(mContext,memberActivity.class); 
				startActivity(intent5);
			break;
			// The header image opens announcementActivity.
			case R.id.top_title_01:  
			
				Intent intent6 = new Intent(mContext,announcementActivity.class); 
				
				startActivity(intent6);
			break;
			}
		}
}
