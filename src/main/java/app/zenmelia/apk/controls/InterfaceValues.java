package app.zenmelia.apk.controls;

public class InterfaceValues {

	/**
	 * API base + page + "?", so the callers' "&key=value" pairs make the query.
	 */
	public static String createURL(String page) {
		return ConfigInc.api() + page + "?";
	}
}
