package app.zenmelia.apk.controls;

/**
 * Settings every screen reads: the default user and the server addresses. The API base and the
 * admin base default to the app's servers and can each be pointed elsewhere with a system property.
 */
public class ConfigInc {

	// 默认微信ID
	public static String wadmin = "zm0001";

	public static final String API_PROPERTY = "zenmelia.api";
	public static final String ADMIN_PROPERTY = "zenmelia.admin";

	// 接口地址
	public static String api() {
		return System.getProperty(API_PROPERTY, "https://www.apiserver.example/api/");
	}

	// 后台地址
	public static String admin() {
		return System.getProperty(ADMIN_PROPERTY, "https://admin.example/");
	}
}
