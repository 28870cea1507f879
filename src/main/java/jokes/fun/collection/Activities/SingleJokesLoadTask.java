/*
 * Loads every joke of activity.categoryId into activity.jokeItems in the background, then shows
 * the one at activity.position. doInBackground opens the store, maps each cursor row to a Message
 * (column 1 id, 3 subject, 2 body, 6 archived flag), and releases the store. onPostExecute closes
 * the cursor, shows the subject as an image through a new ImageLoader, and picks the favorite icon
 * from the archived flag. onPreExecute shows the progress dialog and updates the header first.
 */
package jokes.fun.collection.Activities;

import android.os.AsyncTask;

import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.ImageLoader;
import jokes.fun.collection.models.Message;

public final class SingleJokesLoadTask extends AsyncTask {
    final SingleJokesPicture activity;



    public SingleJokesLoadTask(SingleJokesPicture singleJokesPicture) {

        activity = singleJokesPicture;
    }

    protected final Object doInBackground(Object aobj[]) {
        try {
            activity.initFavoriteStore();
            activity.cursor = activity.favoriteStore.getMessagesByCategory(activity.categoryId);
            if (activity.cursor.moveToFirst()) {
                // The array is sized to the row count and built only when a first row exists; an
                // empty category leaves jokeItems unchanged.
                activity.jokeItems = new Message[activity.cursor.getCount()];
                for (int i = 0; i < activity.cursor.getCount(); i++) {
                    activity.jokeItems[i] = new Message();
                    activity.jokeItems[i].setMessageId(activity.cursor.getLong(1));
                    activity.jokeItems[i].setSubject(activity.cursor.getString(3));
                    activity.jokeItems[i].setBody(activity.cursor.getString(2));


                    // Only a stored value of exactly 1 marks a joke archived; any other value
                    // clears the flag.
                    if (activity.cursor.getInt(6) == 1) {
                        activity.jokeItems[i].setArchived(true);
                    } else {
                        activity.jokeItems[i].setArchived(false);
                    }
                    activity.cursor.moveToNext();
                }



            }
            // The store is released once rows are read, but the cursor stays open until
            // onPostExecute closes it.
            activity.releaseFavoriteStore();
        } catch (Exception exception) {
            AppUtils.reportError("AsyncLoadSinglepic - doinbackground\n" + exception.getLocalizedMessage(), activity.context,
                    exception, "SingleJokesPicture");
        }
        return null;
    }

    /**
     * position must be a valid index into jokeItems. Otherwise the exception is reported and the
     * progress dialog dismissed.
     */
    protected final void onPostExecute(Object obj) {
        try {
            activity.cursor.close();
            activity.imageLoader = new ImageLoader(activity.context);
            // The subject is passed as the image address, the same value PictureShareTask later
            // downloads.
            activity.imageLoader.displayImage(
                    activity.jokeItems[activity.position].getSubject(),
                    activity.imageView);
            if (activity.jokeItems[activity.position].isArchived()) {
                // The drawable is resolved by name at runtime; getIdentifier returns 0 if no such
                // resource exists.
                activity.favoriteButton.setImageResource(
                        activity.getResources().getIdentifier(
                                "@drawable/ico_fav_msg",
                                null,
                                activity.getPackageName()));

            } else {
                activity.favoriteButton.setImageResource(
                        activity.getResources().getIdentifier(
                                "@drawable/ico_unfav_msg",
                                null,
                                activity.getPackageName()));

            }
            activity.progressDialog.dismiss();
            super.onPostExecute(obj);
        } catch (Exception exception) {
            // Dismissing in the catch as well keeps the dialog from staying open when display
            // fails.
            activity.progressDialog.dismiss();
            AppUtils.reportError("AsyncLoadSinglepic - onPostExecute\n" + exception.getLocalizedMessage(), activity.context,
                    exception, "SingleJokesPicture");
        }
    }

    protected final void onPreExecute() {
        try {
            activity.progressDialog.show();
            activity.updateHeader();
            super.onPreExecute();
        } catch (Exception exception) {
            AppUtils.reportError("AsyncLoadSinglepic - onPreExecute\n" + exception.getLocalizedMessage(), activity.context,
                    exception, "SingleJokesPicture");
        }
    }
}
