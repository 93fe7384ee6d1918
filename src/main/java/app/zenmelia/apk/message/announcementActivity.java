/*
 * Shows a list of announcement records fetched from a server, and lets a row's delete control
 * remove a bottle and reload the list. Each request runs on a new thread (init, init_da) that
 * posts the raw reply to the static dataHandler. dataHandler parses the JSON and forwards the
 * result to the MainHandler instance. There, code 0 fills mDatas, 1 loads row avatars with
 * Picasso, 3 clears and refetches, and 98/99 show and hide the progress animation. State is shared
 * through static fields, so onCreate must assign mContext and mainHandler before init() starts the
 * first request.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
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

public class announcementActivity extends Activity implements
        android.view.View.OnClickListener {
    private ListView mListView;
    /**
     * Static so the static dataHandler and the adapter can use it for toasts and Picasso; onCreate
     * points it at the newest instance.
     */
    static Context mContext;
    private List<Recorder_announcement> mDatas = new ArrayList<Recorder_announcement>();
    private ArrayAdapter<Recorder_announcement> mAdapter;
    //通信层
    private static GetDateFromHttp getDateFromHttp;
    /**
     * Last parsed content array. MainHandler case 1 indexes it by on-screen position to find each
     * visible row's avatar URLs, so it has to describe the same records as mDatas.
     */
    private static JSONArray content_list;
    /**
     * Overwritten with the array length each time MainHandler case 0 receives a list.
     */
    private static int content_list_int = 5;
    /**
     * Shared scratch reference reused by both handlers, the touch listener and onClick; each use
     * obtains a fresh Message before sending it.
     */
    private static Message msg1;
    /**
     * Assigned in onCreate and read from worker threads and dataHandler, so messages go to the
     * handler of the most recently created screen.
     */
    public static MainHandler mainHandler;
    /**
     * Turns worker-thread replies into MainHandler messages: what 0 carries the list query reply
     * and 3 the delete reply, while 5 re-posts itself as what 12.
     */
    private static Handler dataHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The progress overlay is hidden (99) before parsing, so it stops even when
                    // the reply is not valid JSON.
                    msg1 = mainHandler.obtainMessage();
                    msg1.what = 99;
                    mainHandler.sendMessage(msg1);
                    try {
                        try {
                            // The worker thread hands its reply over as the message's obj.
                            JSONObject jsonObj = new JSONObject((String) msg.obj);
                            int error = jsonObj.optInt("error");
                            String cmsg = jsonObj.optString("msg");
                            // getJSONArray throws when "content" is absent or not an array; the
                            // catch then skips both branches below, so neither the list nor a
                            // toast appears.
                            content_list = jsonObj.getJSONArray("content");
                            // A non-zero error value forwards the array to MainHandler case 0; an
                            // error of 0 shows the server's msg text as a toast instead.
                            if (error != 0) {
                                msg1 = mainHandler.obtainMessage();
                                msg1.what = 0;
                                msg1.obj = content_list;
                                mainHandler.sendMessage(msg1);
                            } else {
                                Toast.makeText(mContext, cmsg, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {

                    }
                    break;
                case 3:
                    msg1 = mainHandler.obtainMessage();
                    msg1.what = 99;
                    mainHandler.sendMessage(msg1);
                    try {
                        try {
                            // For a delete, the server's msg is toasted and MainHandler case 3
                            // then reloads the whole list.
                            JSONObject jsonObj = new JSONObject((String) msg.obj);
                            int error = jsonObj.optInt("error");
                            String cmsg = jsonObj.optString("msg");
                            Toast.makeText(mContext, cmsg, Toast.LENGTH_SHORT)
                                    .show();
                            msg1 = mainHandler.obtainMessage();
                            msg1.what = 3;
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

        ;
    };
    //动画处理变量
    private AnimationDrawable animationDrawable;
    private LinearLayout dynamic_top_1;
    private LinearLayout dynamic_top_2;
    private LinearLayout dynamic_top_3;
    private LinearLayout end_buttom_1;
    private LinearLayout end_buttom_2;
    private LinearLayout end_buttom_3;
    private LinearLayout end_buttom_4;
    private LinearLayout progress;
    Recorder_announcement recorder;
    TextView tv_title;
    ImageView top_title_01;
    String wadmin = "";
    String bottleid = "0";
    TextView list_title_bg;
    TextView end_title_bg;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, or the framework throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and later the layout is drawn behind transparent status and navigation bars.
        if(Build.VERSION.SDK_INT>=21){
            Window window=getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView=window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.announcement);
        mContext = this;
        mainHandler = new MainHandler();
        list_title_bg = (TextView)findViewById(R.id.list_title_bg);
        end_title_bg = (TextView)findViewById(R.id.end_title_bg);
        // The two spacer views are shown only on API 19+ when checkDeviceHasNavigationBar reports
        // a bar; in every other case they are removed from layout.
        if(Build.VERSION.SDK_INT >= 19){
            if (checkDeviceHasNavigationBar()) {
                end_title_bg.setVisibility(View.VISIBLE);
                list_title_bg.setVisibility(View.VISIBLE);
            }else{
                end_title_bg.setVisibility(View.GONE);
                list_title_bg.setVisibility(View.GONE);
            }
        }else{
            end_title_bg.setVisibility(View.GONE);
            list_title_bg.setVisibility(View.GONE);
        }
        // The stored account id is sent as wadmin in both requests; an absent or empty value falls
        // back to ConfigInc.wadmin.
        SharedPreferences sp = this.getSharedPreferences("user_info",this.MODE_PRIVATE);
        String wadmins = sp.getString("wadmin","");
        if(wadmins.equals("")){
            wadmin = ConfigInc.wadmin;
        }else{
            wadmin = wadmins;
        }
        mListView = (ListView) findViewById(R.id.id_listview);
        //顶部内容填充
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("公告");
        top_title_01 = (ImageView)findViewById(R.id.top_title_01);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.returnbg);
        top_title_01.setImageBitmap(bm);
        top_title_01.setOnClickListener(this);


        end_buttom_1 = (LinearLayout) findViewById(R.id.end_buttom_1);
        end_buttom_2 = (LinearLayout) findViewById(R.id.end_buttom_2);
        end_buttom_3 = (LinearLayout) findViewById(R.id.end_buttom_3);
        end_buttom_1.setOnClickListener(this);
        end_buttom_2.setOnClickListener(this);
        end_buttom_3.setOnClickListener(this);
        //增加新按钮--寄出
        end_buttom_4 = (LinearLayout) findViewById(R.id.end_buttom_4);
        end_buttom_4.setOnClickListener(this);

        // Highlights the third bottom tab and greys out the other two.
        on_end(3);

        //初始化
        init();
        //初始化列表页面内容
        setListViewAdapter();

    }

    /**
     * Starts from the framework boolean config_showNavigationBar, or false if that resource is
     * missing. The system property qemu.hw.mainkeys, read by reflection, then overrides it: "1"
     * means no bar and "0" means a bar. Any other value, or any reflection failure, keeps the
     * framework answer.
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

    private void setListViewAdapter() {
        // The adapter wraps mDatas itself, so adding to mDatas and then calling
        // notifyDataSetChanged is enough to show new rows.
        mAdapter = new announcementAdapter(announcementActivity.mContext, mDatas);
        mListView.setAdapter(mAdapter);
        // 点击listview的每一个item的回调
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // 手指抬起时重新加载列表头像
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each finger lift asks MainHandler case 1 to load avatars for the rows now on
                // screen. Returning false leaves scrolling to the ListView.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        msg1 = mainHandler.obtainMessage();
                        msg1.what = 1;
                        mainHandler.sendMessage(msg1);
                        break;
                }
                return false;
            }
        });

    }


    //自己设置的一个handler类，用于管理各个控件
    public class MainHandler extends Handler {
        /**
         * Runs on the main thread, so all view and adapter updates from the network replies happen
         * here.
         */
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //查询
                    // Records are appended to mDatas; only case 3 empties it before a refetch.
                    content_list = (JSONArray) msg.obj;
                    content_list_int = content_list.length();
                    try {
                        // getString and getInt throw when a field is missing. The loop then stops,
                        // records added so far stay, and the notify and avatar steps below are
                        // skipped.
                        for (int i = 0; i < content_list.length(); i++) {
                            JSONObject student = content_list.getJSONObject(i);
                            String filePatha = student.getString("sendoutthumbnail");
                            String content_time = student.getString("eaddtime");
                            String content = student.getString("contentl");
                            int typeid = student.getInt("typeid");
                            String filePathb = student.getString("receivethumbnail");
                            String filePathc = student.getString("thumbnail");
                            String sendoutcontact = student.getString("sendoutcontact");
                            String giftname = student.getString("giftname");
                            String giftquantity = student.getString("giftquantity");
                            recorder = new Recorder_announcement(typeid, content_time, content, filePatha,filePathb,filePathc,sendoutcontact,giftname,giftquantity);
                            mDatas.add(recorder);
                        }
                        mAdapter.notifyDataSetChanged();
                        // Avatars are loaded only after the rows exist, because case 1 looks them
                        // up among the list's current children.
                        msg1 = mainHandler.obtainMessage();
                        msg1.what = 1;
                        mainHandler.sendMessage(msg1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1: //加载头像
                    mAdapter.notifyDataSetChanged();
                    // getChildAt counts only rows currently on screen and returns null past the
                    // last one, which the null check absorbs. Child i shows the record at the
                    // first visible position plus i in content_list.
                    for (int i = 0; i <= mListView.getCount(); i++) {
                        View view = mListView.getChildAt(i);
                        if (view != null) {
                            try {
                                RoundImageView iv_present_item_03s = (RoundImageView) view.findViewById(R.id.iv_present_item_03s);
                                RoundImageView iv_present_item_04s = (RoundImageView) view.findViewById(R.id.iv_present_item_04s);
                                JSONObject student = content_list.getJSONObject(mListView.getFirstVisiblePosition() + i);
                                String sendoutthumbnail = student.getString("sendoutthumbnail");
                                String receivethumbnail = student.getString("receivethumbnail");
                                String thumbnail = student.getString("thumbnail");
                                int fileId = student.getInt("typeid");
                                //第一个头像
                                if (!sendoutthumbnail.equals("")) {
                                    // The image is scaled to fit 50×50 without cropping.
                                    Picasso.with(announcementActivity.mContext).load(sendoutthumbnail).resize(50, 50).centerInside().into(iv_present_item_03s);
                                }
                                //第二个头像
                                if (!thumbnail.equals("")) {
                                    Picasso.with(announcementActivity.mContext).load(thumbnail).resize(50, 50).centerInside().into(iv_present_item_04s);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                case 3://重新查询
                    // The reply holds the whole list, so the rows shown are dropped first.
                    mDatas.clear();
                    mAdapter.notifyDataSetChanged();
                    // Refetches the full list from the server; the reply comes back through
                    // dataHandler case 0.
                    init();
                    break;
                case 97:
                    mAdapter.notifyDataSetChanged();
                    break;
                case 98:
                    hprogress(0);
                    break;
                case 99:
                    hprogress(1);
                    break;
            }
        }

        ;
    }

    ;
    //显示或隐藏动画
    public void hprogress(int o) {
        // hprogress(0) shows the overlay and starts the frame animation; any other value hides it
        // and stops it. The drawable of animationIV must be an AnimationDrawable, or the cast
        // fails.
        ImageView animationIV = (ImageView) findViewById(R.id.animationIV);
        progress = (LinearLayout) findViewById(R.id.progress);
        animationDrawable = (AnimationDrawable) animationIV.getDrawable();
        if (o == 0) {
            progress.setVisibility(View.VISIBLE);
            animationDrawable.start();
        } else {
            progress.setVisibility(View.GONE);
            animationDrawable.stop();
        }
    }

    //网络方法查询
    public void init() {
        // Posts 98 to show progress and builds the query with act=top and the account id. It then
        // waits on HttpGetShow off the main thread and hands the reply to dataHandler as what 0.
        new Thread(new Runnable() {
            public void run() {
                Message msg1 = mainHandler.obtainMessage();
                msg1.what = 98;
                mainHandler.sendMessage(msg1);
                // 接口URL
                String url_post = InterfaceValues.createURL("announcement.php");
                url_post += "&act=top";//操作类型act
                //登陆账户
                url_post += "&wadmin=" + wadmin;

                // The reply travels as the message's obj, which dataHandler casts back to String.
                dataHandler.obtainMessage(0, HttpGetPost.HttpGetShow(url_post)).sendToTarget();

            }
        }).start();
    }

    //动态删除
    public void init_da() {
        // Same flow as init, but calls bottle_delete.php with the bottleid taken from the tapped
        // row. The reply arrives at dataHandler as what 3.
        new Thread(new Runnable() {
            public void run() {
                //显示动画
                Message msg1 = mainHandler.obtainMessage();
                msg1.what = 98;
                mainHandler.sendMessage(msg1);
                // 接口URL
                String url_post = InterfaceValues.createURL("bottle_delete.php");
                url_post += "&bottleid=" + bottleid;
                //登陆账户
                url_post += "&wadmin=" + wadmin;

                dataHandler.obtainMessage(3, HttpGetPost.HttpGetShow(url_post)).sendToTarget();
            }
        }).start();
    }

    //底部按钮方法
    public void on_end(final int v) {
        // Each of the three tabs gets the orange color and its selected drawable when v matches
        // its number, and grey otherwise. For example, on_end(3) lights only the third tab; a
        // value outside 1..3 leaves all three grey.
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

    /**
     * Holds one list record. From case 0: filePatha is sendoutthumbnail, filePathb is
     * receivethumbnail and filePathc is thumbnail.
     */
    public static class Recorder_announcement {
        String filePatha;
        String filePathb;
        String filePathc;
        String eaddtime;
        String content;
        int typeid;
        String sendoutcontact;
        String giftname;
        String giftquantity;

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public String getSendoutcontact() {
            return sendoutcontact;
        }

        public void setSendoutcontact(String sendoutcontact) {
            this.sendoutcontact = sendoutcontact;
        }

        public String getGiftname() {
            return giftname;
        }

        public void setGiftname(String giftname) {
            this.giftname = giftname;
        }

        public String getGiftquantity() {
            return giftquantity;
        }

        public void setGiftquantity(String giftquantity) {
            this.giftquantity = giftquantity;
        }

        public String getEaddtime() {
            return eaddtime;
        }

        public void setEaddtime(String eaddtime) {
            this.eaddtime = eaddtime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFilePatha() {
            return filePatha;
        }

        public void setFilePatha(String filePatha) {
            this.filePatha = filePatha;
        }

        public String getFilePathb() {
            return filePathb;
        }

        public void setFilePathb(String filePathb) {
            this.filePathb = filePathb;
        }

        public String getFilePathc() {
            return filePathc;
        }

        public void setFilePathc(String filePathc) {
            this.filePathc = filePathc;
        }


        /**
         * The argument order differs from the field order: typeid comes first, then the add time
         * and the content.
         */
        public Recorder_announcement(int typeid,String eaddtime, String content,String filePatha, String filePathb, String filePathc,String sendoutcontact,String giftname,String giftquantity) {
            this.filePatha = filePatha;
            this.filePathb = filePathb;
            this.filePathc = filePathc;
            this.eaddtime = eaddtime;
            this.content = content;
            this.typeid = typeid;
            this.sendoutcontact = sendoutcontact;
            this.giftname = giftname;
            this.giftquantity = giftquantity;

        }
    }

    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.end_buttom_1:
                intent = new Intent(mContext, homeActivity.class);
                startActivity(intent);
                break;
            case R.id.end_buttom_2:
                intent = new Intent(mContext, dynamicActivity.class);
                startActivity(intent);
                break;
            case R.id.end_buttom_3:
                intent = new Intent(mContext, memberActivity.class);
                startActivity(intent);
                break;
            // Opens the home screen, then posts 4545 to homeActivity.mainHandler. startActivity
            // returns before the new screen is created, so the message goes to whatever handler
            // that field holds at this moment.
            case R.id.end_buttom_4:
                //寄出页面
                intent = new Intent(mContext, homeActivity.class);
                startActivity(intent);
                msg1 = homeActivity.mainHandler.obtainMessage();
                msg1.what = 4545;
                homeActivity.mainHandler.sendMessage(msg1);
                break;
            case R.id.top_title_01:
                //消息页面
                intent = new Intent(mContext, messageActivity.class);
                startActivity(intent);
                break;
            // The delete control's tag carries the bottle id. A missing tag throws inside the try,
            // which is swallowed, so no request is sent.
            case R.id.dynamic_item_de:
                try {
                    bottleid = v.getTag().toString();
                    init_da();
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
    }

}
