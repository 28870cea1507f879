/*
 * Loads the latest jokes off the UI thread and shows them in LatestSMSActivity's list.
 * onPreExecute shows the progress dialog. doInBackground fills the activity's cursor, loadedAt
 * count, items and selectedIds arrays. onPostExecute then builds the LatestMessagesAdapter that
 * reads those arrays, dismisses the dialog and tries to show a notification.
 */
package jokes.fun.collection.Activities;

import android.os.AsyncTask;
import android.view.View;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;
import jokes.fun.collection.models.Catalog;

final class LoadLatestMessagesTask extends AsyncTask<Object, Object, Object>
{
	LoadLatestMessagesTask(LatestSMSActivity activity) {this.activity = activity;}

	@Override
	protected final Object doInBackground(Object... params) {
		try{
			activity.store = new JokesDatabase(activity.context);
			activity.cursor = activity.store.getLatestMessages();
			activity.loadedAt = activity.cursor.getCount();

			// items gets one slot per row, but selectedIds is allocated only when the cursor has a
			// first row, so an empty result leaves selectedIds untouched.
			activity.items = new Catalog[activity.cursor.getCount()];

			if(activity.cursor.moveToFirst())
			{
				activity.selectedIds = new int[activity.cursor.getCount()];

				for(int i = 0;i < activity.cursor.getCount();i++)
				{
					activity.items[i] = new Catalog();
					// Column 3 is the favourite flag and column 7 equal to 1 marks the row
					// featured.
					activity.selectedIds[i] = activity.cursor.getInt(3);

					if(activity.cursor.getInt(7) == 1)
						activity.items[i].setFeatured(true);
					else
						activity.items[i].setFeatured(false);

					// Advancing at the end of each pass keeps cursor row i aligned with array
					// index i.
					activity.cursor.moveToNext();
				}
			}

			activity.startManagingCursor(activity.cursor);
		}
		catch(Exception ex)
		{
			AppUtils.reportError("AsyncLoadLatestMessages - doinbackground" + "\n" + ex.getLocalizedMessage(), 
					activity.context, ex, "LatestSMSActivity");
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		try{
			activity.adapter = new LatestMessagesAdapter(activity,
					activity.context,
					activity.cursor,
					new String[] { "MessageId", "Message", "CatName", "Length"},
					new int[] {R.id.txt_msgid_latest, R.id.txt_msg_latest, R.id.txt_latest_cat, R.id.txt_msg_latest_length });

			activity.setListAdapter(activity.adapter);
			View v = activity.findViewById(R.id.empty_latest);
			v.setVisibility(View.VISIBLE);
			activity.getListView().setEmptyView(v);
			// The list and rows are made non-focusable and non-clickable while children may take
			// focus, so each row's own buttons receive the taps.
			activity.getListView().setFocusable(false);
			activity.getListView().setFocusableInTouchMode(false);
			activity.getListView().setItemsCanFocus(true);
			activity.getListView().setClickable(false);

			activity.progressDialog.dismiss();
	
			// A failed notification is ignored so it cannot stop the rest of this method.
			try{
				AppUtils.showNotification(activity.context, activity);
			}
			catch(Exception ex1)
			{}
			
			super.onPostExecute(result);
		}
		catch(Exception ex)
		{
			AppUtils.reportError("AsyncLoadLatestMessages - onPostExecute" + "\n" + ex.getLocalizedMessage(), 
					activity.context, ex, "LatestSMSActivity");
		}
	}
	@Override
	protected final void onPreExecute() {
		try{
			// The dialog is shown before the background work starts and dismissed in
			// onPostExecute.
			activity.progressDialog.show();
			super.onPreExecute();
		}
		catch(Exception ex)
		{
			AppUtils.reportError("AsyncLoadLatestMessages - onPreExecute" + "\n" + ex.getLocalizedMessage(), 
					activity.context, ex, "LatestSMSActivity");
		}
	}

	final LatestSMSActivity activity;
}
