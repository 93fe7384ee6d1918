/*
 * Shows content as a long toast centred on screen with zero x and y offsets.
 */
package app.zenmelia.apk.control;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(String content,Context context) {
        Toast toast = Toast.makeText(context, content,
			Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
	}
}
