/*
 * Dialog button handler whose onClick is empty, so pressing the button just lets the dialog close.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class MessageDialogCloseListener implements DialogInterface.OnClickListener {

	final MessageActivity activity;

	MessageDialogCloseListener(MessageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {

	}

}
