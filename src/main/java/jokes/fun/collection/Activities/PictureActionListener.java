/*
 * Keeps a reference to the picture activity and declares DismissListener, adding no members of its
 * own.
 */
package jokes.fun.collection.Activities;

import jokes.fun.collection.Utilities.DismissListener;

final class PictureActionListener implements
        DismissListener {

    final SingleJokesPicture activity;

    PictureActionListener(SingleJokesPicture singleJokesPicture) {

        activity = singleJokesPicture;
    }


}
