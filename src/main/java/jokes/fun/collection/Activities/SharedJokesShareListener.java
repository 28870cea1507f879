/*
 * On any button of its dialog, posts the shared app text from ShareMessages through a
 * FacebookPoster built on SharedJokesActivity and its context.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.FacebookPoster;
import jokes.fun.collection.Utilities.ShareMessages;

final class SharedJokesShareListener implements
DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
			FacebookPoster	poster;
			
			poster = new FacebookPoster(
						this.activity.context,
						this.activity);
			
			poster.publish(ShareMessages.shareAppText);
	}
	
	SharedJokesShareListener(SharedJokesActivity activity)
	{
		this.activity = activity;
	}
	
	final SharedJokesActivity activity;

}
