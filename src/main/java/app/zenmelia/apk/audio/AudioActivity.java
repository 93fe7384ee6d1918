/*
 * Runs a one-to-one chat screen backed by chatlist.php and related endpoints (gifts.php,
 * label.php, harem.php, blacklist.php, report.php). It also carries a two-player game panel,
 * image-token input, voice and photo upload, and report, blacklist and list-choice prompts. Worker
 * threads build request URLs and post the raw reply strings to the static dataHandler. dataHandler
 * parses each reply into static fields and content_list, then sends numbered messages to
 * MainHandler, which does every view update on the main thread. Polling is a loop: timer_list
 * posts message 4, init() runs, dataHandler case 0 follows, MainHandler case 0 or 1 runs, and that
 * starts timer_list again. Results from other screens arrive through onNewIntent and
 * processExtraData, which post MainHandler messages 4, 5 or 6. Much state is static, so it is
 * shared by every instance and kept between them.
 */
package app.zenmelia.apk.audio;

import android.animation.ObjectAnimator;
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
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.zenmelia.apk.R;
import app.zenmelia.apk.audio.view.AudioRecorderButton;
import app.zenmelia.apk.audio.view.AudioRecorderButton.AudioFinishRecorderListener;
import app.zenmelia.apk.bottle.AirshipActivity;
import app.zenmelia.apk.bottle.FireworksActivity;
import app.zenmelia.apk.bottle.filtershowActivity;
import app.zenmelia.apk.control.GetDateFromHttp;
import app.zenmelia.apk.control.HttpGetPost;
import app.zenmelia.apk.control.RoundImageView;
import app.zenmelia.apk.control.Utility;
import app.zenmelia.apk.controls.ConfigInc;
import app.zenmelia.apk.controls.InterfaceValues;
import app.zenmelia.apk.game.GameActivity;
import app.zenmelia.apk.game.RockpaperscissorsActivity;
import app.zenmelia.apk.game.TurntableActivity;
import app.zenmelia.apk.gift.giftsActivity;
import app.zenmelia.apk.im.ImMainActivity;
import app.zenmelia.apk.message.messageActivity;
import app.zenmelia.apk.personalcenter.membercentreActivity;
import app.zenmelia.apk.photo.photoActivity;
import app.zenmelia.apk.photo.saveBitmap;
import app.zenmelia.apk.userdetails.HttpMultipartPostus;
import app.zenmelia.apk.userdetails.userdetailsActivity;

import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own OnClickListener: every view registered with setOnClickListener(this) is
 * dispatched by the switch on the view id in onClick.
 */
