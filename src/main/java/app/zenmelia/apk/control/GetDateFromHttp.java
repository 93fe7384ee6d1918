/*
 * Wraps HttpURLConnection for GET and form-encoded POST requests and returns either the body as a
 * string or the open response stream. Each method uses its timeout for both connecting and
 * reading. On an IOException it can show a centered retry toast through the Context given to the
 * constructor, when isShow is true. Failures come back as null, except in obtainDataForPost, which
 * returns an empty string.
 */
package app.zenmelia.apk.control;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GetDateFromHttp {
	private Context mContext;

	public GetDateFromHttp(Context context) {
		this.mContext = context;
	}

	/**
	 * Returns the UTF-8 body on status 200, or null on any other status or an IOException.
	 */
	public String obtainData(String serURL, int timeout, boolean isShow) {
		String result = null;
		Log.e("getdatafromhttp", "dataurl-------" + serURL);
		try {
			URL dataurl = new URL(serURL);
			if (dataurl != null) {
				HttpURLConnection httpURLConnection = (HttpURLConnection) dataurl
						.openConnection();
				httpURLConnection.setRequestMethod("GET");
				httpURLConnection.setDoInput(true);
				httpURLConnection.setConnectTimeout(timeout);
				httpURLConnection.setReadTimeout(timeout);
				httpURLConnection.connect();
				int response_code = httpURLConnection.getResponseCode();
				// Only 200 is read; any other code disconnects and leaves result null.
				if (response_code == HttpURLConnection.HTTP_OK) {
					InputStream inputStream = httpURLConnection
							.getInputStream();
					// The bytes are gathered first and decoded once as UTF-8, so a multibyte
					// character split across two 2000-byte reads is still decoded whole.
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[2000];
					int n = -1;
					while ((n = inputStream.read(buffer)) != -1) {
						bytes.write(buffer, 0, n);
					}
					result = bytes.toString("utf-8");
					inputStream.close();
					httpURLConnection.disconnect();
				} else {
					httpURLConnection.disconnect();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (isShow) {
				Toast toast = Toast.makeText(mContext, "网络不给力，请重试！",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

		}
		return result;
	}

	public String obtainDataForPost(String serURL, String data, int timeout,
			boolean isShow) {
		// Response lines are joined without their line breaks, so a body of "a\nb" comes back as
		// "ab".
		StringBuffer result = new StringBuffer();
		Log.e("getdatafromhttp", "serurl----" + serURL + "---" + "data-----"
				+ data);
		HttpURLConnection httpURLConnection = null;
		try {
			URL dataurl = new URL(serURL);
			if (dataurl != null) {
				httpURLConnection = (HttpURLConnection) dataurl
						.openConnection();
				httpURLConnection.setRequestMethod("POST");
				httpURLConnection.setDoInput(true);
				httpURLConnection.setDoOutput(true);
				httpURLConnection.setUseCaches(false);// 设置不使用缓存
				// Form encoding means data must already be a key=value&key=value string; it is
				// sent as UTF-8 bytes.
				httpURLConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				httpURLConnection.setRequestProperty("charset", "UTF-8");
				httpURLConnection.setReadTimeout(timeout);
				httpURLConnection.setConnectTimeout(timeout);
				DataOutputStream dos = new DataOutputStream(
						httpURLConnection.getOutputStream());

				dos.write(data.getBytes("utf-8"));
				dos.flush();
				dos.close();
				// For a status of 400 or above getInputStream throws an IOException, so the method
				// returns an empty string then.
				BufferedReader in = new BufferedReader(new InputStreamReader(
						httpURLConnection.getInputStream(), "utf-8"));
				String line;

				while ((line = in.readLine()) != null) {
					result.append(line);
				}

				in.close();
			}
			return result.toString();

		} catch (IOException e) {
			if (isShow) {
				Toast toast = Toast.makeText(mContext, "网络不给力，请重试！",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			return "";
		} finally {
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}

	}

	/**
	 * On 200 returns the open response stream, else disconnects and returns null. The connection
	 * is left open so the stream stays readable, and the caller must close it.
	 */
	public InputStream obtainDataInputstreamForGet(String serURL, int timeout,
			boolean isShow) {
		InputStream inStream = null;
		Log.e("getdatafromhttp", "serurl----" + serURL);
		try {
			URL url = new URL(serURL);
			HttpURLConnection httpConnection = (HttpURLConnection) url
					.openConnection();
			httpConnection.setConnectTimeout(timeout);
			httpConnection.setReadTimeout(timeout);
			// getResponseCode connects on its own, so no connect() call is needed, and the request
			// uses the default GET method.
			if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inStream = httpConnection.getInputStream();
			} else {
				httpConnection.disconnect();
			}
		} catch (MalformedURLException e1) {
			if (isShow) {
				Toast toast = Toast.makeText(mContext, "网络不给力，请重试！",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			e1.printStackTrace();
			inStream = null;
		} catch (IOException e1) {
			e1.printStackTrace();
			if (isShow) {
				Toast toast = Toast.makeText(mContext, "网络不给力，请重试！",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			inStream = null;
		}
		return inStream;
	}

	/**
	 * Returns the response stream of a form POST, or null on an IOException.
	 */
	public InputStream obtainDataInputStreamForPost(String serURL,
			String data, int timeout, boolean isShow) {
		InputStream inputStream = null;
		try {
			URL dataurl = new URL(serURL);
			if (dataurl != null) {
				HttpURLConnection httpURLConnection = (HttpURLConnection) dataurl
						.openConnection();
				httpURLConnection.setRequestMethod("POST");
				httpURLConnection.setDoInput(true);
				httpURLConnection.setDoOutput(true);
				httpURLConnection.setUseCaches(false);// 设置不使用缓存
				httpURLConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				httpURLConnection.setRequestProperty("charset", "UTF-8");
				httpURLConnection.setReadTimeout(timeout);
				httpURLConnection.setConnectTimeout(timeout);
				DataOutputStream dos = new DataOutputStream(
						httpURLConnection.getOutputStream());
				dos.write(data.getBytes("utf-8"));
				dos.flush();
				dos.close();
				// The status is not checked and the connection is not closed here; the caller owns
				// the stream, and a status of 400 or above throws and yields null.
				inputStream = httpURLConnection.getInputStream();
			}
		} catch (IOException e) {
			if (isShow) {
				Toast toast = Toast.makeText(mContext, "网络不给力，请重试！",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			Log.e("GetDataFromHttp", e.toString());
			inputStream = null;
		}
		return inputStream;
	}
}
