/*
 * Loads the jokes for the message screen off the UI thread, then shows the one at
 * activity.position. onPreExecute shows the progress dialog and header. doInBackground opens the
 * favorites database, queries by search text or by category, and copies every row into
 * activity.jokes as Catalog objects. onPostExecute closes the cursor and fills the text, length
 * label, favorite icon and share image. All state passes through activity fields, so position must
 * be a valid index into the loaded array.
 */
package jokes.fun.collection.Activities;

import android.os.AsyncTask;

import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.models.Catalog;

final class MessageLoadTask extends AsyncTask {

	final MessageActivity activity;

	MessageLoadTask(MessageActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object aobj[]) {
		try {
			activity.openFavoriteDatabase();
			// isOffline selects a text search on searchQuery; otherwise the category id drives the
			// query.
			if (activity.isOffline) {
				activity.cursor = activity.favoriteDatabase.searchMessages(activity.searchQuery);
			} else {
				activity.cursor = activity.favoriteDatabase.getMessagesByCategory(activity.categoryId);
			}
			// An empty result leaves activity.jokes as it was. onPostExecute then indexes that
			// earlier array, and any exception there is caught and reported.
			if (activity.cursor.moveToFirst()) {
				activity.jokes = new Catalog[activity.cursor.getCount()];
				// Columns map by index: 1 id, 2 title, 3 visible flag, 5 count, 4 featured flag, 6
				// description. A flag is true only when its integer equals 1, so 0 and 2 both give
				// false.
				for (int x = 0; x < activity.cursor.getCount(); x++) {
					activity.jokes[x] = new Catalog();
					activity.jokes[x].setCatalogId(activity.cursor.getLong(1));
					activity.jokes[x].setTitle(activity.cursor.getString(2));
					if (activity.cursor.getInt(3) == 1) {
						activity.jokes[x].setVisible(true);
					} else
						activity.jokes[x].setVisible(false);

					activity.jokes[x].setCount(activity.cursor.getInt(5));
					if (activity.cursor.getInt(4) == 1) {
						activity.jokes[x].setFeatured(true);
					} else
						activity.jokes[x].setFeatured(false);
					activity.jokes[x].setDescription(activity.cursor.getString(6));
					// Advancing at the end of each iteration keeps array slot x aligned with
					// cursor row x.
					activity.cursor.moveToNext();
				}
			}
			// The database is closed while the cursor is still held; the cursor itself is closed
			// in onPostExecute.
			activity.closeFavoriteDatabase();
		} catch (Exception excptn) {
			AppUtils.reportError(
					"AsyncLoadSingleMessage - doinbackground\n" + excptn.getLocalizedMessage(),
							activity.context, excptn, "MessageActivity");
		}
		return null;
	}

	protected final void onPostExecute(Object obj) {
		try {
			activity.cursor.close();
			activity.messageText.setText(AppUtils.postRemote(activity.jokes[activity.position].getTitle()));

			activity.updateLengthLabel(activity.jokes[activity.position].getCount());
			if (activity.jokes[activity.position].isVisible()) {
				// The drawable is resolved by name at runtime; which icon is shown depends on the
				// joke's visible flag.
				activity.favoriteButton.setImageResource(activity.getResources().getIdentifier("@drawable/ico_fav_msg",
						null, activity.getPackageName()));
			} else {
				activity.favoriteButton.setImageResource(activity.getResources().getIdentifier(
						"@drawable/ico_unfav_msg", null, activity.getPackageName()));
			}
			activity.setShareImage(activity.jokes[activity.position].isFeatured());
			activity.progressDialog.dismiss();
			super.onPostExecute(obj);
		} catch (Exception excptn) {
			// The progress dialog is dismissed on the failure path too, so an error does not leave
			// it on screen.
			activity.progressDialog.dismiss();
			AppUtils.reportError(
					"AsyncLoadSingleMessage - onPostExecute\n" + excptn.getLocalizedMessage(),
							activity.context, excptn, "MessageActivity");
		}
	}

	protected final void onPreExecute() {
		try {
			activity.progressDialog.show();
			activity.updateHeader();
			super.onPreExecute();
		} catch (Exception excptn) {
			AppUtils.reportError(
					"AsyncLoadSingleMessage - onPreExecute\n" + excptn.getLocalizedMessage(),
							activity.context, excptn, "MessageActivity");
		}
	}

}
