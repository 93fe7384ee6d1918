/*
 * Turns a camera capture or a gallery pick into a file path. Both methods return null and show a
 * toast when external storage is not mounted. getImageFromCamera only checks that the given file
 * exists. getImageFromAblum queries the picked URI for its path and size: an image under 100 KB
 * keeps its own path, while a larger one is decoded at a reduced sample size, written as JPEG to
 * the given file, and that file's path is returned.
 */
package app.zenmelia.apk.control;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class GetImageFromNative {
	private static final String TAG = GetImageFromNative.class.getSimpleName();

	public static String getImageFromCamera(Context context,
			String cameraImageFileName) {
		String pathdata = null;
		// 当只有安装外部存储卡时可以使用

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				File file = new File(cameraImageFileName);
				// A missing file gives null, the same result as unmounted storage.
				if (!file.exists()) {
					pathdata = null;
				} else {
					pathdata = file.getPath();
				}

			} catch (ActivityNotFoundException anfe) {
				ToastUtil.showToast("没有找到储存目录", context);
			}
		} else {
			ToastUtil.showToast("没有储存卡", context);
		}

		return pathdata;
	}

	public static String getImageFromAblum(Context context, Intent returnData,
			String saveImageFileName2) {
		Cursor cursor = null;
		String dataPath = null;
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			ToastUtil.showToast("没有储存卡", context);

		} else {
			try {
				Uri uri = returnData.getData();
				Log.e(TAG, "url------" + uri.toString());
				ContentResolver cr = context.getContentResolver();
				// The picked URI must expose DATA and SIZE columns; otherwise
				// getColumnIndexOrThrow throws and the outer catch leaves dataPath null.
				cursor = context.getContentResolver().query(returnData.getData(), null, null, null, null);

				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String length = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
				Log.e(TAG, "length---" + length);
				// If the size is null or empty, ilength stays null and the comparison below throws
				// on unboxing. The outer catch then leaves dataPath null.
				Float ilength = null;
				if (length != null && length.length() > 0) {
					ilength = Float.valueOf(length);

				}
				// The threshold is 100 * 1024 = 102400 bytes; for example a size of 80000 returns
				// the stored path unchanged, with no copy made.
				if (ilength < 100 * 1024) {// 小于100K
					String path = cursor.getString(column_index);
					dataPath = path;
					Log.e(TAG, "path-----" + path);

				} else {
					BitmapFactory.Options newOpts = new BitmapFactory.Options();
					// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
					newOpts.inJustDecodeBounds = true;
					InputStream in = cr.openInputStream(uri);
					Bitmap bitmapq = BitmapFactory
							.decodeStream(in, null, newOpts);
					in.close();

					newOpts.inJustDecodeBounds = false;
					int w = newOpts.outWidth;
					int h = newOpts.outHeight;
					float hh = 400f;// 这里设置高度为400f
					float ww = 400f;// 这里设置宽度为400f
					// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
					int be = 1;// be=1表示不缩放
					// For a 1600x1200 image, w > h and w > 400, so be = (int)(1600 / 400f) = 4 and
					// the decode is about 400x300. A square image matches neither branch and is
					// decoded at full size.
					if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
						be = (int) (newOpts.outWidth / ww);
					} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
						be = (int) (newOpts.outHeight / hh);
					}
					if (be <= 0)
						be = 1;
					newOpts.inSampleSize = be;// 设置缩放比例
					// 重新读入图片，注意此时已经把options.inJustDecodeBounds
					// 设回false了
					in = cr.openInputStream(uri);
					bitmapq = BitmapFactory.decodeStream(
							in, null, newOpts);
					in.close();

					File file = new File(saveImageFileName2);
					// An existing file is deleted and a missing one created; either way the
					// FileOutputStream below writes the file from empty.
					if (file.exists()) {
						file.delete();
					} else {
						file.createNewFile();
					}

					FileOutputStream out = new FileOutputStream(file);
					// Quality 100 keeps as much detail as JPEG allows, so the size saving comes
					// from the sample size alone.
					bitmapq.compress(Bitmap.CompressFormat.JPEG, 100,
							out);
					out.close();

					// The bitmap is recycled once written, since only the saved file is used from
					// here on.
					if (bitmapq != null && !bitmapq.isRecycled()) {
						bitmapq.recycle();
					}

					dataPath = saveImageFileName2;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {

				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return dataPath;
	}
}
