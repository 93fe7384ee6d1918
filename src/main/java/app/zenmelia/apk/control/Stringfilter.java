/*
 * Strips every line feed, carriage return and space from a string, so "a b\r\n" becomes "ab".
 */
package app.zenmelia.apk.control;

public class Stringfilter {

	public static String sendString(String string){
		String  pStr = string;
		pStr = pStr.replace("\n", "");
		pStr = pStr.replace("\r", "");
		pStr = pStr.replace(" ", "");
		return pStr;
	}
}
