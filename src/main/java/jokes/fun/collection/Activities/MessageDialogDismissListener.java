/*
 * Click handler for a message-screen dialog button; it performs nothing beyond the dialog's own
 * closing.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class MessageDialogDismissListener implements DialogInterface.OnClickListener {

	final MessageActivity activity;

	MessageDialogDismissListener(MessageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}

}
