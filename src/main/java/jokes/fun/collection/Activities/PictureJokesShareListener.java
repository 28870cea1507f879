/*
 * Dialog button handler that publishes the text captured at construction through a new
 * FacebookPoster bound to the picture-jokes activity on every click.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.FacebookPoster;

final class PictureJokesShareListener implements DialogInterface.OnClickListener {

	final PictureJokes activity;
	private final String text;

	PictureJokesShareListener(PictureJokes activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	public final void onClick(DialogInterface dialog, int which) {
		(new FacebookPoster(activity.context, activity)).publish(text);
	}
}
