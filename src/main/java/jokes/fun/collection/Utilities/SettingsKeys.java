package jokes.fun.collection.Utilities;

/**
 * Keys of the text style that TextStyler applies.
 */
public final class SettingsKeys {
	public static final String bgColorKey = "bgcolor";
	public static final String colorKey = "textcolor";
	public static final String speechRateKey = "textsize";
	public static final String listFontKey = "listfont";
	public static final String listStyleKey = "liststyle";
}
