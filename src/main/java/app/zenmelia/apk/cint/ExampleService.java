/*
 * Runs a repeating poll for counters from the server. Message 0 on mainHandler starts a one-shot
 * Timer, saves the last parsed counters to the user_chat preferences and sends message 6565 to the
 * home and message activities. When the timer fires, its thread reads the weadmin file, requests
 * appkey.php with act=list, stores the body in the static jsomcontent and signals dataHandler.
 * dataHandler parses that JSON into the static counters, chooses the next delay and posts message
 * 0 again, so each round starts the next one until onDestroy stops it.
 */
package app.zenmelia.apk.cint;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import app.zenmelia.apk.bottle.homeActivity;
import app.zenmelia.apk.control.HttpGetPost;
import app.zenmelia.apk.control.Wadmintxt;
import app.zenmelia.apk.controls.InterfaceValues;
import app.zenmelia.apk.message.messageActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ExampleService extends Service {
	Context context;
	public static MainHandler mainHandler;
	/**
	 * Holds the last Message posted to mainHandler; every post obtains a fresh Message into this
	 * slot.
	 */
	private static Message msg1 = null;
	Timer timer;
	TimerTask timerTask;
	/**
	 * Milliseconds from one round's message 0 to its fetch: 10000 normally, 20000 after a reply
	 * with error 2. dataHandler sets it just before posting message 0, so a new value applies to
	 * the very next round.
	 */
	static int pollDelay = 10000;

	/**
	 * Last values parsed from the server reply, kept static so MainHandler can save them; they
	 * stay 0 until the first reply is parsed.
	 */
	static int kcontent = 0;
	static int ksigningift = 0;
	static int kdogfood = 0;

	static int ksigningift1 = 0;
	static int ksigningift2 = 0;
	static int ksigningift3 = 0;
	static int ksigningift4 = 0;
	static int ksigningift5 = 0;
	static int ksigningift6 = 0;
	static int ksigningift7 = 0;

	/**
	 * Rewritten on the timer thread at every round from the weadmin file.
	 */
	String weadmin = "";

	public ExampleService() {

	}

	@Override
	public void onCreate() {//启动 此处执行一次
		context = this;
		// Created in onCreate, so this handler is bound to the main thread's looper and all
		// message 0 work runs there.
		mainHandler = new MainHandler();
		msg1 = mainHandler.obtainMessage();
		msg1.what = 0;
		mainHandler.sendMessage(msg1);
		super.onCreate();
	}

	/**
	 * Only what 0 is handled; any other code is ignored.
	 */
	public class MainHandler extends Handler {// 使用handler传到主线程更新UI
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// This only schedules the fetch pollDelay ms ahead, so the values saved below come
				// from the previous round, all 0 on the first.
				StartTimer();
				SharedPreferences user_chat = context.getSharedPreferences(
						"user_chat", 0);

				// Each key gets its own editor and a synchronous commit, and the number is stored
				// as a string, e.g. 3 becomes "3".
				user_chat.edit().putString("kcontent", kcontent + "").commit();
				user_chat.edit().putString("ksigningift", ksigningift + "")
						.commit();
				user_chat.edit()
						.putString("kdogfood", kdogfood + "").commit();

				user_chat.edit()
				.putString("ksigningift1", ksigningift1 + "").commit();
				user_chat.edit()
				.putString("ksigningift2", ksigningift2 + "").commit();
				user_chat.edit()
				.putString("ksigningift3", ksigningift3 + "").commit();
				user_chat.edit()
				.putString("ksigningift4", ksigningift4 + "").commit();
				user_chat.edit()
				.putString("ksigningift5", ksigningift5 + "").commit();
				user_chat.edit()
				.putString("ksigningift6", ksigningift6 + "").commit();
				user_chat.edit()
				.putString("ksigningift7", ksigningift7 + "").commit();
				// Any exception while reaching either activity's static handler is ignored, so one
				// activity failing does not stop the other or the next round.
				try {
					Message msg6565 = homeActivity.mainHandler.obtainMessage();
					msg6565.what = 6565;
					homeActivity.mainHandler.sendMessage(msg6565);
				} catch (Exception e) {}

				try {
					Message msg6565 = messageActivity.mainHandler.obtainMessage();
					msg6565.what = 6565;

					messageActivity.mainHandler.sendMessage(msg6565);
				} catch (Exception e) {}


				break;
			}// end of switch
		}// end of handleMessage
	}// end of mainHandler

	/**
	 * Each call schedules exactly one fetch; the following round only begins when dataHandler
	 * posts message 0 again.
	 */
	public void StartTimer() {

		// The previous round's timer has run its one task; cancelling it ends its thread.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {

				// The file is read again at every round, so a weadmin file emptied after error 2
				// gives an empty wadmin on the next request.
				weadmin = Wadmintxt.replaceBlank(Wadmintxt.loadFromSDFile(Wadmintxt.WaPath + "/weadmin"));

				// 连接指定来连接接口
				url_post = InterfaceValues.createURL("appkey.php");
				// The query adds act=list and puts the weadmin text into both wadmin and time.
				url_post = url_post + "&act=list";
				url_post = url_post + "&wadmin=" + weadmin;
				url_post = url_post + "&time=" + weadmin;

				// The blocking request runs on the Timer thread; its body reaches dataHandler only
				// through the static jsomcontent.
				jsomcontent = HttpGetPost.HttpGetShow(url_post);

				dataHandler.sendEmptyMessage(0);

			}

		};
		timer.schedule(timerTask, pollDelay);
	}

	private static String url_post;
	private static String jsomcontent;
	private static Handler dataHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					JSONObject object;
					try {
						// A JSONException here is printed and message 0 is posted again with the
						// delay unchanged. Any other exception goes to the outer catch, which
						// re-arms at 10 s.
						object = new JSONObject(jsomcontent);
						// optInt gives 0 for a missing or non-numeric key, so a reply that lacks a
						// field resets that counter to 0.
						int error = object.optInt("error");

						ksigningift = object.optInt("signingift");
						kdogfood = object.optInt("dogfood");
						kcontent = object.optInt("totalchat");

						ksigningift1 =	object.optInt("signingift1");
						ksigningift2 =	object.optInt("signingift2");
						ksigningift3 =	object.optInt("signingift3");
						ksigningift4 =	object.optInt("signingift4");
						ksigningift5 =	object.optInt("signingift5");
						ksigningift6 =	object.optInt("signingift6");
						ksigningift7 =	object.optInt("signingift7");

						// Error 2 moves the next fetch 20 s out and empties the stored weadmin
						// file if it still holds text.
						if (error == 2) {
							pollDelay = 20000;

							msg1 = mainHandler.obtainMessage();
							msg1.what = 0;
							mainHandler.sendMessage(msg1);

							if (!Wadmintxt.replaceBlank(Wadmintxt.loadFromSDFile(Wadmintxt.WaPath + "/weadmin")).equals("")) {
								Wadmintxt.writeTextToFile("", Wadmintxt.WaPath, "/weadmin");
							}

						} else {

							pollDelay = 10000;
							msg1 = mainHandler.obtainMessage();
							msg1.what = 0;
							mainHandler.sendMessage(msg1);

						}
					} catch (JSONException e) {
						e.printStackTrace();
						mainHandler.sendEmptyMessage(0);
					}

				} catch (Exception e) {
					pollDelay = 10000;
					msg1 = mainHandler.obtainMessage();
					msg1.what = 0;
					mainHandler.sendMessage(msg1);

				}

				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the polling loop: the pending round and its timer.
		mainHandler.removeMessages(0);
		if (timer != null) {
			timer.cancel();
		}

	}

}
