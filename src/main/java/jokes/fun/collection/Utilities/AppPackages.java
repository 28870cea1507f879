package jokes.fun.collection.Utilities;

/**
 * Packages of the messaging apps that jokes are shared with.
 */
public final class AppPackages {
	public static final String whatsAppPackage = "com.whatsapp";
	public static final String viberPackage = "com.viber.voip";
}
