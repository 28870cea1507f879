/*
 * Dialog button listener for MessageActivity that publishes the fixed app-promotion text from
 * ShareMessages through a new FacebookPoster.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.FacebookPoster;
import jokes.fun.collection.Utilities.ShareMessages;

final class MessageShareConfirmListener implements DialogInterface.OnClickListener
{
	MessageShareConfirmListener(MessageActivity activity) {this.activity = activity;}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FacebookPoster fp = new FacebookPoster(activity.context, activity);
		fp.publish(ShareMessages.shareAppText);
	}

	final MessageActivity activity;
}
