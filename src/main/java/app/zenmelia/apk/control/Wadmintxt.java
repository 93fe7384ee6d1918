package app.zenmelia.apk.control;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The user id file the polling service reads, kept in this app's folder on external storage.
 */
public class Wadmintxt {

	public static String WaPath = Environment.getExternalStorageDirectory().getPath() + "/zenmelia";

	// 读取文件内容, 没有文件时返回 ""
	public static String loadFromSDFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return "";
		}
		try (InputStream in = new FileInputStream(file)) {
			byte[] buffer = new byte[(int) file.length()];
			int n = 0;
			while (n < buffer.length) {
				int r = in.read(buffer, n, buffer.length - n);
				if (r == -1) {
					break;
				}
				n += r;
			}
			return new String(buffer, 0, n, "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	// 去掉空格, 制表符, 回车, 换行
	public static String replaceBlank(String s) {
		return s == null ? "" : s.replaceAll("[ \t\r\n]", "");
	}

	// 写入文件: folder + name
	public static void writeTextToFile(String text, String folder, String name) {
		new File(folder).mkdirs();
		try (OutputStream out = new FileOutputStream(folder + name)) {
			out.write(text.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
