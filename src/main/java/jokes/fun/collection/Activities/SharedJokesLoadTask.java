/*
 * Loads the shared jokes off the UI thread and installs the list adapter for them. doInBackground
 * opens a JokesDatabase, queries the shared jokes into activity.cursor, and copies column 3 of
 * each row into activity.indexes. onPostExecute wraps that cursor in a SharedJokesAdapter, sets up
 * the empty view and list focus, dismisses the progress dialog shown in onPreExecute, and then
 * posts a notification.
 */
package jokes.fun.collection.Activities;

import android.os.AsyncTask;
import android.view.View;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;

final class SharedJokesLoadTask extends AsyncTask {

    final SharedJokesActivity activity;


     SharedJokesLoadTask(SharedJokesActivity sharedjokesactivity) {

        activity = sharedjokesactivity;
    }

    protected final Object doInBackground(Object aobj[]) {
        try {
            activity.favoriteStore = new JokesDatabase(activity.context);
            activity.cursor = activity.favoriteStore.getSharedJokes();
            // startTime receives the row count of the query.
            activity.startTime = activity.cursor.getCount();
            // indexes is allocated only when the cursor has a first row; with no rows it keeps its
            // previous value.
            if (activity.cursor.moveToFirst()) {
                activity.indexes = new int[activity.cursor.getCount()];
                for (int i = 0; i < activity.cursor.getCount(); i++) {
                    // For three rows, indexes becomes the column-3 values of rows 0, 1 and 2, in
                    // query order.
                    activity.indexes[i] = activity.cursor.getInt(3);
                    activity.cursor.moveToNext();
                }

            }
            // startManagingCursor ties the cursor's lifecycle to the activity.
            activity.startManagingCursor(activity.cursor);
        } catch (Exception exception) {
            AppUtils.reportError("AsyncFavoriteMessages - doInBackground\n" + exception.getLocalizedMessage(),
                    activity.context,
                    exception, "SharedJokesActivity");
        }
        return null;
    }

    protected final void onPostExecute(Object obj) {
        try {
            activity.pendingTask = new SharedJokesAdapter(
                    activity,
                                activity.context,
                                activity.cursor,
                                new String[]{
                                        "MessageId", "Message", "CatName", "Length"},
                                new int[]{
                                        R.id.txt_msgid_shared, R.id.txt_msg_shared, R.id.txt_shared_cat,
                                        R.id.txt_msg_shared_length});
            activity.setListAdapter(activity.pendingTask);
            View view = activity.findViewById(R.id.empty_shared);
            // The empty view is made visible and registered, and the list shows it only while the
            // adapter has no rows.
            view.setVisibility(View.VISIBLE);
            activity.getListView().setEmptyView(view);
            // The list itself is not focusable or clickable while items can take focus, so taps
            // reach the row buttons.
            activity.getListView().setFocusable(false);
            activity.getListView().setFocusableInTouchMode(false);
            activity.getListView().setItemsCanFocus(true);
            activity.getListView().setClickable(false);
            activity.progressDialog.dismiss();
            super.onPostExecute(obj);
        } catch (Exception exception) {
            AppUtils.reportError("AsyncFavoriteMessages - onPostExecute\n" + exception.getLocalizedMessage(),
                    activity.context,
                    exception, "SharedJokeActivity");
            // On failure the notification step is skipped.
            return;
        }

        try {
            // Notification errors are swallowed so they cannot disturb the loaded list.
            AppUtils.showNotification(
                    activity.context,
                    activity);

        } catch (Exception e) {
        }
        return;
    }

    protected final void onPreExecute() {
        try {
            activity.progressDialog.show();
            super.onPreExecute();
        } catch (Exception exception) {
            AppUtils.reportError("AsyncFavoriteMessages - onPreExecute\n" + exception.getLocalizedMessage(),
                    activity.context,
                    exception, "SharedJokeActivity");
        }
    }

}
