package jokes.fun.collection.Utilities;

/**
 * The app's package and the screen size that the picture screens record.
 */
public final class AppConfig {
	public static final String packageName = "jokes.fun.collection";
	public static int screenWidth = 480;
	public static int screenHeight = 800;
}
