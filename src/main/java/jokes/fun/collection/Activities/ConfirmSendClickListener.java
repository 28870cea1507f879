/*
 * Dialog button listener that builds a FacebookPoster from the activity's context and the activity
 * itself, then publishes the fixed app-promotion text from ShareMessages when pressed.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.FacebookPoster;
import jokes.fun.collection.Utilities.ShareMessages;

final class ConfirmSendClickListener implements DialogInterface.OnClickListener
{
	ConfirmSendClickListener(LatestSMSActivity activity) {this.activity = activity;}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FacebookPoster fp = new FacebookPoster(activity.context, activity);
		fp.publish(ShareMessages.shareAppText);
	}

	final LatestSMSActivity activity;
}
