package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class MessagesDialogEmptyListener implements DialogInterface.OnClickListener {

	final MessagesActivity activity;

	MessagesDialogEmptyListener(MessagesActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
	}
}
