/*
 * Saves and reads string values in the app's private "lianshang_hangye" preferences file, and the
 * KEY_ constants name its entries.
 */
package app.zenmelia.apk.control;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

public class SaveInfoService {
	
	private WeakReference<Context> wr;
	private SharedPreferences sharedPreferences;
	
	public final static String KEY_NAME = "name";
	public final static String KEY_PASSWORD = "password";
	public final static String KEY_USER_ID = "user_id";
	public final static String KEY_TEL = "tel";
	public final static String KEY_TOKEN = "token";
	public final static String KEY_UNAME = "uname";
	
	public SaveInfoService(Context context) {
		wr = new WeakReference<Context>(context);
		// Mode 0 is MODE_PRIVATE. The weak reference is dereferenced only here, while the caller's
		// Context is certainly alive.
		sharedPreferences = wr.get().getSharedPreferences("lianshang_hangye",0);
	}
	
	public void saveData(String key,String value){
		// commit() writes synchronously before returning, and its success flag is ignored.
		sharedPreferences.edit().putString(key, value).commit();
	}
	
	public String getData(String key){
		// A key that was never saved reads as an empty string.
		return sharedPreferences.getString(key, "");
	}
}
