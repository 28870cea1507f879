/*
 * Dialog button listener that shares the text currently in messageEdit through FacebookPoster,
 * passing the captured joke id plus the share icon and Catalog item the adapter stored for the
 * tapped row.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.FacebookPoster;

final class MessageSaveClickListener implements DialogInterface.OnClickListener
{
	MessageSaveClickListener(LatestSMSActivity activity, long messageId) 
	{
		this.activity = activity;
		this.messageId = messageId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FacebookPoster fp = new FacebookPoster(activity.context, activity);
		fp.share(activity.messageEdit.getText().toString(), messageId, activity.imageView, activity.items[activity.count]);
	}
	
	final LatestSMSActivity activity;
	private final long messageId;
}
