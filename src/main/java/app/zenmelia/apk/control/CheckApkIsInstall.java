/*
 * Reports whether a package is installed by asking the PackageManager of a weakly held Context for
 * that package's info.
 */
package app.zenmelia.apk.control;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class CheckApkIsInstall {
	/**
	 * Held weakly so this helper does not keep the Context alive; if it has been collected,
	 * wr.get() returns null and isApkInstalled throws an uncaught NullPointerException.
	 */
	private WeakReference<Context> wr;
	/**
	 * 检测app是否安装
	 */
	 public CheckApkIsInstall(Context context){
		 wr = new WeakReference<Context>(context);
	 }
	   
	  
	 public boolean isApkInstalled(String packageName){
	     PackageManager packageManager = null;
	     boolean result;
	     // A null or empty name returns false without any lookup.
	     if(TextUtils.isEmpty(packageName)){
	    	 result = false;
	    	 return result;
	     }
	     try {
	    	 packageManager = wr.get().getPackageManager();
	    	 packageManager.getPackageInfo(packageName, 0);
	    	 result = true;
	     } catch (PackageManager.NameNotFoundException e) {
	    	 e.printStackTrace();
	    	 result = false;
	     }
	     return result;
	 }
}
