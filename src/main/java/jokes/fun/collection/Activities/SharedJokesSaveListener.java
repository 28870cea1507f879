/*
 * Dialog button handler that posts the current text of the activity's messageInput through a
 * FacebookPoster built from the shared-jokes activity's context and the activity itself.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.FacebookPoster;

final class SharedJokesSaveListener implements DialogInterface.OnClickListener {
    final SharedJokesActivity activity;


     SharedJokesSaveListener(SharedJokesActivity sharedjokesactivity) {

        activity = sharedjokesactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {

        (new FacebookPoster(
                activity.context,
                activity)).publish(
                activity.messageInput.getText().toString());
    }
}
