package jokes.fun.collection.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SpeechPlayerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void longTextIsCutIntoChunksOfAtMostAHundredThatKeepAllOfIt() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		String word = "abcdefghijklmnopqrs";
		// Ten words of 19 letters: each cut falls back at a space, so three chunks are needed.
		String spaced = String.join(" ", Collections.nCopies(10, word));
		// Written without spaces, as in languages that use none.
		String unspaced = word.repeat(8);
		for (String text : new String[] { spaced, unspaced }) {
			SpeechPlayer speech = new SpeechPlayer(context);
			speech.speak(text);
			assertEquals(text, String.join("", speech.chunks));
			for (Object chunk : speech.chunks)
				assertTrue(((String) chunk).length() <= 100);
		}
	}
}
