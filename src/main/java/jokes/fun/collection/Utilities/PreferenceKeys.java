/*
 * Keys under which settings are stored, and the summary texts of the two auto-update checkboxes.
 */
package jokes.fun.collection.Utilities;

/**
 * Keys of the settings screen and their summaries.
 */
public final class PreferenceKeys {
	public static final String autoUpdateSmsKey = "autoupdatesms";
	public static final String autoUpdateAppKey = "autoupdateapp";
	public static final String networkKey = "network";
	public static final String googleTtsKey = "chk_goolewebtts";
	public static final String langSelectKey = "list_selectlang";
	public static final String resetPrefKey = "Resetpreference";
	public static final String firstTimeKey = "firsttime";
	public static final String ttsLangKey = "ttslang";
	public static final String defaultValue = "defaultvalue";
	/**
	 * Same value as SettingsKeys.listFontKey, so both names reach one stored setting.
	 */
	public static final String fontSelectKey = SettingsKeys.listFontKey;
	/**
	 * Going by their wording, the texts ending in Off describe the checked box and those ending in
	 * On prompt for the unchecked box.
	 */
	public static final String autoUpdateSmsOffLabel = "New jokes are downloaded automatically (uncheck to stop)";
	public static final String autoUpdateSmsOnLabel = "Check to download new jokes automatically";
	public static final String autoUpdateAppOffLabel = "The app is kept up to date (uncheck to stop)";
	public static final String autoUpdateAppOnLabel = "Check to keep the app up to date";
	static final String secretKey = ".collection";
}
