package jokes.fun.collection.Utilities;

/**
 * Notification ids, the app's id and the address of the jokes web service.
 */
public final class AppConstants {
	public static final int JOKES_NOTIFICATION_ID = 1;
	public static final int PICTURES_NOTIFICATION_ID = 2;
	public static final String NOTIFICATION_TITLE = "Jokes for Fun";
	public static final String PACKAGE_NAME = AppConfig.packageName;
	public static final String APP_ID = "6";
	static final String encryptionKey = "jokes.fun";
	/** The web service; each method name is appended to it. */
	public static String SERVICE_URL = "http://localhost:8080/collection/";
}
