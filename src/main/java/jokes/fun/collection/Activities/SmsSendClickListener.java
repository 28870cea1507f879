/*
 * Dialog button listener that publishes the fixed app-sharing text through a FacebookPoster built
 * from the activity's context and the activity itself. It ignores which dialog and button fired
 * it.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.FacebookPoster;
import jokes.fun.collection.Utilities.ShareMessages;

final class SmsSendClickListener implements DialogInterface.OnClickListener{

	final FavoriteSMSActivity smsActivity;
	
	SmsSendClickListener(FavoriteSMSActivity smsActivity)
	{
		this.smsActivity = smsActivity;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		final FacebookPoster fbpost = new FacebookPoster(smsActivity.context, smsActivity);
		fbpost.publish(ShareMessages.shareAppText);
	}

}
