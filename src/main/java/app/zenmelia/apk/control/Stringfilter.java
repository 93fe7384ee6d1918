package app.zenmelia.apk.control;

public class Stringfilter {

	public static String sendString(String string){
		String  pStr = string;
		pStr = pStr.toString().replace("\n", "");
		pStr = pStr.toString().replace("\r", "");
		pStr = pStr.toString().replace(" ", "");
		return pStr;
	}
}
