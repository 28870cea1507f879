/*
 * Dialog button handler for the picture activity whose click callback is empty, so any closing
 * behavior is left to the dialog itself.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class PictureCancelListener implements DialogInterface.OnClickListener {

    final SingleJokesPicture activity;

    PictureCancelListener(SingleJokesPicture singleJokesPicture) {
        activity = singleJokesPicture;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {

    }
}