public class AudioActivity extends Activity implements OnClickListener {
	/**
	 * Filled from each chat reply in dataHandler case 0. contact_im and receiveuserscontact read
	 * the same JSON key, as do thumbnail_im and receiveusersthumbnail. processExtraData may
	 * replace an empty receiveuserscontact with a fixed name before starting a gift screen.
	 */
	static String admincontact;
	static String adminthumbnail;
	private static String contact_im;
	static String receiveuserscontact;
	static String receiveusersthumbnail;
	private static String thumbnail_im;
	/**
	 * Game type shown in the panel: 0 for none, else 1, 2 or 3. It comes from the reply's wegame,
	 * or from the phone's pick while the server reports no game. dipgame draws images only for
	 * types 1 and 2.
	 */
	static int indexaudiogame = 0;
	static int indexaudiogamechosen = 0; // 手机上已选、尚未出招的游戏
	/**
	 * Label for the panel. It is set from indexaudiogame in dataHandler case 0, or from the
	 * typeidname extra when a game is picked.
	 */
	static String indexaudiogamename = "";
	/**
	 * 1-based move number taken from the ntypeid extra. init_game sends it as gameno and builds
	 * the move's thumbnail path from it.
	 */
	static int indexaudiogameno = 1;
	/**
	 * 1-based moves read from the reply's wegametitle and wegamecontent. 0 means no move yet.
	 * Otherwise MainHandler case 7 subtracts 1 and passes the result to dipgame as an array index.
	 */
	static int indexaudiogamenoa = 1;
	static int indexaudiogamenob = 1;
	static int indexaudiogamenotaix = 1;
	/**
	 * admin is the reply's admin value. adminx is overwritten by every rendered row, so after a
	 * render it holds the value of row 0. Rows of typeid 8 compare the two before offering the
	 * accept prompt.
	 */
	static int admin = 0;
	static int adminx = 0;
	/**
	 * From the reply's gender field. A value of 2 exempts a non-VIP sender from the message cap in
	 * onClick.
	 */
	static int indexgender = 0;
	/**
	 * Index of the last element of content_list. MainHandler case 0 recomputes it before each
	 * render, so the starting value 5 is never used for rendering.
	 */
	private static int content_list_int = 5;
	/**
	 * Holds the id of element 0 of the last rendered reply and is sent back on every chatlist.php
	 * request. The value "0" marks the first load; only then does MainHandler seed vipadminlist.
	 */
	static String chatid = "0";
	/**
	 * From the reply's zwegame. Nonzero puts the other user's move into slot 1 instead of slot 3
	 * (see dipgame).
	 */
	private static int zwegame = 0;
	/**
	 * The reply's usernam_from, passed to the IM screen as the froms extra.
	 */
	static String usernam_from_r = "";
	/**
	 * Receives reply strings from worker threads: case 0 for chat loads, adds and game moves, case
	 * 3 for gift records, case 4 for evaluation, harem, blacklist and report actions. It posts to
	 * mainHandler, so no request may start before onCreate has assigned mainHandler.
	 */
	private static Handler dataHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Cases 0, 3 and 4 get the reply as msg.obj from the thread that requested it.
				msg1 = mainHandler.obtainMessage();
				// Message 99 hides the progress overlay before any parsing, so the loader never
				// stays up even when parsing fails.
				msg1.what = 99;
				mainHandler.sendMessage(msg1);
				try {
					try {
						// Parsing errors are caught just inside. The outer catch only sees other
						// runtime failures (no reply at all), hides the progress view and asks the
						// user to try later. Both restart the poll timer through MainHandler 1.
						JSONObject jsonObject = new JSONObject((String) msg.obj);
						// The opt* getters return 0 or "" for a missing key. A reply that omits a
						// field therefore resets the matching static instead of keeping its old
						// value.
						int error = jsonObject.optInt("error");
						String cmsg = jsonObject.optString("msg");
						jsonObject.optString("chatids");
						usernam_from_r = jsonObject.optString("usernam_from");
						contact_im = jsonObject.optString("receiveuserscontact");
						receiveuserscontact = jsonObject.optString("receiveuserscontact");
						admincontact = jsonObject.optString("admincontact");
						thumbnail_im = jsonObject.optString("receiveusersthumbnail");
						adminthumbnail = jsonObject.optString("adminthumbnail");
						receiveusersthumbnail = jsonObject.optString("receiveusersthumbnail");
						admin = jsonObject.optInt("admin");
						indexaudiogamenoa = jsonObject.optInt("wegametitle");
						indexaudiogamenob = jsonObject.optInt("wegamecontent");
						indexaudiogamenotaix = jsonObject.optInt("wegametitle");
						indexaudiogame = jsonObject.optInt("wegame");
						indexgender = jsonObject.optInt("gender");
						int wegameid = jsonObject.optInt("wegameid");
						// A wegameid of 0 means the server has no game yet: the game chosen on the
						// phone stays until the move creates it there.
						if (wegameid == 0) {
							indexaudiogame = indexaudiogamechosen;
						} else {
							// Once the server reports a game, the local pick is dropped, so it
							// cannot override later server states.
							indexaudiogamechosen = 0;
						}
						zwegame = jsonObject.optInt("zwegame");
						// Values other than 1, 2 or 3 leave indexaudiogamename as it was.
						if (indexaudiogame == 1) {
							indexaudiogamename = "超级大转盘";
						} else if (indexaudiogame == 2) {
							indexaudiogamename = "石头剪刀布";
						} else if (indexaudiogame == 3) {
							indexaudiogamename = "你画我猜";
						}
						// Message 7 redraws the game panel from the fields above. Everything goes
						// to the same queue in order, so it runs before any message 0 or 1 posted
						// further down.
						Message msgs1 = mainHandler.obtainMessage();
						msgs1.what = 7;
						mainHandler.sendMessage(msgs1);
						// Each avatar goes into three views: the header (40×40 px), the top bar
						// (40×40) and the game panel (20×20). In the panel the own picture uses
						// logo_2 and the other user's uses logo_1. An empty URL leaves those views
						// as they were.
						if (!adminthumbnail.equals("")) {
							Picasso.with(mContext).load(adminthumbnail).resize(40, 40).centerInside().into(iv_member_adminthumbnail);
							Picasso.with(mContext).load(adminthumbnail).resize(40, 40).centerInside().into(top_member_logo_1);
							Picasso.with(mContext).load(adminthumbnail).resize(20, 20).centerInside().into(index_audiogame_member_logo_2);
						}
						if (!receiveusersthumbnail.equals("")) {
							Picasso.with(mContext).load(receiveusersthumbnail).resize(40, 40).centerInside()
									.into(iv_member_receiveusers);
							Picasso.with(mContext).load(receiveusersthumbnail).resize(40, 40).centerInside().into(top_member_logo_2);
							Picasso.with(mContext).load(receiveusersthumbnail).resize(20, 20).centerInside()
									.into(index_audiogame_member_logo_1);
						}
						// A response without a "content" array throws here, so MainHandler gets
						// message 1 from the catch below instead of message 0.
						content_list = jsonObject.getJSONArray("content");
						// An error of 0 only shows the server's msg. Any other value hands
						// rendering to MainHandler case 0, which reads the content_list assigned
						// just above.
						if (error == 0) {
							Toast.makeText(mContext, cmsg, Toast.LENGTH_SHORT).show();
						} else {
							msg1 = mainHandler.obtainMessage();
							msg1.what = 0;
							mainHandler.sendMessage(msg1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						mainHandler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					msg1 = mainHandler.obtainMessage();
					msg1.what = 99;
					mainHandler.sendMessage(msg1);
					Toast.makeText(mContext, "请稍后在试!", Toast.LENGTH_SHORT).show();
					mainHandler.sendEmptyMessage(1);
				}
				break;
			// Replies to init_eadd. A malformed reply is only logged and nothing is shown; the
			// reload that processExtraData posts afterwards is what brings the gift row.
			case 3:
				try {
					JSONObject jsonObject = new JSONObject((String) msg.obj);
					jsonObject.optInt("error");
					jsonObject.optString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Replies to evaluation, harem, blacklist and report requests. The progress overlay is
			// hidden and the server's msg is toasted; this case does not reload the chat.
			case 4:
				try {
					try {
						msg1 = mainHandler.obtainMessage();
						msg1.what = 99;
						mainHandler.sendMessage(msg1);
						JSONObject jsonObject = new JSONObject((String) msg.obj);
						jsonObject.optInt("error");
						String cmsg = jsonObject.optString("msg");
						Toast.makeText(mContext, cmsg, Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					msg1 = mainHandler.obtainMessage();
					msg1.what = 99;
					mainHandler.sendMessage(msg1);
					Toast.makeText(mContext, "请稍后在试!", Toast.LENGTH_SHORT).show();
				}
				break;
			case 5:
				dataHandler.sendEmptyMessage(12);
				break;
			}
		}
	};
	private AnimationDrawable animationDrawable;
	/**
	 * Set in onCreate to the newest instance. The static dataHandler uses it for toasts, Picasso
	 * and inflation, so it always points at the last created screen.
	 */
	static Context mContext;
	ImageView animation_view;
	private EditText edevaluationcontent;
	LinearLayout linear_listview;
	TextView list_title_bg;
	TextView end_title_bg;
	FrameLayout top_title_chatwith;
	EditText edchatwith;
	private FrameLayout mFrameLayout;
	private RelativeLayout.LayoutParams mParams;
	/**
	 * Pixel size of the display, read in onCreate. It bounds where addViewlist drops gift images
	 * and how far they fall.
	 */
	int screenWidth, screenHeight;
	TextView index_audiogame_b;
	TextView tv_title, index_audiogame_member_text_1, index_audiogame_member_text_2, index_audiogame_member_text_3;

	/**
	 * The avatar views are static so the static dataHandler can load pictures into them. Each
	 * onCreate rebinds them to the newest layout.
	 */
	static RoundImageView iv_member_adminthumbnail;
	static RoundImageView iv_member_receiveusers;

	static RoundImageView top_member_logo_1;
	static RoundImageView top_member_logo_2;

	static RoundImageView index_audiogame_member_logo_1;
	static RoundImageView index_audiogame_member_logo_2;

	ImageView index_audiogame_member_int_1;
	ImageView index_audiogame_member_int_3;
	ImageView top_title_01, top_title_03;
	ImageView iv_chatwith_list_01, iv_chatwith_list_02, iv_chatwith_list_03, iv_chatwith_list_04, iv_chatwith_list_05, iv_chatwith_02,
			iv_chatwith_03, iv_chatwith_04, iv_chatwith_05;
	FrameLayout index_audiogame;
	private ListView mListView;
	private ArrayAdapter<Recorder> mAdapter;
	/**
	 * Backs mListView through RecorderAdapter. init_add clears it before every send, and the list
	 * click and MainHandler case 1 read its entries by position.
	 */
	private List<Recorder> mDatas = new ArrayList<Recorder>();
	private AudioRecorderButton mAudioRecorderButton;
	private View mAnimView;
	LinearLayout end_title_auexpression;
	FrameLayout index_column;
	private FrameLayout index_evaluation;
	private Button index_column_01, index_column_02, index_column_03, evaluation_button2;
	private LinearLayout progress;
	Recorder recorder;
	String content_time = "";
	String content = "";
	/**
	 * Copied from the audioreturn extra. "1" makes the back arrow open filtershowActivity; any
	 * other value opens messageActivity.
	 */
	String audioreturn = "0";
	private ScrollView scrollView;
	/**
	 * The latest reply's content array, written in dataHandler case 0 and read in MainHandler case
	 * 0. init() sets it to null before each request.
	 */
	private static JSONArray content_list;
	/**
	 * Bounds for the voice bubble width: 15% and 70% of the screen width, computed in onCreate.
	 */
	private int mMinItemWidth;
	private int mMaxItemWidth;
	private static Message msg1;
	/**
	 * Public and static so the static dataHandler, the worker threads and onNewIntent can all
	 * reach the current screen. Each onCreate replaces it.
	 */
	public static MainHandler mainHandler;
	private static final int PICTURE = 10086;
	String Fileimage = "";
	/**
	 * 1 while the text box is shown and 0 while the record button is. The send button only posts
	 * in text mode, and the voice button flips the value.
	 */
	int textindex = 1;
	int indexListView = 0;
	/**
	 * Credential sent as the wadmin parameter on every request. It comes from the user_info
	 * preferences, falling back to ConfigInc.wadmin when the stored value is empty.
	 */
	String wadmin = "";
	public static String filePath_thumbnail;
	String bottleid = "0";
	/**
	 * The other user's id. It defaults to "3" when the intent has no receiveusers extra. Uploads
	 * run it through Integer.parseInt, so it must stay numeric.
	 */
	String receiveusers = "3";
	/**
	 * Read from the user_vipadmin preferences. Only the exact value "1" unlocks the VIP-only
	 * buttons in onClick.
	 */
	String vipadmin = "0";
	private static GetDateFromHttp getDateFromHttp;
	/**
	 * Counter for the non-VIP message cap. The first reply sets it to the number of rows, and
	 * every tap on send adds 1.
	 */
	int vipadminlist = 0;
	/**
	 * Renders the img tags produced by un_edcontent. The src must be a decimal drawable resource
	 * id; for any other src (an img tag the server sent) it returns null and Html shows its
	 * default picture.
	 */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			try {
				int id = Integer.parseInt(source);
				Drawable d = getResources().getDrawable(id);
				// Without bounds a drawable stays 0×0 and draws nothing in the span, so the
				// intrinsic size is applied first.
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				return d;
			} catch (NumberFormatException | Resources.NotFoundException e) {
				return null;
			}
		}
	};
	/**
	 * This is the poll interval. It runs 5000 ms with ticks ignored, then sends message 4 to
	 * refresh the chat. onPause cancels it; onResume and MainHandler cases 0 and 1 start it again.
	 */
	final CountDownTimer timer_list = new CountDownTimer(5000, 1000) {
		public void onTick(long arg0) {
		}

		public void onFinish() {
			Message msgs1 = mainHandler.obtainMessage();
			msgs1.what = 4;
			mainHandler.sendMessage(msgs1);
			timer_list.cancel();
		}
	};
	final CountDownTimer timer = new CountDownTimer(5000, 1000) {
		public void onTick(long arg0) {
		}

		public void onFinish() {
		}
	};
	/**
	 * cptemp lists the image tokens inserted since the last send, each followed by a comma.
	 * auexpression reads it to undo the last insertion, and the send button empties it.
	 */
	String[] temp = null;
	String cptemp = "";

	/**
	 * Applied to every user-supplied query value. null becomes "" so a URL never carries the word
	 * null; for example "a b&c" becomes "a+b%26c". UTF-8 support is mandatory on Java platforms,
	 * so the catch that returns the raw value is not expected to run.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Null in gives null out. For the input "&#65;" the result is "A".
	 */
	public static String decode2(String unicodeStr) {
		if (unicodeStr == null) {
			return null;
		}
		String unicodeStrs = "";
		StringBuffer retBuf = new StringBuffer();
		int maxLoop = unicodeStr.length();
		for (int i = 0; i < maxLoop; i++) {
			// Only "&#" starts an entity, and the ';' must fall within the 8 characters after '#'.
			// That allows at most 7 digits: "&#1234567;" decodes, "&#12345678;" does not.
			if (unicodeStr.charAt(i) == '&' && i + 1 < maxLoop && unicodeStr.charAt(i + 1) == '#') {
				int endNode = -1;
				for (int j = i + 2; j < (i + 10) && j < maxLoop; j++) {
					if (unicodeStr.charAt(j) == ';') {
						endNode = j;
						break;
					}
				}
				if (endNode != -1) {
					// The digits are parsed as decimal. A hex form such as "&#x41;" or an empty
					// "&#;" makes parseInt throw NumberFormatException to the caller. The cast to
					// char keeps only the low 16 bits of the number.
					char encode = (char) Integer.parseInt(unicodeStr.substring(i + 2, endNode), 10);
					retBuf.append(encode);
					i = endNode;
				} else {
					// When no ';' is within reach, only '&' is emitted. The loop then copies '#'
					// and the following characters as plain text.
					retBuf.append('&');
				}
				unicodeStrs = retBuf.toString();
			} else {
				retBuf.append(unicodeStr.charAt(i));
				unicodeStrs = retBuf.toString();
			}
		}
		return unicodeStrs;
	}

	/**
	 * Converts the HTML from the send box into the form stored on the server. It drops "<br>" and
	 * "<p >", then replaces each of the 143 fixed img tags with its (f_static_NNN) token.
	 * un_edcontent holds the same pairs in reverse, so the two lists must change together. An img
	 * tag with any other src, or written differently (extra attributes, other spacing), stays as
	 * HTML. A null argument throws NullPointerException.
	 */
	protected String op_edcontent(String edcontent) {
		edcontent = edcontent.replace("<br>", "").replace("<p >", "");
		edcontent = edcontent.replace("<img src=\"2130837700\">", "(f_static_000)");
		edcontent = edcontent.replace("<img src=\"2130837701\">", "(f_static_001)");
		edcontent = edcontent.replace("<img src=\"2130837702\">", "(f_static_002)");
		edcontent = edcontent.replace("<img src=\"2130837703\">", "(f_static_003)");
		edcontent = edcontent.replace("<img src=\"2130837704\">", "(f_static_004)");
		edcontent = edcontent.replace("<img src=\"2130837705\">", "(f_static_005)");
		edcontent = edcontent.replace("<img src=\"2130837706\">", "(f_static_006)");
		edcontent = edcontent.replace("<img src=\"2130837707\">", "(f_static_007)");
		edcontent = edcontent.replace("<img src=\"2130837708\">", "(f_static_008)");
		edcontent = edcontent.replace("<img src=\"2130837709\">", "(f_static_009)");
		edcontent = edcontent.replace("<img src=\"2130837710\">", "(f_static_010)");
		edcontent = edcontent.replace("<img src=\"2130837711\">", "(f_static_011)");
		edcontent = edcontent.replace("<img src=\"2130837712\">", "(f_static_012)");
		edcontent = edcontent.replace("<img src=\"2130837713\">", "(f_static_013)");
		edcontent = edcontent.replace("<img src=\"2130837714\">", "(f_static_014)");
		edcontent = edcontent.replace("<img src=\"2130837715\">", "(f_static_015)");
		edcontent = edcontent.replace("<img src=\"2130837716\">", "(f_static_016)");
		edcontent = edcontent.replace("<img src=\"2130837717\">", "(f_static_017)");
		edcontent = edcontent.replace("<img src=\"2130837718\">", "(f_static_018)");
		edcontent = edcontent.replace("<img src=\"2130837719\">", "(f_static_019)");
		edcontent = edcontent.replace("<img src=\"2130837720\">", "(f_static_020)");
		edcontent = edcontent.replace("<img src=\"2130837721\">", "(f_static_021)");
		edcontent = edcontent.replace("<img src=\"2130837722\">", "(f_static_022)");
		edcontent = edcontent.replace("<img src=\"2130837723\">", "(f_static_023)");
		edcontent = edcontent.replace("<img src=\"2130837724\">", "(f_static_024)");
		edcontent = edcontent.replace("<img src=\"2130837725\">", "(f_static_025)");
		edcontent = edcontent.replace("<img src=\"2130837726\">", "(f_static_026)");
		edcontent = edcontent.replace("<img src=\"2130837727\">", "(f_static_027)");
		edcontent = edcontent.replace("<img src=\"2130837728\">", "(f_static_028)");
		edcontent = edcontent.replace("<img src=\"2130837729\">", "(f_static_029)");
		edcontent = edcontent.replace("<img src=\"2130837730\">", "(f_static_030)");
		edcontent = edcontent.replace("<img src=\"2130837731\">", "(f_static_031)");
		edcontent = edcontent.replace("<img src=\"2130837732\">", "(f_static_032)");
		edcontent = edcontent.replace("<img src=\"2130837733\">", "(f_static_033)");
		edcontent = edcontent.replace("<img src=\"2130837734\">", "(f_static_034)");
		edcontent = edcontent.replace("<img src=\"2130837735\">", "(f_static_035)");
		edcontent = edcontent.replace("<img src=\"2130837736\">", "(f_static_036)");
		edcontent = edcontent.replace("<img src=\"2130837737\">", "(f_static_037)");
		edcontent = edcontent.replace("<img src=\"2130837738\">", "(f_static_038)");
		edcontent = edcontent.replace("<img src=\"2130837739\">", "(f_static_039)");
		edcontent = edcontent.replace("<img src=\"2130837740\">", "(f_static_040)");
		edcontent = edcontent.replace("<img src=\"2130837741\">", "(f_static_041)");
		edcontent = edcontent.replace("<img src=\"2130837742\">", "(f_static_042)");
		edcontent = edcontent.replace("<img src=\"2130837743\">", "(f_static_043)");
		edcontent = edcontent.replace("<img src=\"2130837744\">", "(f_static_044)");
		edcontent = edcontent.replace("<img src=\"2130837745\">", "(f_static_045)");
		edcontent = edcontent.replace("<img src=\"2130837746\">", "(f_static_046)");
		edcontent = edcontent.replace("<img src=\"2130837747\">", "(f_static_047)");
		edcontent = edcontent.replace("<img src=\"2130837748\">", "(f_static_048)");
		edcontent = edcontent.replace("<img src=\"2130837749\">", "(f_static_049)");
		edcontent = edcontent.replace("<img src=\"2130837750\">", "(f_static_050)");
		edcontent = edcontent.replace("<img src=\"2130837751\">", "(f_static_051)");
		edcontent = edcontent.replace("<img src=\"2130837752\">", "(f_static_052)");
		edcontent = edcontent.replace("<img src=\"2130837753\">", "(f_static_053)");
		edcontent = edcontent.replace("<img src=\"2130837754\">", "(f_static_054)");
		edcontent = edcontent.replace("<img src=\"2130837755\">", "(f_static_055)");
		edcontent = edcontent.replace("<img src=\"2130837756\">", "(f_static_056)");
		edcontent = edcontent.replace("<img src=\"2130837757\">", "(f_static_057)");
		edcontent = edcontent.replace("<img src=\"2130837758\">", "(f_static_058)");
		edcontent = edcontent.replace("<img src=\"2130837759\">", "(f_static_059)");
		edcontent = edcontent.replace("<img src=\"2130837760\">", "(f_static_060)");
		edcontent = edcontent.replace("<img src=\"2130837761\">", "(f_static_061)");
		edcontent = edcontent.replace("<img src=\"2130837762\">", "(f_static_062)");
		edcontent = edcontent.replace("<img src=\"2130837763\">", "(f_static_063)");
		edcontent = edcontent.replace("<img src=\"2130837764\">", "(f_static_064)");
		edcontent = edcontent.replace("<img src=\"2130837765\">", "(f_static_065)");
		edcontent = edcontent.replace("<img src=\"2130837766\">", "(f_static_066)");
		edcontent = edcontent.replace("<img src=\"2130837767\">", "(f_static_067)");
		edcontent = edcontent.replace("<img src=\"2130837768\">", "(f_static_068)");
		edcontent = edcontent.replace("<img src=\"2130837769\">", "(f_static_069)");
		edcontent = edcontent.replace("<img src=\"2130837770\">", "(f_static_070)");
		edcontent = edcontent.replace("<img src=\"2130837771\">", "(f_static_071)");
		edcontent = edcontent.replace("<img src=\"2130837772\">", "(f_static_072)");
		edcontent = edcontent.replace("<img src=\"2130837773\">", "(f_static_073)");
		edcontent = edcontent.replace("<img src=\"2130837774\">", "(f_static_074)");
		edcontent = edcontent.replace("<img src=\"2130837775\">", "(f_static_075)");
		edcontent = edcontent.replace("<img src=\"2130837776\">", "(f_static_076)");
		edcontent = edcontent.replace("<img src=\"2130837777\">", "(f_static_077)");
		edcontent = edcontent.replace("<img src=\"2130837778\">", "(f_static_078)");
		edcontent = edcontent.replace("<img src=\"2130837779\">", "(f_static_079)");
		edcontent = edcontent.replace("<img src=\"2130837780\">", "(f_static_080)");
		edcontent = edcontent.replace("<img src=\"2130837781\">", "(f_static_081)");
		edcontent = edcontent.replace("<img src=\"2130837782\">", "(f_static_082)");
		edcontent = edcontent.replace("<img src=\"2130837783\">", "(f_static_083)");
		edcontent = edcontent.replace("<img src=\"2130837784\">", "(f_static_084)");
		edcontent = edcontent.replace("<img src=\"2130837785\">", "(f_static_085)");
		edcontent = edcontent.replace("<img src=\"2130837786\">", "(f_static_086)");
		edcontent = edcontent.replace("<img src=\"2130837787\">", "(f_static_087)");
		edcontent = edcontent.replace("<img src=\"2130837788\">", "(f_static_088)");
		edcontent = edcontent.replace("<img src=\"2130837789\">", "(f_static_089)");
		edcontent = edcontent.replace("<img src=\"2130837790\">", "(f_static_090)");
		edcontent = edcontent.replace("<img src=\"2130837791\">", "(f_static_091)");
		edcontent = edcontent.replace("<img src=\"2130837792\">", "(f_static_092)");
		edcontent = edcontent.replace("<img src=\"2130837793\">", "(f_static_093)");
		edcontent = edcontent.replace("<img src=\"2130837794\">", "(f_static_094)");
		edcontent = edcontent.replace("<img src=\"2130837795\">", "(f_static_095)");
		edcontent = edcontent.replace("<img src=\"2130837796\">", "(f_static_096)");
		edcontent = edcontent.replace("<img src=\"2130837797\">", "(f_static_097)");
		edcontent = edcontent.replace("<img src=\"2130837798\">", "(f_static_098)");
		edcontent = edcontent.replace("<img src=\"2130837799\">", "(f_static_099)");
		edcontent = edcontent.replace("<img src=\"2130837801\">", "(f_static_100)");
		edcontent = edcontent.replace("<img src=\"2130837802\">", "(f_static_101)");
		edcontent = edcontent.replace("<img src=\"2130837803\">", "(f_static_102)");
		edcontent = edcontent.replace("<img src=\"2130837804\">", "(f_static_103)");
		edcontent = edcontent.replace("<img src=\"2130837805\">", "(f_static_104)");
		edcontent = edcontent.replace("<img src=\"2130837806\">", "(f_static_105)");
		edcontent = edcontent.replace("<img src=\"2130837807\">", "(f_static_106)");
		edcontent = edcontent.replace("<img src=\"2130837808\">", "(f_static_107)");
		edcontent = edcontent.replace("<img src=\"2130837809\">", "(f_static_108)");
		edcontent = edcontent.replace("<img src=\"2130837810\">", "(f_static_109)");
		edcontent = edcontent.replace("<img src=\"2130837811\">", "(f_static_110)");
		edcontent = edcontent.replace("<img src=\"2130837812\">", "(f_static_111)");
		edcontent = edcontent.replace("<img src=\"2130837813\">", "(f_static_112)");
		edcontent = edcontent.replace("<img src=\"2130837814\">", "(f_static_113)");
		edcontent = edcontent.replace("<img src=\"2130837815\">", "(f_static_114)");
		edcontent = edcontent.replace("<img src=\"2130837816\">", "(f_static_115)");
		edcontent = edcontent.replace("<img src=\"2130837817\">", "(f_static_116)");
		edcontent = edcontent.replace("<img src=\"2130837818\">", "(f_static_117)");
		edcontent = edcontent.replace("<img src=\"2130837819\">", "(f_static_118)");
		edcontent = edcontent.replace("<img src=\"2130837820\">", "(f_static_119)");
		edcontent = edcontent.replace("<img src=\"2130837821\">", "(f_static_120)");
		edcontent = edcontent.replace("<img src=\"2130837822\">", "(f_static_121)");
		edcontent = edcontent.replace("<img src=\"2130837823\">", "(f_static_122)");
		edcontent = edcontent.replace("<img src=\"2130837824\">", "(f_static_123)");
		edcontent = edcontent.replace("<img src=\"2130837825\">", "(f_static_124)");
		edcontent = edcontent.replace("<img src=\"2130837826\">", "(f_static_125)");
		edcontent = edcontent.replace("<img src=\"2130837827\">", "(f_static_126)");
		edcontent = edcontent.replace("<img src=\"2130837828\">", "(f_static_127)");
		edcontent = edcontent.replace("<img src=\"2130837829\">", "(f_static_128)");
		edcontent = edcontent.replace("<img src=\"2130837830\">", "(f_static_129)");
		edcontent = edcontent.replace("<img src=\"2130837831\">", "(f_static_130)");
		edcontent = edcontent.replace("<img src=\"2130837832\">", "(f_static_131)");
		edcontent = edcontent.replace("<img src=\"2130837833\">", "(f_static_132)");
		edcontent = edcontent.replace("<img src=\"2130837834\">", "(f_static_133)");
		edcontent = edcontent.replace("<img src=\"2130837835\">", "(f_static_134)");
		edcontent = edcontent.replace("<img src=\"2130837836\">", "(f_static_135)");
		edcontent = edcontent.replace("<img src=\"2130837837\">", "(f_static_136)");
		edcontent = edcontent.replace("<img src=\"2130837838\">", "(f_static_137)");
		edcontent = edcontent.replace("<img src=\"2130837839\">", "(f_static_138)");
		edcontent = edcontent.replace("<img src=\"2130837840\">", "(f_static_139)");
		edcontent = edcontent.replace("<img src=\"2130837841\">", "(f_static_140)");
		edcontent = edcontent.replace("<img src=\"2130837842\">", "(f_static_141)");
		edcontent = edcontent.replace("<img src=\"2130837843\">", "(f_static_142)");
		return edcontent;
	}

	/**
	 * Reverses op_edcontent. MainHandler case 0 and auexpression run text through it before
	 * Html.fromHtml, and imageGetter then resolves each restored src to a drawable. Text that
	 * matches no token passes through unchanged. A null argument throws NullPointerException.
	 */
	public static String un_edcontent(String edcontent) {
		edcontent = edcontent.replace("(f_static_000)", "<img src=\"2130837700\">");
		edcontent = edcontent.replace("(f_static_001)", "<img src=\"2130837701\">");
		edcontent = edcontent.replace("(f_static_002)", "<img src=\"2130837702\">");
		edcontent = edcontent.replace("(f_static_003)", "<img src=\"2130837703\">");
		edcontent = edcontent.replace("(f_static_004)", "<img src=\"2130837704\">");
		edcontent = edcontent.replace("(f_static_005)", "<img src=\"2130837705\">");
		edcontent = edcontent.replace("(f_static_006)", "<img src=\"2130837706\">");
		edcontent = edcontent.replace("(f_static_007)", "<img src=\"2130837707\">");
		edcontent = edcontent.replace("(f_static_008)", "<img src=\"2130837708\">");
		edcontent = edcontent.replace("(f_static_009)", "<img src=\"2130837709\">");
		edcontent = edcontent.replace("(f_static_010)", "<img src=\"2130837710\">");
		edcontent = edcontent.replace("(f_static_011)", "<img src=\"2130837711\">");
		edcontent = edcontent.replace("(f_static_012)", "<img src=\"2130837712\">");
		edcontent = edcontent.replace("(f_static_013)", "<img src=\"2130837713\">");
		edcontent = edcontent.replace("(f_static_014)", "<img src=\"2130837714\">");
		edcontent = edcontent.replace("(f_static_015)", "<img src=\"2130837715\">");
		edcontent = edcontent.replace("(f_static_016)", "<img src=\"2130837716\">");
		edcontent = edcontent.replace("(f_static_017)", "<img src=\"2130837717\">");
		edcontent = edcontent.replace("(f_static_018)", "<img src=\"2130837718\">");
		edcontent = edcontent.replace("(f_static_019)", "<img src=\"2130837719\">");
		edcontent = edcontent.replace("(f_static_020)", "<img src=\"2130837720\">");
		edcontent = edcontent.replace("(f_static_021)", "<img src=\"2130837721\">");
		edcontent = edcontent.replace("(f_static_022)", "<img src=\"2130837722\">");
		edcontent = edcontent.replace("(f_static_023)", "<img src=\"2130837723\">");
		edcontent = edcontent.replace("(f_static_024)", "<img src=\"2130837724\">");
		edcontent = edcontent.replace("(f_static_025)", "<img src=\"2130837725\">");
		edcontent = edcontent.replace("(f_static_026)", "<img src=\"2130837726\">");
		edcontent = edcontent.replace("(f_static_027)", "<img src=\"2130837727\">");
		edcontent = edcontent.replace("(f_static_028)", "<img src=\"2130837728\">");
		edcontent = edcontent.replace("(f_static_029)", "<img src=\"2130837729\">");
		edcontent = edcontent.replace("(f_static_030)", "<img src=\"2130837730\">");
		edcontent = edcontent.replace("(f_static_031)", "<img src=\"2130837731\">");
		edcontent = edcontent.replace("(f_static_032)", "<img src=\"2130837732\">");
		edcontent = edcontent.replace("(f_static_033)", "<img src=\"2130837733\">");
		edcontent = edcontent.replace("(f_static_034)", "<img src=\"2130837734\">");
		edcontent = edcontent.replace("(f_static_035)", "<img src=\"2130837735\">");
		edcontent = edcontent.replace("(f_static_036)", "<img src=\"2130837736\">");
		edcontent = edcontent.replace("(f_static_037)", "<img src=\"2130837737\">");
		edcontent = edcontent.replace("(f_static_038)", "<img src=\"2130837738\">");
		edcontent = edcontent.replace("(f_static_039)", "<img src=\"2130837739\">");
		edcontent = edcontent.replace("(f_static_040)", "<img src=\"2130837740\">");
		edcontent = edcontent.replace("(f_static_041)", "<img src=\"2130837741\">");
		edcontent = edcontent.replace("(f_static_042)", "<img src=\"2130837742\">");
		edcontent = edcontent.replace("(f_static_043)", "<img src=\"2130837743\">");
		edcontent = edcontent.replace("(f_static_044)", "<img src=\"2130837744\">");
		edcontent = edcontent.replace("(f_static_045)", "<img src=\"2130837745\">");
		edcontent = edcontent.replace("(f_static_046)", "<img src=\"2130837746\">");
		edcontent = edcontent.replace("(f_static_047)", "<img src=\"2130837747\">");
		edcontent = edcontent.replace("(f_static_048)", "<img src=\"2130837748\">");
		edcontent = edcontent.replace("(f_static_049)", "<img src=\"2130837749\">");
		edcontent = edcontent.replace("(f_static_050)", "<img src=\"2130837750\">");
		edcontent = edcontent.replace("(f_static_051)", "<img src=\"2130837751\">");
		edcontent = edcontent.replace("(f_static_052)", "<img src=\"2130837752\">");
		edcontent = edcontent.replace("(f_static_053)", "<img src=\"2130837753\">");
		edcontent = edcontent.replace("(f_static_054)", "<img src=\"2130837754\">");
		edcontent = edcontent.replace("(f_static_055)", "<img src=\"2130837755\">");
		edcontent = edcontent.replace("(f_static_056)", "<img src=\"2130837756\">");
		edcontent = edcontent.replace("(f_static_057)", "<img src=\"2130837757\">");
		edcontent = edcontent.replace("(f_static_058)", "<img src=\"2130837758\">");
		edcontent = edcontent.replace("(f_static_059)", "<img src=\"2130837759\">");
		edcontent = edcontent.replace("(f_static_060)", "<img src=\"2130837760\">");
		edcontent = edcontent.replace("(f_static_061)", "<img src=\"2130837761\">");
		edcontent = edcontent.replace("(f_static_062)", "<img src=\"2130837762\">");
		edcontent = edcontent.replace("(f_static_063)", "<img src=\"2130837763\">");
		edcontent = edcontent.replace("(f_static_064)", "<img src=\"2130837764\">");
		edcontent = edcontent.replace("(f_static_065)", "<img src=\"2130837765\">");
		edcontent = edcontent.replace("(f_static_066)", "<img src=\"2130837766\">");
		edcontent = edcontent.replace("(f_static_067)", "<img src=\"2130837767\">");
		edcontent = edcontent.replace("(f_static_068)", "<img src=\"2130837768\">");
		edcontent = edcontent.replace("(f_static_069)", "<img src=\"2130837769\">");
		edcontent = edcontent.replace("(f_static_070)", "<img src=\"2130837770\">");
		edcontent = edcontent.replace("(f_static_071)", "<img src=\"2130837771\">");
		edcontent = edcontent.replace("(f_static_072)", "<img src=\"2130837772\">");
		edcontent = edcontent.replace("(f_static_073)", "<img src=\"2130837773\">");
		edcontent = edcontent.replace("(f_static_074)", "<img src=\"2130837774\">");
		edcontent = edcontent.replace("(f_static_075)", "<img src=\"2130837775\">");
		edcontent = edcontent.replace("(f_static_076)", "<img src=\"2130837776\">");
		edcontent = edcontent.replace("(f_static_077)", "<img src=\"2130837777\">");
		edcontent = edcontent.replace("(f_static_078)", "<img src=\"2130837778\">");
		edcontent = edcontent.replace("(f_static_079)", "<img src=\"2130837779\">");
		edcontent = edcontent.replace("(f_static_080)", "<img src=\"2130837780\">");
		edcontent = edcontent.replace("(f_static_081)", "<img src=\"2130837781\">");
		edcontent = edcontent.replace("(f_static_082)", "<img src=\"2130837782\">");
		edcontent = edcontent.replace("(f_static_083)", "<img src=\"2130837783\">");
		edcontent = edcontent.replace("(f_static_084)", "<img src=\"2130837784\">");
		edcontent = edcontent.replace("(f_static_085)", "<img src=\"2130837785\">");
		edcontent = edcontent.replace("(f_static_086)", "<img src=\"2130837786\">");
		edcontent = edcontent.replace("(f_static_087)", "<img src=\"2130837787\">");
		edcontent = edcontent.replace("(f_static_088)", "<img src=\"2130837788\">");
		edcontent = edcontent.replace("(f_static_089)", "<img src=\"2130837789\">");
		edcontent = edcontent.replace("(f_static_090)", "<img src=\"2130837790\">");
		edcontent = edcontent.replace("(f_static_091)", "<img src=\"2130837791\">");
		edcontent = edcontent.replace("(f_static_092)", "<img src=\"2130837792\">");
		edcontent = edcontent.replace("(f_static_093)", "<img src=\"2130837793\">");
		edcontent = edcontent.replace("(f_static_094)", "<img src=\"2130837794\">");
		edcontent = edcontent.replace("(f_static_095)", "<img src=\"2130837795\">");
		edcontent = edcontent.replace("(f_static_096)", "<img src=\"2130837796\">");
		edcontent = edcontent.replace("(f_static_097)", "<img src=\"2130837797\">");
		edcontent = edcontent.replace("(f_static_098)", "<img src=\"2130837798\">");
		edcontent = edcontent.replace("(f_static_099)", "<img src=\"2130837799\">");
		edcontent = edcontent.replace("(f_static_100)", "<img src=\"2130837801\">");
		edcontent = edcontent.replace("(f_static_101)", "<img src=\"2130837802\">");
		edcontent = edcontent.replace("(f_static_102)", "<img src=\"2130837803\">");
		edcontent = edcontent.replace("(f_static_103)", "<img src=\"2130837804\">");
		edcontent = edcontent.replace("(f_static_104)", "<img src=\"2130837805\">");
		edcontent = edcontent.replace("(f_static_105)", "<img src=\"2130837806\">");
		edcontent = edcontent.replace("(f_static_106)", "<img src=\"2130837807\">");
		edcontent = edcontent.replace("(f_static_107)", "<img src=\"2130837808\">");
		edcontent = edcontent.replace("(f_static_108)", "<img src=\"2130837809\">");
		edcontent = edcontent.replace("(f_static_109)", "<img src=\"2130837810\">");
		edcontent = edcontent.replace("(f_static_110)", "<img src=\"2130837811\">");
		edcontent = edcontent.replace("(f_static_111)", "<img src=\"2130837812\">");
		edcontent = edcontent.replace("(f_static_112)", "<img src=\"2130837813\">");
		edcontent = edcontent.replace("(f_static_113)", "<img src=\"2130837814\">");
		edcontent = edcontent.replace("(f_static_114)", "<img src=\"2130837815\">");
		edcontent = edcontent.replace("(f_static_115)", "<img src=\"2130837816\">");
		edcontent = edcontent.replace("(f_static_116)", "<img src=\"2130837817\">");
		edcontent = edcontent.replace("(f_static_117)", "<img src=\"2130837818\">");
		edcontent = edcontent.replace("(f_static_118)", "<img src=\"2130837819\">");
		edcontent = edcontent.replace("(f_static_119)", "<img src=\"2130837820\">");
		edcontent = edcontent.replace("(f_static_120)", "<img src=\"2130837821\">");
		edcontent = edcontent.replace("(f_static_121)", "<img src=\"2130837822\">");
		edcontent = edcontent.replace("(f_static_122)", "<img src=\"2130837823\">");
		edcontent = edcontent.replace("(f_static_123)", "<img src=\"2130837824\">");
		edcontent = edcontent.replace("(f_static_124)", "<img src=\"2130837825\">");
		edcontent = edcontent.replace("(f_static_125)", "<img src=\"2130837826\">");
		edcontent = edcontent.replace("(f_static_126)", "<img src=\"2130837827\">");
		edcontent = edcontent.replace("(f_static_127)", "<img src=\"2130837828\">");
		edcontent = edcontent.replace("(f_static_128)", "<img src=\"2130837829\">");
		edcontent = edcontent.replace("(f_static_129)", "<img src=\"2130837830\">");
		edcontent = edcontent.replace("(f_static_130)", "<img src=\"2130837831\">");
		edcontent = edcontent.replace("(f_static_131)", "<img src=\"2130837832\">");
		edcontent = edcontent.replace("(f_static_132)", "<img src=\"2130837833\">");
		edcontent = edcontent.replace("(f_static_133)", "<img src=\"2130837834\">");
		edcontent = edcontent.replace("(f_static_134)", "<img src=\"2130837835\">");
		edcontent = edcontent.replace("(f_static_135)", "<img src=\"2130837836\">");
		edcontent = edcontent.replace("(f_static_136)", "<img src=\"2130837837\">");
		edcontent = edcontent.replace("(f_static_137)", "<img src=\"2130837838\">");
		edcontent = edcontent.replace("(f_static_138)", "<img src=\"2130837839\">");
		edcontent = edcontent.replace("(f_static_139)", "<img src=\"2130837840\">");
		edcontent = edcontent.replace("(f_static_140)", "<img src=\"2130837841\">");
		edcontent = edcontent.replace("(f_static_141)", "<img src=\"2130837842\">");
		edcontent = edcontent.replace("(f_static_142)", "<img src=\"2130837843\">");
		return edcontent;
	}

	/**
	 * body picks which body block is visible (0, 1 or 2) and whether the confirm row shows.
	 * action picks what the confirm and cancel buttons do. cancelText becomes the cancel button's
	 * text.
	 */
	public void checkprompt(int body, String content, String cancelText, int action) {
		// The prompt views are looked up again on every call because they are shared by all prompt
		// kinds. Each call fully reconfigures them.
		final FrameLayout promptbottle = (FrameLayout) findViewById(R.id.promptbottle);
		promptbottle.setVisibility(View.VISIBLE);

		final Button cancel_prompt_bottle = (Button) findViewById(R.id.cancel_prompt_bottle);
		cancel_prompt_bottle.setText(cancelText);
		// The prompt views are shared, and setOnClickListener replaces the previous listener, so
		// only the latest call's action is acted on.
		cancel_prompt_bottle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				promptbottle.setVisibility(View.GONE);
			}
		});
		final LinearLayout content_prompt_bottle_1 = (LinearLayout) findViewById(R.id.content_prompt_bottle_1);
		final LinearLayout content_prompt_bottle_2 = (LinearLayout) findViewById(R.id.content_prompt_bottle_2);
		final LinearLayout content_prompt_bottle_3 = (LinearLayout) findViewById(R.id.content_prompt_bottle_3);
		final LinearLayout content_prompt_bottle_list = (LinearLayout) findViewById(R.id.content_prompt_bottle_list);
		final LinearLayout deteend_prompt_bottle = (LinearLayout) findViewById(R.id.deteend_prompt_bottle);

		// Body 0 hides the confirm row, and bodies 1 and 2 show it. Any other body value hides all
		// three blocks and leaves the confirm row as the previous call set it.
		if (body == 0) {
			deteend_prompt_bottle.setVisibility(View.GONE);
			content_prompt_bottle_1.setVisibility(View.VISIBLE);
		} else {
			content_prompt_bottle_1.setVisibility(View.GONE);
		}
		if (body == 1) {
			deteend_prompt_bottle.setVisibility(View.VISIBLE);
			content_prompt_bottle_2.setVisibility(View.VISIBLE);
		} else {
			content_prompt_bottle_2.setVisibility(View.GONE);
		}
		if (body == 2) {
			deteend_prompt_bottle.setVisibility(View.VISIBLE);
			content_prompt_bottle_3.setVisibility(View.VISIBLE);
		} else {
			content_prompt_bottle_3.setVisibility(View.GONE);
		}
		final Button content_prompt_bottle_txt = (Button) findViewById(R.id.content_prompt_bottle_txt);
		final EditText content_prompt_bottle_ed = (EditText) findViewById(R.id.content_prompt_bottle_ed);
		// Only body 1 shows content as the message text; every other body blanks it.
		if (body == 1) {
			content_prompt_bottle_txt.setText(content);
		} else {
			content_prompt_bottle_txt.setText("");
		}
		// Both branches clear the input field, so text typed into an earlier prompt never carries
		// into the next one.
		if (body == 3) {
			content_prompt_bottle_ed.setText("");
		} else {
			content_prompt_bottle_ed.setText("");
		}
		// Action 0 turns content into one button per comma-separated item. Each button's tag is
		// its 0-based position, sent to init_xiaoyaopavilion as the typeid: for "A,B,C", tapping B
		// posts typeid "1". The list is emptied first so repeated prompts do not stack buttons.
		if (action == 0) {
			String temp[] = content.split(",");
			content_prompt_bottle_list.removeAllViews();
			for (int i = 0; i < temp.length; i++) {
				LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 提取布局
				View view = layoutInflater.inflate(R.layout.prompt_item, null);
				Button paybottle_item01 = (Button) view.findViewById(R.id.paybottle_item01);
				view.setTag(i);
				paybottle_item01.setTag(i);
				paybottle_item01.setText("" + temp[i].toString());
				paybottle_item01.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						init_xiaoyaopavilion(v.getTag().toString());
						promptbottle.setVisibility(View.GONE);
					}
				});
				content_prompt_bottle_list.addView(view);
			}
		}
		// Confirm dispatches on action. 1 blacklists. 2 reports the typed text with all spaces
		// removed, and keeps the prompt open while that text is empty. 3 answers "2" to a harem
		// request. 4 opens the member centre.
		final Button determine_prompt_bottle = (Button) findViewById(R.id.determine_prompt_bottle);
		determine_prompt_bottle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (action == 0) {
					init_xiaoyaopavilion("1");
					promptbottle.setVisibility(View.GONE);
				}
				if (action == 1) {
					init_black();
					promptbottle.setVisibility(View.GONE);
				}
				if (action == 2) {
					String us_content = content_prompt_bottle_ed.getText().toString().replace(" ", "");
					if (us_content.equals("")) {
						Toast.makeText(mContext, "举报内容不能为空!", Toast.LENGTH_SHORT).show();
					} else {
						init_report(us_content);
						promptbottle.setVisibility(View.GONE);
					}
				}
				if (action == 3) {
					init_xiaoyaopavilion_no("2");
					promptbottle.setVisibility(View.GONE);
				}
				if (action == 4) {
					promptbottle.setVisibility(View.GONE);
					Intent intent = new Intent(mContext, membercentreActivity.class);
					startActivity(intent);
				}
			}
		});
		// Recall always closes the prompt. Only for action 3 does it also send an answer: "1", the
		// counterpart of confirm's "2".
		final Button recall_prompt_bottle = (Button) findViewById(R.id.recall_prompt_bottle);
		recall_prompt_bottle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				promptbottle.setVisibility(View.GONE);
				if (action == 3) {
					init_xiaoyaopavilion_no("1");
				}
			}
		});
		// Button texts are set only for actions 3 and 4. Other actions keep whatever text the
		// layout or an earlier call left.
		if (action == 3) {
			determine_prompt_bottle.setText("同意");
			recall_prompt_bottle.setText("不要");
		}
		if (action == 4) {
			determine_prompt_bottle.setText("充值");
			recall_prompt_bottle.setText("取消");
		}

	}

	/*
	 * 需要全透状态栏或虚拟按键时使用
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws
		// AndroidRuntimeException. That is why it precedes super.onCreate and the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// From Lollipop on, content is laid out under transparent status and navigation bars.
		// list_title_bg and end_title_bg, shown further down, take the space of a navigation bar
		// when checkDeviceHasNavigationBar finds one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_main);
		// mContext and mainHandler must be set before any request starts, because every worker
		// thread and the static dataHandler post through them.
		mContext = this;
		mainHandler = new MainHandler();
		SharedPreferences uservipadmin = getSharedPreferences("user_vipadmin", MODE_PRIVATE); // 获取信息vip
		vipadmin = uservipadmin.getString("vipadmin", "");
		// chatid is static, so it is reset here to make a new screen start with a full load
		// instead of continuing from the previous chat's id.
		chatid = "0";
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// On a 1080 px wide screen, mMaxItemWidth is 756 px and mMinItemWidth is 162 px.
		mMaxItemWidth = (int) (outMetrics.widthPixels * 0.7f);
		mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f);
		linear_listview = (LinearLayout) findViewById(R.id.linear_listview);
		end_title_auexpression = (LinearLayout) findViewById(R.id.end_title_auexpression);
		end_title_auexpression.setVisibility(View.GONE);
		top_member_logo_1 = (RoundImageView) findViewById(R.id.top_member_logo_1);
		top_member_logo_2 = (RoundImageView) findViewById(R.id.top_member_logo_2);
		top_member_logo_1.setOnClickListener(this);
		top_member_logo_2.setOnClickListener(this);
		list_title_bg = (TextView) findViewById(R.id.list_title_bg);
		end_title_bg = (TextView) findViewById(R.id.end_title_bg);
		if ((Build.VERSION.SDK_INT >= 19) && checkDeviceHasNavigationBar()) {
			end_title_bg.setVisibility(View.VISIBLE);
			list_title_bg.setVisibility(View.VISIBLE);
		} else {
			end_title_bg.setVisibility(View.GONE);
			list_title_bg.setVisibility(View.GONE);
		}
		index_column = (FrameLayout) findViewById(R.id.index_column);
		index_column.setVisibility(View.GONE);
		index_audiogame = (FrameLayout) findViewById(R.id.index_audiogame);
		index_audiogame.setVisibility(View.GONE);
		index_audiogame.setOnClickListener(this);
		index_evaluation = (FrameLayout) findViewById(R.id.index_evaluation);
		index_evaluation.setVisibility(View.GONE);
		index_column_01 = (Button) findViewById(R.id.index_column_01);
		index_column_02 = (Button) findViewById(R.id.index_column_02);
		index_column_03 = (Button) findViewById(R.id.index_column_03);
		index_column_01.setOnClickListener(this);
		index_column_02.setOnClickListener(this);
		index_column_03.setOnClickListener(this);
		evaluation_button2 = (Button) findViewById(R.id.evaluation_button2);
		evaluation_button2.setOnClickListener(this);
		edevaluationcontent = (EditText) findViewById(R.id.edevaluationcontent);
		index_audiogame_b = (TextView) findViewById(R.id.index_audiogame_b);
		index_audiogame_b.setOnClickListener(this);
		index_audiogame_member_int_1 = (ImageView) findViewById(R.id.index_audiogame_member_int_1);
		index_audiogame_member_int_3 = (ImageView) findViewById(R.id.index_audiogame_member_int_3);
		index_audiogame_member_text_1 = (TextView) findViewById(R.id.index_audiogame_member_text_1);
		index_audiogame_member_text_2 = (TextView) findViewById(R.id.index_audiogame_member_text_2);
		index_audiogame_member_text_3 = (TextView) findViewById(R.id.index_audiogame_member_text_3);
		// The game statics are reset for the same reason as chatid: the panel starts with no game
		// and no pending pick.
		indexaudiogame = 0;
		indexaudiogamechosen = 0;
		index_audiogame_member_text_1.setText("等待出招");
		index_audiogame_member_text_2.setText("请选择游戏");
		index_audiogame_member_text_3.setText("点击选择");
		index_audiogame_member_text_3.setOnClickListener(this);

		mFrameLayout = (FrameLayout) this.findViewById(R.id.frameLayout);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		SharedPreferences userInfo = getSharedPreferences("user_info", MODE_PRIVATE); // 获取信息
		String wadmins = userInfo.getString("wadmin", "");
		// An empty stored wadmin falls back to ConfigInc.wadmin, so requests always carry some
		// credential value.
		if (wadmins.equals("")) {
			wadmin = ConfigInc.wadmin;
		} else {
			wadmin = wadmins;
		}

		Intent intent = getIntent();
		// Extras override the defaults only when present. A missing receiveusers keeps "3", and a
		// missing audioreturn keeps "0".
		if (intent.getStringExtra("receiveusers") != null) {
			receiveusers = intent.getStringExtra("receiveusers");
		}
		intent.getStringExtra("chatid");
		if (intent.getStringExtra("audioreturn") != null) {
			audioreturn = intent.getStringExtra("audioreturn");
		}
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("聊天");
		tv_title.setVisibility(View.GONE);
		index_audiogame_member_logo_1 = (RoundImageView) findViewById(R.id.index_audiogame_member_logo_1);
		index_audiogame_member_logo_2 = (RoundImageView) findViewById(R.id.index_audiogame_member_logo_2);
		index_audiogame_member_logo_1.setOnClickListener(this);
		index_audiogame_member_logo_2.setOnClickListener(this);
		iv_member_adminthumbnail = (RoundImageView) findViewById(R.id.iv_member_adminthumbnail);
		iv_member_receiveusers = (RoundImageView) findViewById(R.id.iv_member_receiveusers);
		iv_member_adminthumbnail.setOnClickListener(this);
		iv_member_receiveusers.setOnClickListener(this);

		iv_chatwith_list_01 = (ImageView) findViewById(R.id.iv_chatwith_list_01);
		iv_chatwith_list_02 = (ImageView) findViewById(R.id.iv_chatwith_list_02);
		iv_chatwith_list_03 = (ImageView) findViewById(R.id.iv_chatwith_list_03);
		iv_chatwith_list_04 = (ImageView) findViewById(R.id.iv_chatwith_list_04);
		iv_chatwith_list_05 = (ImageView) findViewById(R.id.iv_chatwith_list_05);
		iv_chatwith_list_01.setOnClickListener(this);
		iv_chatwith_list_02.setOnClickListener(this);
		iv_chatwith_list_03.setOnClickListener(this);
		iv_chatwith_list_04.setOnClickListener(this);
		iv_chatwith_list_05.setOnClickListener(this);

		top_title_chatwith = (FrameLayout) findViewById(R.id.top_title_chatwith);
		top_title_chatwith.setVisibility(View.VISIBLE);
		top_title_03 = (ImageView) findViewById(R.id.top_title_03);
		Bitmap bm3 = BitmapFactory.decodeResource(getResources(), R.drawable.more_03);
		top_title_03.setImageBitmap(bm3);
		top_title_03.setOnClickListener(this);
		top_title_01 = (ImageView) findViewById(R.id.top_title_01);
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.returnbg);
		top_title_01.setImageBitmap(bm);
		top_title_01.setOnClickListener(this);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		content_time = simpleDateFormat.format(date).toString();
		// initView must run before setListViewAdapter, which uses the mListView found there.
		// Message 4 then starts the first load at once. onResume also starts timer_list, which
		// triggers a second load 5 s later unless a reply restarts the countdown first.
		initView();
		setListViewAdapter();
		Message msgs1 = mainHandler.obtainMessage();
		msgs1.what = 4;
		mainHandler.sendMessage(msgs1);
	}

	/**
	 * Starts from the framework's config_showNavigationBar resource, then lets the
	 * qemu.hw.mainkeys system property override it. "1" means hardware keys and no bar, "0" forces
	 * a bar, and any other value keeps the resource answer. SystemProperties is reached by
	 * reflection, and any failure there keeps the resource result.
	 */
	public boolean checkDeviceHasNavigationBar() {
		boolean hasNavigationBar = false;
		Resources rs = getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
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
	 * An argument of 0 shows the progress overlay and starts its frame animation; any other value
	 * hides and stops it. MainHandler messages 98 and 99 are the callers, so worker threads never
	 * touch these views. The animationIV drawable must be an AnimationDrawable, or the cast throws
	 * ClassCastException.
	 */
	public void hprogress(int o) {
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

	/**
	 * Clears content_list so a stale array is never re-rendered. The worker thread hands the reply
	 * to dataHandler case 0 as msg.obj.
	 */
	public void init() {
		// 聊天初始化
		content_list = null;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Polls post 99, which hides the overlay rather than showing it, so background
				// refreshes run without the loader.
				Message msg1 = mainHandler.obtainMessage();
				msg1.what = 99;
				mainHandler.sendMessage(msg1);
				String url_post = InterfaceValues.createURL("chatlist.php");
				url_post += "&act=show";
				url_post += "&chatid=" + encodeParam(chatid);
				url_post += "&receiveusers=" + encodeParam(receiveusers);
				// 用户身份认证
				url_post += "&wadmin=" + encodeParam(wadmin);
				// HttpGetShow blocks this worker thread. Its result string becomes msg.obj for
				// dataHandler case 0.
				dataHandler.obtainMessage(0, HttpGetPost.HttpGetShow(url_post)).sendToTarget();// 返回数据
			}
		}).start();
	}

	/**
	 * Posts the current game and move as a typeid 6 chat entry. gameno also goes into the
	 * thumbnail path: game 2 with move 3 gives /images/2_3.png. The reply takes the dataHandler
	 * case 0 path, so the panel and rows refresh from it, and message 99 there hides the overlay
	 * shown by 98.
	 */
	public void init_game(int game, String gamename, int gameno) {
		new Thread(new Runnable() { // 线程
					@Override
					public void run() {
						Message msg1 = mainHandler.obtainMessage();
						msg1.what = 98;
						mainHandler.sendMessage(msg1);
						String url_post = InterfaceValues.createURL("chatlist.php");
						url_post += "&act=add";
						url_post += "&chatid=" + encodeParam(chatid);
						url_post += "&typeid=" + 6;
						url_post += "&contact=游戏状态已更新";
						url_post += "&thumbnail=/images/" + game + "_" + gameno + ".png";
						url_post += "&game=" + game;
						url_post += "&gamename=" + encodeParam(gamename);
						url_post += "&gameno=" + gameno;
						url_post += "&receiveusers=" + encodeParam(receiveusers);
						// 用户身份认证
						url_post += "&wadmin=" + encodeParam(wadmin);
						dataHandler.obtainMessage(0, HttpGetPost.HttpGetShow(url_post)).sendToTarget();// 返回数据
					}
				}).start();

	}

	/**
	 * Records a sent gift: giftsid and numbers go in as integers and giftcontent is URL-encoded.
	 * processExtraData calls it only for a nonzero gift id. No overlay is shown, and the reply
	 * ends in dataHandler case 3.
	 */
	public void init_eadd(int giftsid, int numbers, String giftcontent) {
		new Thread(new Runnable() { // 线程
					@Override
					public void run() {
						// Local URL and reply, as in the other requests: the chat reload that follows a
						// gift runs at the same time.
						String url_eadd = InterfaceValues.createURL("gifts.php");
						url_eadd += "&act=eadd";
						url_eadd += "&giftsid=" + giftsid;
						url_eadd += "&receiveusers=" + encodeParam(receiveusers);
						url_eadd += "&numbers=" + numbers;
						url_eadd += "&giftcontent=" + encodeParam(giftcontent);
						url_eadd += "&wadmin=" + encodeParam(wadmin);// 用户身份认证
						dataHandler.obtainMessage(3, HttpGetPost.HttpGetShow(url_eadd)).sendToTarget();
					}
				}).start();

	}

	/**
	 * Sends the evaluation text to label.php with typeid 2, addressed to receiveusers through the
	 * permissions parameter. Empty text is refused with a toast before any thread starts; text
	 * made only of spaces is still sent. The reply ends in dataHandler case 4.
	 */
	public void init_Evaluation() {
		if (!edevaluationcontent.getText().toString().equals("")) {
			new Thread(new Runnable() { // 线程
						@Override
						public void run() {
							Message msg1 = mainHandler.obtainMessage();
							msg1.what = 98;
							mainHandler.sendMessage(msg1);
							String url_post = InterfaceValues.createURL("label.php");
							String title = edevaluationcontent.getText().toString();
							url_post += "&act=add";
							url_post += "&title=" + encodeParam(title);
							url_post += "&permissions=" + encodeParam(receiveusers);
							url_post += "&typeid=" + 2;
							url_post += "&wadmin=" + encodeParam(wadmin);// 用户身份认证
							dataHandler.obtainMessage(4, HttpGetPost.HttpGetShow(url_post)).sendToTarget();// 返回数据
						}
					}).start();
		} else {
			Toast.makeText(mContext, "内容不能为空.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends one chat entry as a POST body of name-value pairs instead of query parameters, so
	 * contact, with its image tokens, is not passed through encodeParam. Empty contact is refused
	 * with a toast. mDatas is cleared and the adapter notified before the thread starts. The reply
	 * takes the same dataHandler case 0 path as a poll, which redraws the chat.
	 */
	public void init_add(String contact, String xchatid, int typeid) {
		if (!contact.equals("")) {
			try {
				mDatas.clear();
				mAdapter.notifyDataSetChanged();
				new Thread(new Runnable() { // 线程
							@Override
							public void run() {
								Message msg1 = mainHandler.obtainMessage();
								msg1.what = 98;
								mainHandler.sendMessage(msg1);
								String url_post = InterfaceValues.createURL("chatlist.php");
								BasicNameValuePair p1 = new BasicNameValuePair("act", "add");
								BasicNameValuePair p2 = new BasicNameValuePair("chatid", chatid);
								BasicNameValuePair p21 = new BasicNameValuePair("typeid", "" + typeid);
								BasicNameValuePair p3 = new BasicNameValuePair("contact", contact);
								BasicNameValuePair p4 = new BasicNameValuePair("receiveusers", receiveusers);
								BasicNameValuePair p5 = new BasicNameValuePair("wadmin", wadmin);
								List<NameValuePair> list = new ArrayList<NameValuePair>();
								list.add(p1);
								list.add(p2);
								list.add(p21);
								list.add(p3);
								list.add(p4);
								list.add(p5);
								dataHandler.obtainMessage(0, HttpGetPost.HttpPOSTShow(url_post, list)).sendToTarget();
							}
						}).start();
			} catch (Exception e) {

			}
		} else {
			Toast.makeText(mContext, "内容不能为空.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends harem.php act=add with typeid. The value is either the position chosen in checkprompt
	 * action 0 or "1" from that prompt's confirm button. The reply is toasted by dataHandler case
	 * 4.
	 */
	public void init_xiaoyaopavilion(String typeid) {
		new Thread(new Runnable() { // 线程
					@Override
					public void run() {
						Message msg1 = mainHandler.obtainMessage();
						msg1.what = 98;
						mainHandler.sendMessage(msg1);
						String url_post = InterfaceValues.createURL("harem.php");
						url_post += "&act=add";
						url_post += "&typeid=" + encodeParam(typeid);
						url_post += "&receiveusers=" + encodeParam(receiveusers);
						url_post += "&wadmin=" + encodeParam(wadmin);// 用户身份认证
						dataHandler.obtainMessage(4, HttpGetPost.HttpGetShow(url_post)).sendToTarget();// 返回数据
					}
				}).start();

	}

	/**
	 * Answers a received harem request through harem.php act=eadd, with the answer in permissions:
	 * "2" from confirm and "1" from recall in checkprompt action 3.
	 */
	public void init_xiaoyaopavilion_no(String typeid) {
		new Thread(new Runnable() { // 线程
					@Override
					public void run() {
						Message msg1 = mainHandler.obtainMessage();
						msg1.what = 98;
						mainHandler.sendMessage(msg1);
						String url_post = InterfaceValues.createURL("harem.php");
						url_post += "&act=eadd";
						url_post += "&permissions=" + encodeParam(typeid);
						url_post += "&receiveusers=" + encodeParam(receiveusers);
						url_post += "&wadmin=" + encodeParam(wadmin);// 用户身份认证
						dataHandler.obtainMessage(4, HttpGetPost.HttpGetShow(url_post)).sendToTarget();// 返回数据
					}
				}).start();

	}

	/**
	 * Adds receiveusers to the wadmin user's blacklist through blacklist.php. The only feedback is
	 * the toast from dataHandler case 4.
	 */
	public void init_black() {
		new Thread(new Runnable() { // 线程
					@Override
					public void run() {
						Message msg1 = mainHandler.obtainMessage();
						msg1.what = 98;
						mainHandler.sendMessage(msg1);
						String url_post = InterfaceValues.createURL("blacklist.php");
						url_post += "&act=add";
						url_post += "&receiveusers=" + encodeParam(receiveusers);
						url_post += "&wadmin=" + encodeParam(wadmin);// 用户身份认证
						dataHandler.obtainMessage(4, HttpGetPost.HttpGetShow(url_post)).sendToTarget();// 返回数据
					}
				}).start();

	}

	/**
	 * Reports receiveusers with contact as the cause. checkprompt already rejects blank text; this
	 * check still refuses an empty string from any other caller.
	 */
	public void init_report(String contact) {
		if (!contact.equals("")) {
			new Thread(new Runnable() { // 线程
						@Override
						public void run() {
							Message msg1 = mainHandler.obtainMessage();
							msg1.what = 98;
							mainHandler.sendMessage(msg1);
							String url_post = InterfaceValues.createURL("report.php");
							url_post += "&act=add";
							url_post += "&cause=" + encodeParam(contact);
							url_post += "&receiveusers=" + encodeParam(receiveusers);
							url_post += "&wadmin=" + encodeParam(wadmin);// 用户身份认证
							dataHandler.obtainMessage(4, HttpGetPost.HttpGetShow(url_post)).sendToTarget();// 返回数据
						}
					}).start();
		} else {
			Toast.makeText(mContext, "事由不能为空.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Inflates one chat row and appends it to linear_listview, the container rendered rows go into
	 * (not mListView). receiveusersl 1 picks the other side's layout and 0 the own side's, and the
	 * same value chooses the avatar. typeid 10, 9, 8, 7 and 6 show a fixed icon captioned with
	 * content. 5 loads its icon from voicetimes, 3 is a voice bubble, 2 a photo, and any other
	 * value the HTML text contenthtml.
	 */
	public void init_linear_listview(int adminx, int voicetime, String voicetimes, String addtime, final String content, int receiveusersl,
			int typeid, Spanned contenthtml) {
		LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		if (receiveusersl == 1) {
			view = layoutInflater.inflate(R.layout.item_recorder_l, null);
		} else {
			view = layoutInflater.inflate(R.layout.item_recorder, null);
		}
		// All views are looked up before branching, so both row layouts must contain every id used
		// here, or a later call on a null view throws.
		TextView seconds = (TextView) view.findViewById(R.id.id_recorder_time);
		ImageView thumbnail = (ImageView) view.findViewById(R.id.id_thumbnail);
		final LinearLayout length = (LinearLayout) view.findViewById(R.id.id_recorder_length);
		TextView content_time = (TextView) view.findViewById(R.id.id_recorder_content_time);
		TextView contentc = (TextView) view.findViewById(R.id.id_recorder_content);
		final LinearLayout id_recorder_length = (LinearLayout) view.findViewById(R.id.id_recorder_length);
		LinearLayout id_recorder_gift = (LinearLayout) view.findViewById(R.id.id_recorder_gift);
		final LinearLayout id_recorder_content_bg = (LinearLayout) view.findViewById(R.id.id_recorder_content_bg);
		final View id_recorder_anim = view.findViewById(R.id.id_recorder_anim);
		RoundImageView id_iconl = (RoundImageView) view.findViewById(R.id.id_icon);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		if (typeid == 10) {// 举报
			id_recorder_gift.setVisibility(View.VISIBLE);
			TextView id_text_gift = (TextView) view.findViewById(R.id.id_text_gift);
			ImageView id_gift = (ImageView) view.findViewById(R.id.id_gift);
			Bitmap bm3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.report_1);
			id_gift.setImageBitmap(bm3);
			id_text_gift.setText(content.toString());
			content_time.setText(addtime.toString());
			contentc.setVisibility(View.GONE);
			id_recorder_content_bg.setVisibility(View.GONE);
			thumbnail.setVisibility(View.GONE);
			id_recorder_length.setVisibility(View.GONE);
			seconds.setVisibility(View.GONE);
		} else if (typeid == 9) {// 黑名单
			id_recorder_gift.setVisibility(View.VISIBLE);
			TextView id_text_gift = (TextView) view.findViewById(R.id.id_text_gift);
			ImageView id_gift = (ImageView) view.findViewById(R.id.id_gift);
			Bitmap bm3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.black_1);
			id_gift.setImageBitmap(bm3);
			id_text_gift.setText(content.toString());
			content_time.setText(addtime.toString());
			contentc.setVisibility(View.GONE);
			id_recorder_content_bg.setVisibility(View.GONE);
			thumbnail.setVisibility(View.GONE);
			id_recorder_length.setVisibility(View.GONE);
			seconds.setVisibility(View.GONE);
		} else if (typeid == 8) {// 后宫线上
			id_recorder_gift.setVisibility(View.VISIBLE);
			TextView id_text_gift = (TextView) view.findViewById(R.id.id_text_gift);
			ImageView id_gift = (ImageView) view.findViewById(R.id.id_gift);
			Bitmap bm3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.harem_1);
			id_gift.setImageBitmap(bm3);
			id_text_gift.setText(content.toString());
			id_text_gift.setTag(content.toString());
			content_time.setText(addtime.toString());
			contentc.setVisibility(View.GONE);
			id_recorder_content_bg.setVisibility(View.GONE);
			thumbnail.setVisibility(View.GONE);
			id_recorder_length.setVisibility(View.GONE);
			seconds.setVisibility(View.GONE);
			// Tapping this row offers the accept prompt (checkprompt action 3) only when the row's
			// admin equals the reply's admin.
			view.setOnClickListener(new OnClickListener() {
				String photothumbnail = content;

				@Override
				public void onClick(View v) {
					if (adminx == admin) {// 权限自己确认
						checkprompt(1, "是否同意加入对方的逍遥阁", "提示", 3);
					}
				}
			});
		} else if (typeid == 7) {// 电话
			id_recorder_gift.setVisibility(View.VISIBLE);
			TextView id_text_gift = (TextView) view.findViewById(R.id.id_text_gift);
			ImageView id_gift = (ImageView) view.findViewById(R.id.id_gift);
			Bitmap bm3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.phone_1);
			id_gift.setImageBitmap(bm3);
			id_text_gift.setText(content.toString());
			content_time.setText(addtime.toString());
			contentc.setVisibility(View.GONE);
			id_recorder_content_bg.setVisibility(View.GONE);
			thumbnail.setVisibility(View.GONE);
			id_recorder_length.setVisibility(View.GONE);
			seconds.setVisibility(View.GONE);
		} else if (typeid == 6) {// 游戏状态
			id_recorder_gift.setVisibility(View.VISIBLE);
			TextView id_text_gift = (TextView) view.findViewById(R.id.id_text_gift);
			ImageView id_gift = (ImageView) view.findViewById(R.id.id_gift);
			Bitmap bm3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pair_list_1);
			id_gift.setImageBitmap(bm3);
			id_text_gift.setText(content);
			content_time.setText(addtime.toString());
			contentc.setVisibility(View.GONE);
			id_recorder_content_bg.setVisibility(View.GONE);
			thumbnail.setVisibility(View.GONE);
			id_recorder_length.setVisibility(View.GONE);
			seconds.setVisibility(View.GONE);
		} else if (typeid == 5) {// 礼物特效
			id_recorder_gift.setVisibility(View.VISIBLE);
			TextView id_text_gift = (TextView) view.findViewById(R.id.id_text_gift);
			ImageView id_gift = (ImageView) view.findViewById(R.id.id_gift);
			id_text_gift.setText(content);
			content_time.setText(addtime.toString());
			contentc.setVisibility(View.GONE);
			id_recorder_content_bg.setVisibility(View.GONE);
			thumbnail.setVisibility(View.GONE);
			id_recorder_length.setVisibility(View.GONE);
			seconds.setVisibility(View.GONE);
			if (!voicetimes.equals("")) {
				Picasso.with(mContext).load(voicetimes).resize(40, 40).centerInside().placeholder(R.drawable.personalspace_01)
						.error(R.drawable.error).into(id_gift);
			}
		} else if (typeid == 3) {// 录音
			contentc.setVisibility(View.GONE);
			id_recorder_content_bg.setVisibility(View.GONE);
			id_recorder_length.setVisibility(View.VISIBLE);
			content_time.setText(addtime.toString());
			seconds.setVisibility(View.VISIBLE);
			seconds.setText(Math.round(voicetime) + "\"");
			// The width grows linearly with the clip length. At 1080 px wide, a 30 s clip gets 162
			// + 756/60 × 30 = 540 px, and a 60 s clip reaches 918 px.
			ViewGroup.LayoutParams lp = length.getLayoutParams();
			lp.width = (int) (mMinItemWidth + (mMaxItemWidth / 60f * voicetime));
			thumbnail.setVisibility(View.GONE);
			id_recorder_gift.setVisibility(View.GONE);
			// The time label is hidden when addtime is empty, so voice rows with no timestamp
			// leave no gap.
			if (content_time.getText().toString().equals("")) {
				content_time.setVisibility(View.GONE);
			} else {
				content_time.setVisibility(View.VISIBLE);
			}
			// content is the audio source for playback. The playing animation is chosen by side,
			// and completion puts back the still image for that side.
			id_recorder_length.setOnClickListener(new OnClickListener() {
				String photothumbnail = content;

				@Override
				public void onClick(View v) {
					if (receiveusersl == 1) {
						id_recorder_anim.setBackgroundResource(R.drawable.play_animl);
					} else {
						id_recorder_anim.setBackgroundResource(R.drawable.play_anim);
					}
					AnimationDrawable animation = (AnimationDrawable) id_recorder_anim.getBackground();
					animation.start();
					MediaManager.playSound(photothumbnail, new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							if (receiveusersl == 0) {
								id_recorder_anim.setBackgroundResource(R.drawable.adj);
							} else {
								id_recorder_anim.setBackgroundResource(R.drawable.adjl);
							}
						}
					});
				}
			});
		} else if (typeid == 2) {// 照片
			contentc.setText(content);
			content_time.setText(addtime.toString());
			contentc.setVisibility(View.GONE);
			id_recorder_content_bg.setVisibility(View.GONE);
			id_recorder_length.setVisibility(View.GONE);
			seconds.setVisibility(View.GONE);
			thumbnail.setVisibility(View.VISIBLE);
			// For photo rows content is the image URL. An empty URL skips the load and leaves the
			// ImageView unset; a tap still opens photoActivity with the empty value.
			if (!content.equals("")) {
				Picasso.with(mContext).load(content).resize(100, 120).centerInside().placeholder(R.drawable.personalspace_01)
						.error(R.drawable.error).into(thumbnail);
			}
			thumbnail.setOnClickListener(new OnClickListener() {
				String photothumbnail = content;

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, photoActivity.class);
					intent.putExtra("photothumbnail", photothumbnail);
					startActivity(intent);
				}
			});
			id_recorder_gift.setVisibility(View.GONE);
		} else {
			// Text rows show the Spanned that MainHandler built through un_edcontent and
			// imageGetter, so image tokens appear as pictures.
			contentc.setText(contenthtml);
			content_time.setText(addtime.toString());
			contentc.setVisibility(View.VISIBLE);
			id_recorder_content_bg.setVisibility(View.VISIBLE);
			id_recorder_length.setVisibility(View.GONE);
			seconds.setVisibility(View.GONE);
			thumbnail.setVisibility(View.GONE);
			id_recorder_gift.setVisibility(View.GONE);
		}
		contentc.setTag(String.valueOf(this.receiveusers));
		// The listener keeps this row's adminx, so the avatar opens the details of that row's
		// author, not of whoever rendered last.
		id_iconl.setOnClickListener(new OnClickListener() {
			int receive = receiveusersl;
			int admin = adminx;

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, userdetailsActivity.class);
				intent.putExtra("wadminused", admin + "");
				intent.putExtra("cwtid", "5");
				startActivity(intent);
			}
		});
		// The avatar follows the reply's thumbnails: the own one for receiveusersl 0 and the other
		// user's for any other value. An empty URL leaves the layout default.
		if (receiveusersl == 0) {
			if (!adminthumbnail.equals("")) {
				Picasso.with(mContext).load(adminthumbnail).resize(40, 40).centerInside().into(id_iconl);
			}
		} else {
			if (!receiveusersthumbnail.equals("")) {
				Picasso.with(mContext).load(receiveusersthumbnail).resize(40, 40).centerInside().into(id_iconl);
			}
		}
		linear_listview.addView(view);
	}

	/**
	 * Binds the input bar. Any edit of the text box, including the setText("") after a send, swaps
	 * iv_chatwith_02 out for the send button iv_chatwith_05; switching to voice mode swaps them
	 * back. A finished recording is uploaded at once with type 4, the receiveusers id and its
	 * length in seconds, and the scroll view jumps to the bottom.
	 */
	private void initView() {
		edchatwith = (EditText) findViewById(R.id.edchatwith);
		iv_chatwith_02 = (ImageView) findViewById(R.id.iv_chatwith_02);
		iv_chatwith_03 = (ImageView) findViewById(R.id.iv_chatwith_03);
		iv_chatwith_04 = (ImageView) findViewById(R.id.iv_chatwith_04);
		iv_chatwith_05 = (ImageView) findViewById(R.id.iv_chatwith_05);
		iv_chatwith_02.setOnClickListener(this);
		iv_chatwith_03.setOnClickListener(this);
		iv_chatwith_04.setOnClickListener(this);
		iv_chatwith_05.setOnClickListener(this);
		edchatwith.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				iv_chatwith_02.setVisibility(View.GONE);
				iv_chatwith_05.setVisibility(View.VISIBLE);
			}
		});
		mListView = (ListView) findViewById(R.id.id_listview);
		mAudioRecorderButton = (AudioRecorderButton) findViewById(R.id.id_recorder_button);
		mAudioRecorderButton.setAudioFinishRecorderListener(new AudioFinishRecorderListener() {

			@Override
			public void onFinish(float seconds, String filePath) {
				HttpMultipartPostamr post = new HttpMultipartPostamr(mContext, filePath, wadmin, 4, Integer.parseInt(receiveusers), seconds);
				post.execute();
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	/**
	 * Wires mListView to mDatas through RecorderAdapter. Utility.setListViewHeightBasedOnChildren
	 * is called once here, while mDatas is still empty. Tapping a voice entry (index 3) plays its
	 * filePath with the animation for its side. Tapping an index 8 entry offers the accept prompt
	 * when adminx equals that entry's admin.
	 */
	private void setListViewAdapter() {
		mAdapter = new RecorderAdapter(this, mDatas);
		mListView.setAdapter(mAdapter);
		Utility.setListViewHeightBasedOnChildren(mListView);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick( //
					AdapterView<?> parent, View view, //
					int position, long id //
			) {
				final int cindex = mDatas.get(position).getReceive();
				final int ctype = mDatas.get(position).getIndex();
				int cadmin = mDatas.get(position).getAdmin();

				if (ctype == 3) {
					if (mAnimView != null) {
						mAnimView = null;
					}
					mAnimView = view.findViewById(R.id.id_recorder_anim);
					if (cindex == 0) {
						mAnimView.setBackgroundResource(R.drawable.play_anim);
					} else {
						mAnimView.setBackgroundResource(R.drawable.play_animl);
					}
					AnimationDrawable animation = (AnimationDrawable) mAnimView.getBackground();
					animation.start();
					MediaManager.playSound(mDatas.get(position).filePath, new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							if (cindex == 0) {
								mAnimView.setBackgroundResource(R.drawable.adj);
							} else {
								mAnimView.setBackgroundResource(R.drawable.adjl);
							}
						}
					});
				} else if (ctype == 8) {
					if (adminx == cadmin) {
						checkprompt(1, "是否同意加入对方的逍遥阁", "提示", 3);
					}
				}
			}
		});
		// Returning false passes every touch on to the ListView, so scrolling and item clicks
		// still work.
		mListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				default:
					break;
				}
				return false;
			}

		});
	}

	/**
	 * Created in onCreate on the main thread, so it handles messages there and owns the view
	 * updates driven by replies and other screens. Cases: 0 renders rows, 1 scrolls and refreshes
	 * item images, 4, 10 and 11 reload, 5 reacts to a game pick, 6 sends a move, 7 redraws the
	 * game panel, 96 reads a new intent, and 98 and 99 show and hide the overlay.
	 */
	public class MainHandler extends Handler {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Only the first load, while chatid is still "0", seeds vipadminlist. For example,
				// a history of 5 rows sets it to 5, so a non-VIP user's next send already hits the
				// cap.
				if (chatid.equals("0")) {
					vipadminlist = content_list.length();
				}
				content_list_int = content_list.length() - 1;
				try {
					// The array is walked backwards, so element 0 is appended last. With 3
					// elements the order is 2, 1, 0, and chatid ends as element 0's id. getString
					// and getInt throw on a missing key, which stops the walk and skips message 1,
					// but timer_list still restarts below.
					for (int i = content_list_int; i >= 0; i--) {
						JSONObject student = content_list.getJSONObject(i);
						String id = student.getString("id");
						if (i == 0) {
							chatid = id;
						}
						int typeid = student.getInt("typeid");
						String content = student.getString("content");
						String addtime = student.getString("addtime");
						int voicetime = student.getInt("voicetime");
						String voicetimes = student.getString("voicetimes");
						adminx = student.getInt("admin");
						int receiveusersl = student.getInt("receiveusersl");
						// content goes through un_edcontent and Html.fromHtml for text rows. The
						// raw content is passed too, because photo, voice and icon rows use it as
						// a URL or caption.
						String contentx = un_edcontent(content);
						Spanned contents = Html.fromHtml(contentx, imageGetter, null);
						init_linear_listview(adminx, voicetime, voicetimes, addtime, content, receiveusersl, typeid, contents);
					}
					// Message 1 is queued after the rows have been added, so the scroll to the
					// bottom sees them.
					msg1 = mainHandler.obtainMessage();
					msg1.what = 1;
					mainHandler.sendMessage(msg1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The poll loop is restarted here, in case 1 and in onResume. timer_list fires message 4
				// after 5 s, which calls init() again.
				timer_list.start();
				break;
			case 1:
				// Scrolls to the end, then reloads avatars, photos and gift icons for the visible
				// mListView items from mDatas. Any exception here is swallowed, so timer_list
				// always restarts and polling goes on.
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
				try {
					int listViewtop = mListView.getFirstVisiblePosition();
					int listViewend = mListView.getLastVisiblePosition();
					for (int i = listViewtop; i <= (listViewend + 1); i++) {
						View view = mListView.getChildAt(i);
						if (view != null) {
							RoundImageView list_id_icon = (RoundImageView) view.findViewById(R.id.id_icon);
							ImageView list_id_thumbnail = (ImageView) view.findViewById(R.id.id_thumbnail);
							ImageView id_gift = (ImageView) view.findViewById(R.id.id_gift);
							int receive = mDatas.get(i).getReceive(); // 左右
							int index = mDatas.get(i).getIndex(); // 类型
							String filePath = mDatas.get(i).getFilePath(); // 图片音频
							if (receive == 0) {
								if (!adminthumbnail.equals("")) {
									Picasso.with(mContext).load(adminthumbnail).resize(40, 40).centerInside().into(list_id_icon);
								}
							} else {
								if (!receiveusersthumbnail.equals("")) {
									Picasso.with(mContext).load(receiveusersthumbnail).resize(40, 40).centerInside().into(list_id_icon);
								}
							}
							if (index == 2) {
								if (!filePath.equals("")) {
									Picasso.with(mContext).load(filePath).resize(120, 120).centerInside().into(list_id_thumbnail);
								}
							}
							if (index == 5) {
								if (!filePath.equals("")) {
									Picasso.with(mContext).load(filePath).into(id_gift);
								}
							}
						}
					}
				} catch (Exception e) {

				}
				timer_list.start();
				break;
			case 4:
				init();
				break;
			// Posted after a game is picked in another screen. It resets the own label and, when a
			// game is set, shows its name and switches the hint to the move prompt.
			case 5:
				index_audiogame_member_text_1.setText("等待出招");
				if (indexaudiogame != 0) {
					// 获取游戏名字
					index_audiogame_member_text_2.setText(indexaudiogamename);
					index_audiogame_member_text_3.setText("点击出招");
				}
				break;
			// Posted after a move is made. It sends the current game, name and move number to the
			// server.
			case 6:
				init_game(indexaudiogame, indexaudiogamename, indexaudiogameno);
				break;
			case 7:
				// Runs after each reply. With a game set, each nonzero move is drawn and the panel
				// is shown. The moves must be 1 to 10 for game 1 and 1 to 3 for game 2, or
				// dipgame's array lookup throws; game 3 only shows its name. With no game, the
				// labels reset, the panel hides and both slots are cleared.
				if (indexaudiogame != 0) {
					if (indexaudiogamenoa != 0) {
						dipgame(indexaudiogame, (indexaudiogamenoa - 1), 0, 0);
					}
					// The own move goes to the own slot (0); the other's move takes the slot
					// zwegame picks once the other has moved.
					if (indexaudiogamenob != 0) {
						dipgame(indexaudiogame, (indexaudiogamenob - 1), 1, zwegame);
					}
					// 获取游戏名字
					index_audiogame_member_text_2.setText(indexaudiogamename);
					index_audiogame.setVisibility(View.VISIBLE);
				} else {
					index_audiogame_member_text_1.setText("等待出招");
					index_audiogame_member_text_2.setText("请选择游戏");
					index_audiogame_member_text_3.setText("点击选择");
					index_audiogame.setVisibility(View.GONE);
					dipgame(0, 0, 3, 0);
				}
				break;
			// Messages 10 and 11 reload the chat exactly like message 4.
			case 10:
				init();
				break;
			case 11:
				init();
				break;
			// processExtraData throws when an extra it reads is missing, because getStringExtra
			// then returns null. The catch drops such an intent without feedback.
			case 96:
				try {
					processExtraData();
				} catch (Exception e) {
				}
				break;
			// Worker threads post 98 to show the overlay and 99 to hide it, instead of touching
			// views themselves.
			case 98:
				hprogress(0);
				break;
			case 99:
				hprogress(1);
				break;
			}
		}
	}

	/**
	 * Draws one move image into a panel slot. tid 1 uses a set of ten icons and tid 2 a set of
	 * three; other tid values draw nothing. id is the 0-based index into that set. xzwegame 0
	 * targets slot 3 (image int_3, hiding text_3); any other value targets slot 1. xid 0 and 1
	 * draw the same way. Any other xid hides both images and restores both labels, as MainHandler
	 * case 7 does with dipgame(0, 0, 3, 0).
	 */
	public void dipgame(int tid, int id, int xid, int xzwegame) { // 1.超级大转盘,2.石头剪刀布
		if (xid == 0) {
			if (tid == 1) {
				int img[] = { R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3, R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6,
						R.drawable.icon_7, R.drawable.icon_8, R.drawable.icon_9, R.drawable.icon_10 };
				Bitmap bm3 = BitmapFactory.decodeResource(getResources(), img[id]);
				if (xzwegame == 0) {
					index_audiogame_member_int_3.setImageBitmap(bm3);
					index_audiogame_member_int_3.setVisibility(View.VISIBLE);
					index_audiogame_member_text_3.setVisibility(View.GONE);
				} else {
					index_audiogame_member_int_1.setImageBitmap(bm3);
					index_audiogame_member_int_1.setVisibility(View.VISIBLE);
					index_audiogame_member_text_1.setVisibility(View.GONE);
				}
			}
			if (tid == 2) {
				int img[] = { R.drawable.bu2, R.drawable.jiandaoicon2, R.drawable.shitou2 };
				Bitmap bm3 = BitmapFactory.decodeResource(getResources(), img[id]);
				if (xzwegame == 0) {
					index_audiogame_member_int_3.setImageBitmap(bm3);
					index_audiogame_member_int_3.setVisibility(View.VISIBLE);
					index_audiogame_member_text_3.setVisibility(View.GONE);
				} else {
					index_audiogame_member_int_1.setImageBitmap(bm3);
					index_audiogame_member_int_1.setVisibility(View.VISIBLE);
					index_audiogame_member_text_1.setVisibility(View.GONE);
				}
			}
		} else if (xid == 1) {
			if (tid == 1) {
				int img[] = { R.drawable.icon_1, R.drawable.icon_2, R.drawable.icon_3, R.drawable.icon_4, R.drawable.icon_5, R.drawable.icon_6,
						R.drawable.icon_7, R.drawable.icon_8, R.drawable.icon_9, R.drawable.icon_10 };
				Bitmap bm3 = BitmapFactory.decodeResource(getResources(), img[id]); // 超级大转盘
				if (xzwegame == 0) {
					index_audiogame_member_int_3.setImageBitmap(bm3);
					index_audiogame_member_int_3.setVisibility(View.VISIBLE);
					index_audiogame_member_text_3.setVisibility(View.GONE);
				} else {
					index_audiogame_member_int_1.setImageBitmap(bm3);
					index_audiogame_member_int_1.setVisibility(View.VISIBLE);
					index_audiogame_member_text_1.setVisibility(View.GONE);
				}
			}
			if (tid == 2) {
				int img[] = { R.drawable.bu2, R.drawable.jiandaoicon2, R.drawable.shitou2 };
				Bitmap bm3 = BitmapFactory.decodeResource(getResources(), img[id]); // 石头剪刀布
				if (xzwegame == 0) {
					index_audiogame_member_int_3.setImageBitmap(bm3);
					index_audiogame_member_int_3.setVisibility(View.VISIBLE);
					index_audiogame_member_text_3.setVisibility(View.GONE);
				} else {
					index_audiogame_member_int_1.setImageBitmap(bm3);
					index_audiogame_member_int_1.setVisibility(View.VISIBLE);
					index_audiogame_member_text_1.setVisibility(View.GONE);
				}
			}
		} else {
			Bitmap bm3 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_1);
			index_audiogame_member_int_1.setImageBitmap(bm3);
			index_audiogame_member_int_1.setVisibility(View.GONE);
			index_audiogame_member_text_1.setVisibility(View.VISIBLE);

			index_audiogame_member_int_3.setImageBitmap(bm3);
			index_audiogame_member_int_3.setVisibility(View.GONE);
			index_audiogame_member_text_3.setVisibility(View.VISIBLE);

			index_audiogame_member_text_1.setText("等待出招");
			index_audiogame_member_text_2.setText("请选择游戏");
			index_audiogame_member_text_3.setText("点击选择");
		}
	}

	/**
	 * Converts dp to pixels, rounding by adding 0.5 before the int cast truncates. For example, 10
	 * dp at density 2.75 is 27.5, and adding 0.5 gives 28.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Adds one 80×80 px image, decoded from the file path resource, at index 1 of mFrameLayout,
	 * and drops it from 100 px above the top to the bottom edge. X is random in [0, screenWidth −
	 * 60 dp + 30): at 1080 px and density 3 that is 0 to 929. Each fall lasts 1000 to 2999 ms.
	 * mFrameLayout must already have a child at index 0, or addView throws. An unreadable file
	 * gives a null bitmap and an empty image.
	 */
	public void addViewlist(final String resource) {
		animation_view = new ImageView(mContext);
		Bitmap bitmap = BitmapFactory.decodeFile(resource);
		animation_view.setImageBitmap(bitmap);
		mParams = new RelativeLayout.LayoutParams(80, 80);
		mFrameLayout.addView(animation_view, 1, mParams);
		animation_view.setX(new Random().nextInt((screenWidth - dip2px(this, 60)) + 30));
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(animation_view, "translationY", -100, screenHeight).setDuration(
				new Random().nextInt(2000) + 1000);
		objectAnimator.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback pauses with the screen, resumes in onResume and is released in onDestroy.
		MediaManager.pause();
		// Polling stops here; onResume below starts it again.
		timer_list.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MediaManager.resume();
		// Restarting the countdown here resumes polling within 5 s of returning to the screen.
		timer_list.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MediaManager.release();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Dispatches every view registered with this. The VIP-only actions compare vipadmin with "1"
	 * and otherwise show the same refusal toast.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.index_column_01: // 逍遥阁
			// Offers the fixed comma-separated list as checkprompt action 0. The tapped position
			// is then sent as the typeid.
			if (vipadmin.equals("1")) {
				checkprompt(
						0,
						"皇后,贵妃,淑妃,德妃,贤妃,宸妃,贵仪,贵容,淑仪,淑容,顺仪,顺容,婉仪,婉容,昭仪,昭容,昭媛,修仪,修容,修媛,充仪,充容,充媛,婕妤,美人,才人",
						"请选择逍遥阁地位", 0);// 1逍遥阁
				index_column.setVisibility(View.GONE);
			} else {
				Toast.makeText(mContext, "此功能普通用户无法使用!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.index_column_02:
			checkprompt(1, "是否将对方加入黑名单!", "提示", 1); // 1黑名单
			index_column.setVisibility(View.GONE);
			break;
		case R.id.index_column_03:
			checkprompt(2, "", "请输入举报内容", 2); // 举报
			index_column.setVisibility(View.GONE);
			break;
		case R.id.evaluation_button2:
			init_Evaluation(); // 评价
			index_evaluation.setVisibility(View.GONE);
			break;
		// With no game set, this opens the game picker. With game 1 or 2 it opens that game's
		// screen to make a move; game 3 does nothing here.
		case R.id.index_audiogame_member_text_3: // 选择游戏
			if (indexaudiogame == 0) {
				intent = new Intent(mContext, GameActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else if (indexaudiogame == 1) {
				intent = new Intent(mContext, TurntableActivity.class);
				startActivity(intent);
			} else if (indexaudiogame == 2) {
				intent = new Intent(mContext, RockpaperscissorsActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.index_audiogame_b: // 出招
			// This only warns when no game is set. With a game, the tap does nothing.
			if (indexaudiogame == 0) {
				Toast.makeText(mContext, "请先选择游戏!", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.iv_member_receiveusers:
			intent = new Intent(mContext, userdetailsActivity.class);
			intent.putExtra("wadminused", receiveusers);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.iv_member_adminthumbnail:
			intent = new Intent(mContext, userdetailsActivity.class);
			intent.putExtra("wadminused", "0");
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.iv_chatwith_list_01: // 游戏
			index_audiogame.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_chatwith_list_02: // 礼物
			intent = new Intent(mContext, giftsActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.iv_chatwith_list_03: // 图片
			if (vipadmin.equals("1")) {
				options();
			} else {
				Toast.makeText(mContext, "此功能普通用户无法使用!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.iv_chatwith_list_04: // 评价
			index_evaluation.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_chatwith_list_05:
			if (vipadmin.equals("1")) {
				// Opens the IM screen with the own IM user from the user_imfo preferences, plus
				// the other user's name, picture and contact taken from the last reply.
				SharedPreferences userImfo = getSharedPreferences("user_imfo", Context.MODE_PRIVATE);
				String im_user = userImfo.getString("user", "");
				userImfo.getString("userdoid", "");

				Intent intentc = new Intent(mContext, ImMainActivity.class);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				intentc.putExtra("from", im_user);
				intentc.putExtra("froms", usernam_from_r);
				intentc.putExtra("type", "audio");
				intentc.putExtra("thumbnail_im", thumbnail_im);
				intentc.putExtra("contact_im", contact_im);
				intentc.putExtra("tid", "0");
				startActivity(intentc);
			} else {
				Toast.makeText(mContext, "此功能普通用户无法使用!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.iv_chatwith_04: // 语音
			if (vipadmin.equals("1")) {
				// textindex 0 switches back to the text box. Otherwise the keyboard is hidden, the
				// record button is shown, and iv_chatwith_02 takes the send button's place.
				mListView.setSelection(mDatas.size() - 1);
				if (textindex == 0) { // 输入
					mAudioRecorderButton.setVisibility(View.GONE);
					edchatwith.setVisibility(View.VISIBLE);
					textindex = 1;
				} else {
					hideKeyboard();
					mAudioRecorderButton.setVisibility(View.VISIBLE);
					edchatwith.setVisibility(View.GONE);
					textindex = 0;

					iv_chatwith_02.setVisibility(View.VISIBLE);
					iv_chatwith_05.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(mContext, "此功能普通用户无法使用!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.iv_chatwith_03: // 表情
			if (end_title_auexpression.getVisibility() == View.GONE) {
				end_title_auexpression.setVisibility(View.VISIBLE);
			} else {
				end_title_auexpression.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_chatwith_05: // 发送
			end_title_auexpression.setVisibility(View.GONE);
			Date date;
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
			date = new Date(System.currentTimeMillis());
			content_time = simpleDateFormat.format(date).toString();
			String edcontent = edchatwith.getText().toString();
			// Html.toHtml wraps the text in a paragraph carrying a dir attribute. Removing
			// dir="ltr" leaves "<p >", which op_edcontent strips, and then image tags become
			// tokens.
			edcontent = Html.toHtml(edchatwith.getText()).replace("dir=\"ltr\"", "").replace("\n", "").replace("<p>", "").replace("</p>", "");
			edcontent = op_edcontent(edcontent);
			// Only text mode sends. VIP users always send. Other users are blocked once
			// vipadminlist is above 4, unless indexgender is 2; they then get the top-up prompt
			// (action 4) and the box is cleared. The counter below rises on every tap, even when
			// nothing is sent.
			if (textindex != 0) {
				cptemp = ""; // 输入框清空，表情记录随之清空
				if (vipadmin.equals("1")) {
					init_add(edcontent, chatid, 1);
					edchatwith.setText("");
				} else {
					if ((vipadminlist > 4) && (indexgender != 2)) {
						edchatwith.setText("");
						checkprompt(1, "普通用户聊天次数已满,请加入会员后续继使用!", "提示", 4);
					} else {
						init_add(edcontent, chatid, 1);
						edchatwith.setText("");
					}
				}
			}
			scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			vipadminlist += 1;
			break;
		case R.id.top_title_03:
			if (index_column.getVisibility() == View.GONE) {
				index_column.setVisibility(View.VISIBLE);
			} else {
				index_column.setVisibility(View.GONE);
			}
			break;

		// The own avatar passes 0 as wadminused and the other's passes receiveusers. Both use
		// cwtid "3".
		case R.id.top_member_logo_1:
			intent = new Intent(mContext, userdetailsActivity.class);
			intent.putExtra("wadminused", 0);
			intent.putExtra("cwtid", "3");
			startActivity(intent);
			break;
		case R.id.top_member_logo_2:
			intent = new Intent(mContext, userdetailsActivity.class);
			intent.putExtra("wadminused", receiveusers);
			intent.putExtra("cwtid", "3");
			startActivity(intent);
			break;
		case R.id.top_title_01:
			// Either way this screen finishes. audioreturn picks which screen opens in its place.
			if (audioreturn.equals("1")) {
				intent = new Intent(mContext, filtershowActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				finish();
			} else {
				intent = new Intent(mContext, messageActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				finish();
			}
			break;
		}
	}

	/**
	 * Handles taps on the image grid, whose views carry tags. The tag "f_static_0_0" removes the
	 * last entry of cptemp and rebuilds the box from the remaining tokens only, so typed text is
	 * dropped: "(f_static_001),(f_static_002)," becomes "(f_static_001),". With cptemp empty,
	 * split gives one empty entry and the box is cleared. Any other tag is appended to cptemp and,
	 * after un_edcontent, to the box; a tag that is not a token shows as plain text.
	 */
	public void auexpression(View v) {
		String index = v.getTag().toString();
		if (index.equals("f_static_0_0")) {
			temp = cptemp.split(",");
			String cptempc = "";
			for (int i = 0; i < temp.length; i++) {
				if (temp.length - 1 != i) {
					cptempc += temp[i] + ",";
				}
			}
			cptemp = cptempc;
			String tag = un_edcontent(cptempc.replace(",", ""));
			edchatwith.setText(Html.fromHtml(tag, imageGetter, null));
		} else {
			cptemp += index + ",";
			String tag = un_edcontent(index);
			edchatwith.append(Html.fromHtml(tag, imageGetter, null));
		}
	}

	/**
	 * Opens SelectPicPopupWindow for a result. onActivityResult branches on the result code, not
	 * on the request code 1 used here.
	 */
	protected void options() {
		Intent it = new Intent(AudioActivity.this, SelectPicPopupWindow.class);
		startActivityForResult(it, 1);
	}

	/**
	 * Only result code 1 is handled. A content Uri is loaded as a full bitmap; without one, the
	 * "data" extra bitmap is used. Either way the image is saved through saveBitmap and uploaded
	 * with type 3 to receiveusers. Only the Uri path is inside a try, so only its failures show
	 * the failure toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
			if (data != null) {
				Uri mImageCaptureUri = data.getData();
				if (mImageCaptureUri != null) {
					try {
						Bitmap image = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mImageCaptureUri);
						if (image != null) {
							String giftbms = saveBitmap.saveBitmap(mContext, image);
							HttpMultipartPostus post = new HttpMultipartPostus(mContext, giftbms, wadmin, 3, Integer.parseInt(receiveusers));
							post.execute();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(mContext, "上传失败!", Toast.LENGTH_SHORT).show();
					}
				} else {
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap image = extras.getParcelable("data");
						if (image != null) {
							String giftbms = saveBitmap.saveBitmap(mContext, image);
							HttpMultipartPostus post = new HttpMultipartPostus(mContext, giftbms, wadmin, 3, Integer.parseInt(receiveusers));
							post.execute();
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the soft keyboard using edchatwith's window token. This happens only while the input
	 * method is active and some view has focus with a window token.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(edchatwith.getWindowToken(), 0);
			}
		}
	}

	/**
	 * One chat entry for mDatas and RecorderAdapter. admin is the author id and index the entry
	 * type; the click and refresh code treat 3 as voice, 2 as photo, 5 as gift and 8 as the accept
	 * prompt. receive is the side, with 0 the own. filePath is the media URL or path, time the
	 * voice length, and contenthtml the rendered text.
	 */
	class Recorder { // 录音的实体类
		int admin;
		int index;
		float time;
		String filePath;
		String content_time;
		String content;
		int receive;
		Spanned contenthtml;

		public void setContenthtml(Spanned contenthtml) {
			this.contenthtml = contenthtml;
		}

		public Spanned getContenthtml() {
			return contenthtml;
		}

		public int getAdmin() {
			return admin;
		}

		public void setAdmin(int admin) {
			this.admin = admin;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getReceive() {
			return receive;
		}

		public void setReceive(int receive) {
			this.receive = receive;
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

		public float getTime() {
			return time;
		}

		public void setTime(float time) {
			this.time = time;
		}

		public String getFilePath() {
			return filePath;
		}

		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}

		/**
		 * The argument order differs from the field order: index, the type, comes second to last,
		 * after receive.
		 */
		public Recorder(int admin, float time, String filePath, String content_time, String content, int receive, int index, Spanned contenthtml) {
			this.admin = admin;
			this.index = index;
			this.time = time;
			this.filePath = filePath;
			this.content_time = content_time;
			this.content = content;
			this.receive = receive;
			this.contenthtml = contenthtml;
		}
	}

	/**
	 * 处理其他activity传递过来的值
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed because processExtraData reads getIntent(), which would otherwise
		// keep returning the intent that first created the screen.
		setIntent(intent);
		// The work is posted as message 96 instead of called here, so it runs later from the queue
		// and its exceptions are swallowed in MainHandler.
		msg1 = mainHandler.obtainMessage();
		msg1.what = 96;
		mainHandler.sendMessage(msg1);
	}

	/**
	 * Acts on results other screens send back, keyed on tid. A gift ends with a reload (message
	 * 4), a move with message 6, and a game pick with message 5. Every extra read on a path must
	 * be present: a null makes equals or parseInt throw, and MainHandler case 96 swallows that.
	 */
	private void processExtraData() {
		Intent intent = getIntent();
		String tid = intent.getStringExtra("tid"); // 0:礼物 3:游戏出招 其他:选择游戏
		if (tid.equals("0")) {
			String giftid = intent.getStringExtra("giftid");
			String numbers = intent.getStringExtra("numbers");
			String giftbm = intent.getStringExtra("giftbm");
			String typeid = intent.getStringExtra("typeid"); // 1.礼物特效 3.阶段礼物
			// For typeid "1", 15 copies of the image at the local path giftbm fall across the
			// screen.
			if (typeid.equals("1")) {
				mFrameLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < 15; i++) {
					addViewlist(giftbm);
				}
			}
			String giftcontent = "";
			if (typeid.equals("3")) {
				// Gift 17 opens the airship screen with greeting texts built from both contact
				// names and giftcontent. Gift 18 opens the fireworks screen. An empty other-user
				// name is replaced by a fixed default first.
				if (giftid.equals("17")) {
					giftcontent = intent.getStringExtra("giftcontent");
					// 阶段礼物画面
					if (receiveuserscontact.equals("")) {
						receiveuserscontact = "美人鱼";
					}
					Intent intent1 = new Intent(mContext, AirshipActivity.class);
					intent1.putExtra("receiveusers", admincontact + "为" + receiveuserscontact + "环球旅行");
					intent1.putExtra("giftcontent", giftcontent);
					intent1.putExtra("admincontact", admincontact);
					intent1.putExtra("receiveuserscontact", "亲爱的" + receiveuserscontact + ":");
					intent1.putExtra("adminthumbnail", adminthumbnail);
					intent1.putExtra("receiveusersthumbnail", receiveusersthumbnail);
					startActivity(intent1);
				}
				if (giftid.equals("18")) { // 烟花
					intent = new Intent(mContext, FireworksActivity.class);
					if (receiveuserscontact.equals("")) {
						receiveuserscontact = "美人鱼";
					}
					intent.putExtra("receiveusers", admincontact + "为" + receiveuserscontact);
					intent.putExtra("tid", "1");
					startActivity(intent);
				}
			}
			// Gift id 0 skips the server record but still reloads the chat. giftcontent is
			// non-empty only for gift 17, and numbers must parse as an int.
			if (Integer.parseInt(giftid) != 0) {
				init_eadd(Integer.parseInt(giftid), Integer.parseInt(numbers), giftcontent);
			}
			Message msgs1 = mainHandler.obtainMessage();
			msgs1.what = 4;
			mainHandler.sendMessage(msgs1);
		} else if (tid.equals("3")) {
			// ntypeid is the 1-based move. It is stored as indexaudiogameno for init_game and
			// drawn right away in the own slot at index ntypeid − 1, before the server confirms
			// it. For example, ntypeid "2" in game 2 shows the image at index 1.
			int typeid = Integer.parseInt(intent.getStringExtra("typeid")); // 游戏种类
			int ntypeid = Integer.parseInt(intent.getStringExtra("ntypeid")) - 1; // 游戏ID
			indexaudiogameno = Integer.parseInt(intent.getStringExtra("ntypeid"));
			dipgame(typeid, ntypeid, 0, 0);// 显示在自己的游戏
			Message msgs1 = mainHandler.obtainMessage();
			msgs1.what = 6;
			mainHandler.sendMessage(msgs1);
		} else {
			// A picked game is stored both as indexaudiogame and as indexaudiogamechosen, so a
			// following reply that reports no server game keeps it. typeid must be numeric, or
			// parseInt throws.
			String typeid = intent.getStringExtra("typeid"); // 游戏种类
			String typeidname = intent.getStringExtra("typeidname"); // 游戏种名字
			indexaudiogamename = typeidname;
			indexaudiogame = Integer.parseInt(typeid);
			indexaudiogamechosen = indexaudiogame;
			Message msgs1 = mainHandler.obtainMessage();
			msgs1.what = 5;
			mainHandler.sendMessage(msgs1);
		}

	}
}
