package jokes.fun.collection.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Uses the Google Speech API to start a download of speech MP3 and play it on
 * the phone.
 */
public final class SpeechPlayer implements MediaPlayer.OnCompletionListener {

	/**
	 * Media player instance 
	 */
	MediaPlayer player;
	/**
	 * Counts chunks already started; onCompletion stops once it equals chunks.size().
	 */
	int chunkIndex = 0;
	ArrayList chunks;
	String language = "en";
	Context context;

	public SpeechPlayer(Context context2) {
		super();
		context = context2;
	}

	/**
	 * Stops and releases the player if it is currently playing
	 */
	public final void stop() {
		try {
			if (player != null && player.isPlaying()) {
				player.stop();
				player.release();
			}
		} catch (Exception e) {
			// failures while stopping are ignored
		}
	}

	/**
	 * Method to handle the speech play. Uses the language the user prefers and
	 * a media player to stream the mp3 that is provided by google translate as
	 * speech engine. Longer texts are played in chunks one after another.
	 * 
	 * @param text
	 *            : Text to be spoken
	 */
	public final void speak(String text) {
		try {
			if (AppUtils.isNetworkAvailable(context)) {
				// break the text into chunks accepted by google translator
				// get the language locale and create the required string
				chunks = new ArrayList();
				chunkIndex = 0;

				// get user preferences
				SharedPreferences ratings = PreferenceManager
						.getDefaultSharedPreferences(context);
				language = ratings.getString("list_selectlang", "en");
				// Chunks are cut until no text is left, so each part of the text is in exactly one
				// chunk, of at most 100 characters.
				int chunksCreated = 0;
				if (text.length() > 100) {
					String textToBeProcessed = text;
					for (chunksCreated = 0; textToBeProcessed.length() > 0; chunksCreated++) {
						if (textToBeProcessed.length() > 100) {
							// Takes the first 99 characters and cuts at the last space, or after all
							// 99 when they hold no space past the first character.
							String temp = textToBeProcessed.substring(0, 99);
							int space = temp.lastIndexOf(" ");
							String toSend = temp.substring(0, space > 0 ? space : 99);
							chunks.add(toSend);
							textToBeProcessed = textToBeProcessed.substring(toSend.length());
						} else {
							chunks.add(textToBeProcessed);
							textToBeProcessed = "";
						}
					}
				} else {
					chunks.add(text);
				}
				// The text is URL-encoded before it is placed in the URL.
				String textS = URLEncoder.encode((String) chunks.get(0), "UTF-8");

				// A player left from an earlier call is released, so the two don't play together.
				if (player != null)
					player.release();
				player = new MediaPlayer();
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player
						.setDataSource("http://translate.google.com/translate_tts?tl="
								+ language
								+ "&q="
								+ textS);
				// prepare blocks until the stream is ready, on the calling thread.
				player.prepare();
				player.start();
				chunkIndex++;
				// The listener is attached after start; onCompletion plays the remaining chunks
				// one by one.
				player.setOnCompletionListener(this);
			} else {
				AppUtils.showShortToast(context,
						NetworkMessages.noConnectionMessage);
			}
		} catch (Exception e) {
			// Checked exceptions from setDataSource or prepare are rethrown unchecked; the throw
			// only satisfies the compiler, since sneakyThrow never returns.
			throw SpeechPlayer.<RuntimeException> sneakyThrow(e);
		}
	}

	@Override
	public final void onCompletion(MediaPlayer arg0) {
		// The last chunk has finished, so the player is released and playback ends.
		if (chunkIndex == chunks.size()) {
			player.release();
		} else {
			// kill existing media player and play the next chunk
			try {
				player.release();

				player = new MediaPlayer();
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player
						.setDataSource("http://translate.google.com/translate_tts?tl="
								+ language
								+ "&q="
								+ URLEncoder.encode((String) chunks.get(chunkIndex),
										"UTF-8"));
				player.prepare();
				player.start();
				chunkIndex++;
			} catch (Exception e) {
				// playback ends: the new player is released and the user told
				player.release();
				AppUtils.showShortToast(context,
						NetworkMessages.noConnectionMessage);
			}
		}

	}

	/**
	 * Rethrows the given exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast is unchecked at run time, so the original exception propagates unchanged.
		throw (T) thrown;
	}

}
