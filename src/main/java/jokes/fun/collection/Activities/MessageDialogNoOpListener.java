/*
 * Message-screen dialog button handler that deliberately does no work when its button is clicked.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class MessageDialogNoOpListener implements DialogInterface.OnClickListener {

	final MessageActivity activity;

	MessageDialogNoOpListener(MessageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
