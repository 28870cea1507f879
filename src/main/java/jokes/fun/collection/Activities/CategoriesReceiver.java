/*
 * Broadcast receiver tied to a CategoriesActivity. On any broadcast it is registered for, it
 * reloads the adapter's cursor and redraws the list, and reports failures instead of throwing
 * them.
 */
package jokes.fun.collection.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jokes.fun.collection.Utilities.AppUtils;

final class CategoriesReceiver extends BroadcastReceiver {

	final CategoriesActivity activity;

	CategoriesReceiver(CategoriesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			// requery refreshes the rows in the existing cursor, and notifyDataSetChanged then
			// makes the list redraw from them.
			activity.adapter.getCursor().requery();
			activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			AppUtils.reportError("CategoriesActivity  OnReceive \n "
					+ e.getLocalizedMessage(), activity.context, e, "CategoriesActivity");
		}
	}
}
