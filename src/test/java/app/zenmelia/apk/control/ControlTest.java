/*
 * Exercises the app's small HTTP and utility classes against the test server. It covers the static
 * HttpGetPost helpers and the GetDateFromHttp and GetDateFromHttps readers in their GET, POST,
 * stream and failure cases, plus UTF-8 handling of long Chinese text. It also covers the helpers
 * for toasts, saved settings, installed-package checks and picking images from the camera or the
 * album. The nested Gallery provider feeds a one-row media cursor whose path and size the image
 * test sets through static fields between queries.
 */
package app.zenmelia.apk.control;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;

import app.zenmelia.apk.AppTest;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ControlTest extends AppTest {

	@Test
	public void httpGetPostReachesTheConfiguredServer() throws Exception {
		// The first three helpers fetch the same member record by GET with page and query, GET
		// with a full path, and POST, so their replies are compared with one another.
		JSONObject member = new JSONObject(HttpGetPost.coByHttpGet("member.php", "act=home&wadmin=zm0001"));
		assertEquals("林浩然", member.getString("contact"));
		// Comparing the toString forms checks that the whole JSON reply matches, not just one
		// field.
		assertEquals(member.toString(), new JSONObject(HttpGetPost.ptypeByHttpGet("member.php?act=home&wadmin=zm0001")).toString());
		assertEquals("林浩然", new JSONObject(HttpGetPost.contentByHttpPost("member.php?act=home&wadmin=zm0001")).getString("contact"));
		assertEquals(2, new JSONObject(HttpGetPost.bannerByHttpGet("1", "zm0001")).getJSONArray("content").length());
		assertEquals(1, new JSONObject(HttpGetPost.praiseByHttpGet("1", "7", "1", "zm0001", "1")).getInt("count"));
		// The admin server's stand-in refuses registration.
		assertEquals(0, new JSONObject(HttpGetPost.getmsg("sign")).getInt("error"));
		// Postadd gets the same error 0 reply as getmsg.
		assertEquals(0, new JSONObject(HttpGetPost.Postadd("name", "area", "tel", "sign")).getInt("error"));
	}

	@Test
	public void httpPostSendsChineseAsUtf8() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("act", "add"));
		params.add(new BasicNameValuePair("chatid", "0"));
		params.add(new BasicNameValuePair("typeid", "1"));
		params.add(new BasicNameValuePair("contact", "晚安(f_static_001)"));
		params.add(new BasicNameValuePair("receiveusers", "4"));
		params.add(new BasicNameValuePair("wadmin", "zm0001"));
		// Posts a chat message as form parameters; lastMessage then shows whether the Chinese text
		// and the bracketed code arrived intact.
		HttpGetPost.HttpPOSTShow(server.apiBase() + "chatlist.php", params);
		assertEquals("晚安(f_static_001)", lastMessage().get("content"));
	}

	@Test
	public void getDateFromHttpGetsPostsAndFails() throws Exception {
		GetDateFromHttp http = new GetDateFromHttp(app);
		String url = server.apiBase() + "member.php?act=home&wadmin=zm0001";
		// Reads the same member record by GET and then by POST, with the query sent as the body.
		assertEquals("林浩然", new JSONObject(http.obtainData(url, 5000, false)).getString("contact"));
		assertEquals("林浩然", new JSONObject(http.obtainDataForPost(server.apiBase() + "member.php", "act=home&wadmin=zm0001", 5000, false)).getString("contact"));
		// Reads a binary file as a raw stream; 0x89 is the first byte of the PNG signature, so the
		// bytes arrive undecoded.
		try (InputStream in = http.obtainDataInputstreamForGet(server.adminBase() + "files/user_01.png", 5000, false)) {
			assertEquals(0x89, in.read());
		}
		// A path the server does not serve gives null rather than the body of an error reply.
		assertNull(http.obtainData(server.adminBase() + "nothing", 5000, false));
		// Stopping the server here makes every later call in this test fail to connect.
		server.stop();
		// With its last argument true, the failed POST returns an empty string and shows the
		// network toast.
		assertEquals("", http.obtainDataForPost(url, "a=b", 5000, true));
		assertEquals("网络不给力，请重试！", toast());
		// The stream form with false returns null on the same failure.
		assertNull(http.obtainDataInputStreamForPost(url, "a=b", 5000, false));
	}

	@Test
	public void getDateFromHttpsGetsAndPosts() throws Exception {
		GetDateFromHttps https = new GetDateFromHttps();
		// The Https reader takes only a URL, with no timeout or toast flag.
		assertEquals("苏小雨", new JSONObject(https.obtainData(server.apiBase() + "member.php?act=home&wadmin=zm0002")).getString("contact"));
		assertEquals(0, new JSONObject(https.obtainDataForPost(server.adminBase() + "index.php/Outrange/getmsg", "signid=1")).getInt("error"));
		// Like the Http reader, it gives null for an unknown path.
		assertNull(https.obtainData(server.adminBase() + "nothing"));
	}

	@Test
	public void longChineseRepliesComeBackWhole() throws Exception {
		String line = "今晚的月亮真圆".repeat(150); // 3,150 bytes
		// Account zm0003 sends the long line to user 1, so user 1's chat with user 3 below
		// contains it.
		new URL(server.apiBase() + "chatlist.php?act=add&wadmin=zm0003&receiveusers=1&typeid=1&chatid=0&contact="
				+ URLEncoder.encode(line, UTF_8)).openStream().close();
		String url = server.apiBase() + "chatlist.php?act=show&wadmin=zm0001&chatid=0&receiveusers=3";
		String sent;
		// A plain read, decoded once as UTF-8, is the reference each app reader must match
		// exactly, so a lost chunk or a misdecoded three-byte character fails the equality.
		try (InputStream in = new URL(url).openStream()) {
			sent = new String(in.readAllBytes(), UTF_8);
		}
		assertTrue(sent.contains(line));
		assertEquals(sent, new GetDateFromHttp(app).obtainData(url, 5000, false));
		assertEquals(sent, new GetDateFromHttps().obtainData(url));
		// The query after the "?" is sent as the POST body to the same page, which must give the
		// same reply.
		assertEquals(sent, new GetDateFromHttps().obtainDataForPost(server.apiBase() + "chatlist.php", url.split("\\?")[1]));
	}

	@Test
	public void smallHelpers() {
		// sendString drops spaces, carriage returns and newlines, so "a b\r\nc" becomes "abc".
		assertEquals("abc", Stringfilter.sendString("a b\r\nc"));
		ToastUtil.showToast("你好", app);
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		// The toast is centred on the screen.
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		SaveInfoService info = new SaveInfoService(app);
		info.saveData(SaveInfoService.KEY_UNAME, "zm0001");
		// A new instance reads the value back, which shows it was persisted and not held in the
		// first object.
		assertEquals("zm0001", new SaveInfoService(app).getData(SaveInfoService.KEY_UNAME));
		CheckApkIsInstall check = new CheckApkIsInstall(app);
		// The app's own package counts as installed; an unknown name and an empty name do not.
		assertTrue(check.isApkInstalled(app.getPackageName()));
		assertFalse(check.isApkInstalled("no.such.app"));
		assertFalse(check.isApkInstalled(""));
	}

	/** A gallery entry: _id, name, the file's path and size. */
	public static class Gallery extends ContentProvider {
		/**
		 * These are static so the test can change the row between queries of the provider instance
		 * that Robolectric creates.
		 */
		static String size, path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// Each query builds a fresh row, so a change to size or path applies from the next
			// query on.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "_display_name", "_data", "_size" });
			cursor.addRow(new Object[] { 1, "a.jpg", path, size });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void imagesFromCameraAndAlbum() throws Exception {
		File photo = new File(app.getCacheDir(), "camera.jpg");
		photo.createNewFile();
		// With storage reported removed, the camera helper gives null and shows the no-card toast
		// even though the file exists.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertNull(GetImageFromNative.getImageFromCamera(app, photo.getPath()));
		assertEquals("没有储存卡", toast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Once storage is mounted, a path with no file behind it gives null, while the existing
		// photo's path comes back unchanged.
		assertNull(GetImageFromNative.getImageFromCamera(app, photo.getPath() + "x"));
		assertEquals(photo.getPath(), GetImageFromNative.getImageFromCamera(app, photo.getPath()));
		// Registers Gallery under the authority "gallery", which the picked URI below names.
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		Intent picked = new Intent().setData(Uri.parse("content://gallery/images/1"));
		Gallery.size = "2048";
		Gallery.path = "/sdcard/a.jpg";
		// With a size of 2048, the album helper returns the gallery row's own path, not its third
		// argument.
		assertEquals("/sdcard/a.jpg", GetImageFromNative.getImageFromAblum(app, picked, photo.getPath() + "2"));
		// An empty size makes the same pick give null.
		Gallery.size = "";
		assertNull(GetImageFromNative.getImageFromAblum(app, picked, photo.getPath() + "2"));
	}
}
