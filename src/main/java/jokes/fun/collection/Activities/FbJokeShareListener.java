/*
 * Dialog button handler that shares the current joke through a new FacebookPoster bound to the
 * message activity.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.FacebookPoster;

final class FbJokeShareListener implements DialogInterface.OnClickListener {

	final MessageActivity activity;

	FbJokeShareListener(MessageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {

		FacebookPoster fp = new FacebookPoster(activity.context, activity);
		// Online search results publish only the typed text. Every other mode also passes the
		// joke's catalog id, the share image and the joke record at activity.position.
		if (activity.isSearch && !activity.isOffline) {
			fp.publish(activity.userMessageEdit.getText().toString());
		} else {
			fp.share(activity.userMessageEdit.getText().toString(), activity.jokes[activity.position].getCatalogId(),
					activity.shareImage, activity.jokes[activity.position]);
		}

	}
}
