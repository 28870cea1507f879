/*
 * Texts for a speech engine that is not ready yet or lacks its voice data.
 */
package jokes.fun.collection.Utilities;

public final class SpeechMessages {
	public static final String TEXT_TO_SPEECH_NOT_READY = "The speech engine is still starting, please try again.";
	public static final String TEXT_TO_SPEECH_DATA_MISSING = "Voice data is missing. Install it now?";
}
