/*
 * Dialog button handler that stores the current joke's subject as the activity's image URL and
 * starts a PictureShareTask, which branches on the action the activity already holds.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class PictureSaveListener implements DialogInterface.OnClickListener {

    final SingleJokesPicture activity;

    PictureSaveListener(SingleJokesPicture singleJokesPicture) {

        activity = singleJokesPicture;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {

        activity.imageUrl = activity.jokeItems[activity.position].getSubject();
        (new PictureShareTask(activity)).execute(new Object[] {
                null
        });
    }
}
