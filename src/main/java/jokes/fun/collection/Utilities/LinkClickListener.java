/*
 * Positive-button handler for the notification dialog: it opens the "link" preference as a URI
 * with a view intent started from the held activity.
 */
package jokes.fun.collection.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

final class LinkClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final Activity activity;

	LinkClickListener(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		// "link" is read again at click time, not when the dialog was built. A value of "..."
		// makes the click do nothing, and a missing key is parsed as "aa".
		if (!PreferenceManager.getDefaultSharedPreferences(
				context).getString("link", "aa").equals("...")) {
			Intent gotoIntent = new Intent(Intent.ACTION_VIEW);
			gotoIntent.setData(Uri.parse(PreferenceManager
					.getDefaultSharedPreferences(context)
					.getString("link", "aa")));
			activity.startActivity(gotoIntent);
		}
	}
}
