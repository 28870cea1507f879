/*
 * Text for devices that cannot open text-to-speech settings.
 */
package jokes.fun.collection.Utilities;

public final class MessageConstants {
	public static final String settingsUnsupported = "Text-to-speech settings are not available on this device";
}
