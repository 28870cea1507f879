/*
 * Loads favorite jokes for FavoriteSMSActivity off the UI thread and then installs the list
 * adapter. onPreExecute shows the activity's progress dialog. doInBackground queries JokesDatabase
 * and fills cursor, lastId, smsItems and positions on the activity. onPostExecute builds
 * FavoriteSMSAdapter over that cursor, which indexes both arrays by row, and dismisses the dialog.
 */
package jokes.fun.collection.Activities;

import android.os.AsyncTask;
import android.view.View;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;
import jokes.fun.collection.models.Catalog;

final class FavoriteSMSLoadTask extends AsyncTask {

	final FavoriteSMSActivity activity;

	FavoriteSMSLoadTask(FavoriteSMSActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		try {
			activity.categoryHider = new JokesDatabase(activity.context);
			activity.cursor = activity.categoryHider.queryFavorites();
			// lastId holds the row count, not a message id.
			activity.lastId = activity.cursor.getCount();
			activity.smsItems = new Catalog[activity.cursor.getCount()];
			if (activity.cursor.moveToFirst()) {
				// positions is allocated only when at least one row exists.
				activity.positions = new int[activity.cursor.getCount()];
				for (int count = 0; count < activity.cursor.getCount(); count++) {
					activity.smsItems[count] = new Catalog();
					// Column 3 gives the favorite flag and column 7 the featured flag. Only a
					// value of exactly 1 marks an item as featured.
					activity.positions[count] = activity.cursor.getInt(3);
					if (activity.cursor.getInt(7) == 1) {
						activity.smsItems[count].setFeatured(true);
					} else {
						activity.smsItems[count].setFeatured(false);
					}

					activity.cursor.moveToNext();
				}

			}
			// The activity then manages the cursor along with its own lifecycle.
			activity.startManagingCursor(activity.cursor);

		} catch (Exception e) {
			AppUtils.reportError("AsyncFavoriteMessages - doInBackground\n"
					+ e.getLocalizedMessage(), activity.context, e,
					"FavoriteSMSActivity");
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		try {
			activity.adapter = new FavoriteSMSAdapter(activity, activity.context, activity.cursor,
					new String[] { "MessageId",
							"Message",
							"CatName",
							"Length" },
					new int[] { R.id.txt_msgid_fav, R.id.txt_msg_fav,
							R.id.txt_fav_cat, R.id.txt_msg_fav_length });

			activity.setListAdapter(activity.adapter);
			// The empty view is made visible and handed to the list, which shows it only while the
			// adapter has no rows.
			View v = (View) activity.findViewById(R.id.empty_favorite);
			v.setVisibility(View.VISIBLE);
			activity.getListView().setEmptyView(v);
			activity.getListView().setFocusable(false);
			activity.getListView().setFocusableInTouchMode(false);
			// The rows themselves take no focus or clicks, while the buttons inside them can still
			// be focused and pressed.
			activity.getListView().setItemsCanFocus(true);
			activity.getListView().setClickable(false);
			activity.progressDialog.dismiss();
			try {
				// Errors from the notification are ignored, so they cannot stop the list from
				// loading.
				AppUtils.showNotification(activity.context, activity);
			} catch (Exception exxx) {
			}
			super.onPostExecute(result);
		} catch (Exception e) {
			AppUtils.reportError("AsyncFavoriteMessages - onPostExecute\n"
					+ e.getLocalizedMessage(), activity.context, e,
					"FavoriteSMSActivity");
		}
	}

	@Override
	protected final void onPreExecute() {
		try {
			activity.progressDialog.show();
			super.onPreExecute();
		} catch (Exception e) {
			AppUtils.reportError("AsyncFavoriteMessages - onPreExecute\n"
					+ e.getLocalizedMessage(), activity.context, e,
					"FavoriteSMSActivity");
		}
	}
}
