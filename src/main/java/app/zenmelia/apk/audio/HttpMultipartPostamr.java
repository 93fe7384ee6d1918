package app.zenmelia.apk.audio;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import app.zenmelia.apk.controls.InterfaceValues;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Uploads a recorded voice message (typeid 4) as multipart to upload.php, then shows the
 * server's msg.
 */
@SuppressWarnings("deprecation")
public class HttpMultipartPostamr extends AsyncTask<String, Integer, String> {
	private Context context;
	private String filePath;
	private String wadmin;
	private int typeid;
	private int receiveusers;
	private float seconds;

	public HttpMultipartPostamr(Context context, String filePath, String wadmin, int typeid, int receiveusers, float seconds) {
		this.context = context;
		this.filePath = filePath;
		this.wadmin = wadmin;
		this.typeid = typeid;
		this.receiveusers = receiveusers;
		this.seconds = seconds;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			ContentType text = ContentType.create("text/plain", Charset.forName("UTF-8"));
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			builder.addBinaryBody("file", new File(filePath));
			builder.addTextBody("wadmin", wadmin, text);
			builder.addTextBody("typeid", "" + typeid, text);
			builder.addTextBody("receiveusers", "" + receiveusers, text);
			builder.addTextBody("voicetime", "" + Math.round(seconds), text);
			HttpPost httpPost = new HttpPost(InterfaceValues.createURL("upload.php"));
			httpPost.setEntity(builder.build());
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpPost);
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		String msg = "上传失败!";
		if (result != null) {
			try {
				msg = new JSONObject(result).optString("msg");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
