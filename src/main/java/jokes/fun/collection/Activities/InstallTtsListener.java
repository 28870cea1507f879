/*
 * Opens the platform screen that installs text-to-speech voice data. If that screen cannot be
 * started, the exception is reported through AppUtils instead of being thrown.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import jokes.fun.collection.Utilities.AppUtils;

/**
 * "Install" button of the dialog shown when the speech engine lacks its voice data.
 */
final class InstallTtsListener implements DialogInterface.OnClickListener {
	private final MessageActivity activity;

	InstallTtsListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			activity.startActivity(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
		} catch (Exception e) {
			// The report uses the application context, not the activity.
			AppUtils.reportError("InstallTtsListener - onClick\n" + e.getLocalizedMessage(),
					activity.getApplicationContext(), e, "MessageActivity");
		}
	}
}
