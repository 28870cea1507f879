/*
 * Dialog button listener that posts the current edited message text through FacebookPoster.share.
 * It passes the joke id fixed when the listener was built, the activity's ad image and its current
 * smsItems entry.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.FacebookPoster;

final class SaveClickListener implements DialogInterface.OnClickListener{

	/**
	 * Captured at construction, so it stays the same even if the activity's count changes later.
	 */
	private final long jokeId;
	final FavoriteSMSActivity smsActivity;
	
	SaveClickListener(FavoriteSMSActivity smsActivity, long jokeId)
	{
		this.smsActivity = smsActivity;
		this.jokeId = jokeId;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		final FacebookPoster fbpost = new FacebookPoster(smsActivity.context, smsActivity);
		fbpost.share(smsActivity.messageEdit.getText().toString(),
				jokeId, smsActivity.adImage, smsActivity.smsItems[smsActivity.count]);
	}

}
