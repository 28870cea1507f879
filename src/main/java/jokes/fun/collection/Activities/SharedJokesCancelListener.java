/*
 * Dialog button handler for the shared-jokes activity whose click callback is empty, leaving any
 * closing behavior to the dialog itself.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class SharedJokesCancelListener implements DialogInterface.OnClickListener {
    final SharedJokesActivity activity;


     SharedJokesCancelListener(SharedJokesActivity sharedjokesactivity) {

        activity = sharedjokesactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {

    }
}
