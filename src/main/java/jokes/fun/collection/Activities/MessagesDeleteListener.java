/*
 * Deletes the message at a list position fixed when the dialog was built, then removes it from the
 * adapter and refreshes the header count. The cursor is moved to that position first so column 1
 * yields that row's id.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;

final class MessagesDeleteListener implements DialogInterface.OnClickListener {

	final MessagesActivity activity;
	private final int position;

	MessagesDeleteListener(MessagesActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.cursor.moveToPosition(position);
		activity.databaseHelper = new JokesDatabase(activity.context);
		try {
			activity.databaseHelper.deleteMessage(activity.cursor.getLong(1));
		} catch (Exception excptn) {
			AppUtils.reportError("MessagesActivity - onClick - AlertDialog\n" + excptn.getLocalizedMessage(),
				activity.context, excptn, "MessagesActivity");
		}
		activity.databaseHelper = null;
		activity.cursor.requery();
		// The adapter item is removed by its string value, so the first equal string in the list
		// is the one dropped.
		activity.adapter.remove((String) activity.adapter.getItem(position));

		activity.adapter.notifyDataSetChanged();
		// The count comes from the requeried cursor; deleting one of 12 messages sets the header
		// to "name (11)".
		activity.count = String.valueOf(activity.cursor.getCount());
		activity.categoryHeader.setText(activity.categoryName + " (" + activity.count + ")");
	}
}
