/*
 * Picture-jokes dialog button handler with an empty onClick, so a press only closes the dialog.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class PictureJokesDialogCloseListener implements DialogInterface.OnClickListener {

	final PictureJokes activity;

	PictureJokesDialogCloseListener(PictureJokes activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
	}
}
