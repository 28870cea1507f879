/*
 * Dialog button handler that publishes the text captured at construction through a new
 * FacebookPoster bound to the messages activity, once per click.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.FacebookPoster;

final class MessagesShareListener implements DialogInterface.OnClickListener {

	final MessagesActivity activity;
	private final String text;

	MessagesShareListener(MessagesActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	public final void onClick(DialogInterface dialog, int which) {
		(new FacebookPoster(activity.context, activity)).publish(text);
	}
}
