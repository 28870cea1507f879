/*
 * Dialog button handler that, when clicked, posts the string captured at construction through a
 * FacebookPoster built from the picture activity's context and the activity itself.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.FacebookPoster;

final class PictureSaveTextListener implements DialogInterface.OnClickListener {

    final SingleJokesPicture activity;
    private final String name;

     PictureSaveTextListener(SingleJokesPicture singleJokesPicture, String s) {

        activity = singleJokesPicture;
         name= s;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {

        (new FacebookPoster(
                activity.context,
                activity)).publish(name);
    }
}
