/*
 * Loads the favorite pictures from the database into the activity's jokes array on a background
 * thread. It then installs a PictureAdapter, or shows the empty view when there are none.
 * onPreExecute shows the progress dialog, and both branches of onPostExecute dismiss it. The task
 * and the adapter both work on the activity's shared database, cursor and jokes fields.
 */
package jokes.fun.collection.Activities;

import android.os.AsyncTask;
import android.view.View;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;
import jokes.fun.collection.models.Message;

final class PicturesLoadTask extends AsyncTask{

	final FavoriteJokesPic picActivity;

	PicturesLoadTask(FavoriteJokesPic picActivity)
	{
		super();
		this.picActivity = picActivity;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		
		try {
			picActivity.database = new JokesDatabase(picActivity.context);
			picActivity.cursor = picActivity.database.queryFavoritePictures();

			// With no rows, jokes is not assigned here and keeps whatever value it had before, so
			// getCount reports 0 only if it was null or empty.
			if (picActivity.cursor.moveToFirst()) {

				picActivity.jokes = new Message[picActivity.cursor.getCount()];
				for (int i = 0; i < picActivity.cursor.getCount(); i++) {
					picActivity.jokes[i] = new Message();
					// Column order is fixed: 1 is the id, 2 the body, 3 the subject (used as the
					// image URL), 4 the archived flag.
					picActivity.jokes[i].setMessageId(picActivity.cursor.getLong(1));
					picActivity.jokes[i].setSubject(picActivity.cursor.getString(3));
					picActivity.jokes[i].setBody(picActivity.cursor.getString(2));
					// Only the value 1 counts as archived; 0 or any other value gives false.
					if (picActivity.cursor.getInt(4) == 1)
						picActivity.jokes[i].setArchived(true);
					else
						picActivity.jokes[i].setArchived(false);
					picActivity.cursor.moveToNext();
				}
			}
			picActivity.database = null;
		} catch (Exception e) {
			AppUtils.reportError("PicturesAsync - doinbackground\n" + e.getLocalizedMessage(),
					picActivity.context, e, "FavoriteJokesPic");
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		
		super.onPostExecute(result);
		
		// The adapter's constructor writes these same jokes back into the activity, along with a
		// new image loader.
		picActivity.adapter = new PictureAdapter(picActivity, picActivity, picActivity.jokes, "PCatName");
		
		picActivity.refreshCursor();
		
		try {
			// Emptiness is judged from the cursor as refreshCursor leaves it, not from the jokes
			// array.
			if (picActivity.cursor.moveToFirst()) {
				picActivity.listView.setAdapter(picActivity.adapter);
				picActivity.progressDialog.dismiss();
			} else {
				final View empty = picActivity.findViewById(R.id.empty_favorite_jp);
				empty.setVisibility(View.VISIBLE);
				picActivity.getListView().setEmptyView(empty);
				picActivity.getListView().setFocusable(false);
				picActivity.getListView().setFocusableInTouchMode(false);
				picActivity.getListView().setItemsCanFocus(true);
				picActivity.getListView().setClickable(false);
				picActivity.progressDialog.dismiss();
			}
		} catch (Exception ex) {}

		try
		{
			AppUtils.showNotification(picActivity.context, picActivity);
		}catch(Exception ex)
		{
			AppUtils.reportError("PicturesAsync - onpostexecute\n" + ex.getLocalizedMessage(),
					picActivity.context, ex, "FavoriteJokesPic");
		}
	}

	@Override
	protected final void onPreExecute() {
		
		try {
			super.onPreExecute();
			picActivity.progressDialog.show();
		} catch (Exception e) {
			AppUtils.reportError("PicturesAsync - onpreexecute\n" + e.getLocalizedMessage(), 
					picActivity.context, e, "FavoriteJokesPic");

		}
	}

}
