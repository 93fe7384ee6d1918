package app.zenmelia.apk.userdetails;

import android.content.Context;

import app.zenmelia.apk.audio.HttpMultipartPostamr;

/**
 * Uploads a picture (typeid 3) as multipart to upload.php; a voice upload without seconds.
 */
public class HttpMultipartPostus extends HttpMultipartPostamr {

	public HttpMultipartPostus(Context context, String filePath, String wadmin, int typeid, int receiveusers) {
		super(context, filePath, wadmin, typeid, receiveusers, 0);
	}
}
