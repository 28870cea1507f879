/*
 * Empty dialog button handler for the message screen. A click has no effect other than dismissal.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class MessageDialogEmptyListener implements DialogInterface.OnClickListener {

	final MessageActivity activity;

	MessageDialogEmptyListener(MessageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
