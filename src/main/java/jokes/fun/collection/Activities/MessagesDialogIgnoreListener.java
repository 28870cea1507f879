package jokes.fun.collection.Activities;

import android.content.DialogInterface;

/**
 * Empty button handler; clicking only closes the dialog.
 */
final class MessagesDialogIgnoreListener implements DialogInterface.OnClickListener {

	final MessagesActivity activity;

	MessagesDialogIgnoreListener(MessagesActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
