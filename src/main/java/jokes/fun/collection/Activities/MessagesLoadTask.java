/*
 * Fills the message list for one category in the background, then binds it to the list screen.
 * doInBackground collects the processed text of each row into activity.items and sets
 * activity.count. onPostExecute wraps items in an ArrayAdapter using the messagerow layout,
 * registers the context menu, attaches the empty view and writes "name (count)" into the header.
 * The cursor stays in activity.cursor, where the delete handler later reads it.
 */
package jokes.fun.collection.Activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;

final class MessagesLoadTask extends AsyncTask {

	final MessagesActivity activity;

	MessagesLoadTask(MessagesActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object aobj[]) {
		try {
			// A fresh list is created on each run, so a reload replaces the earlier items rather
			// than appending to them.
			activity.items = new ArrayList();
			try {
				activity.databaseHelper = new JokesDatabase(activity.context);
				activity.cursor = activity.databaseHelper.getMessagesByCategory(activity.categoryId);
				// With no rows, items stays empty and count keeps its previous value.
				if (activity.cursor.moveToFirst()) {
					activity.count = String.valueOf(activity.cursor.getCount());

					for (int x = 0; x < activity.cursor.getCount(); x++) {
						// Column 2 holds the message text, which is passed through
						// AppUtils.postRemote before display.
						activity.items.add(AppUtils.postRemote(activity.cursor.getString(2)));
						activity.cursor.moveToNext();
					}
				}
				return null;

			} catch (Exception e) {

				e.printStackTrace();
				return null;
			}
		} catch (Exception exception) {
			AppUtils.reportError(
					"AsyncLoadMessages - DoInBackGround\n" + exception.getLocalizedMessage(),
							activity.context, exception, "MessagesActivity");
		}
		return null;
	}

	protected final void onPostExecute(Object obj) {
		try {
			activity.adapter = new ArrayAdapter<String>(activity.context, R.layout.messagerow, R.id.txt_msg,
					activity.items);
			activity.setListAdapter(activity.adapter);
			activity.registerForContextMenu(activity.getListView());

			View emptyView = activity.findViewById(R.id.empty_msgs);
			// The empty view is made visible and handed to the ListView, which then shows it only
			// while the adapter has no items.
			emptyView.setVisibility(View.VISIBLE);
			activity.getListView().setEmptyView(emptyView);
			activity.categoryHeader.setText(activity.categoryName + " (" + activity.count + ")");
			activity.progressDialog.dismiss();
			activity.databaseHelper = null;

			try {
				// Notification errors are ignored, so they do not reach reportError.
				AppUtils.showNotification(activity.context, activity);
			} catch (Exception exception) {
			}
			super.onPostExecute(obj);
		} catch (Exception excptn) {
			AppUtils.reportError(
					"AsyncLoadMessages - onPostExecute\n" + excptn.getLocalizedMessage(),
							activity.context, excptn, "MessagesActivity");
		}
	}

	protected final void onPreExecute() {
		try {
			activity.progressDialog.show();
			super.onPreExecute();
		} catch (Exception excptn) {
			AppUtils.reportError(
					"AsyncLoadMessages - onPreExecute\n" + excptn.getLocalizedMessage(),
							activity.context, excptn, "MessagesActivity");
		}
	}
}
