/*
 * Wraps a TextToSpeech engine created in the constructor with this object as its init listener.
 * onInit records whether the engine started, so isReady stays false until that callback arrives.
 * The enabled flag is only stored and returned; speak checks neither flag.
 */
package jokes.fun.collection.Utilities;

import android.content.Context;
import android.speech.tts.TextToSpeech;

public final class TextSpeaker implements TextToSpeech.OnInitListener {
	private TextToSpeech tts;
	boolean ready = false;
	boolean enabled = false;

	public final TextToSpeech getTts() {
		return tts;
	}

	public TextSpeaker(Context context) {
		tts = new TextToSpeech(context, this);

	}

	public final void speak(String text) {
		tts.stop();

		String appliedText = text;

		tts.setLanguage(tts.getLanguage());
		// Together with the stop call above, QUEUE_FLUSH makes each new text replace whatever is
		// being spoken.
		tts.speak(appliedText, TextToSpeech.QUEUE_FLUSH, null);

	}

	public final void setEnabled(boolean enable) {
		enabled = enable;
	}

	public final boolean isReady() {
		return ready;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	@Override
	public final void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			ready = true;
		} else {
			ready = false;
		}

	}

}
