/*
 * Deletes the category row the activity's cursor currently points at, using column 1 as its id. It
 * then requeries the cursor and notifies the adapter so the list redraws.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;

final class CategoriesDeleteListener implements DialogInterface.OnClickListener {

	final CategoriesActivity activity;

	CategoriesDeleteListener(CategoriesActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.database = new JokesDatabase(activity.context);
		try {
			activity.database.deleteCategory(activity.cursor.getLong(1));
		} catch (Exception e) {
			AppUtils.reportError(
					"CategoriesActivity - onContextItemSelected - OClick\n" + e.getLocalizedMessage(),
							activity.context, e, "CategoriesActivity");
		}
		activity.database = null;
		// The requery runs even when the delete threw. This keeps the list in step with whatever
		// the database now holds.
		activity.cursor.requery();
		activity.adapter.notifyDataSetChanged();
	}
}
