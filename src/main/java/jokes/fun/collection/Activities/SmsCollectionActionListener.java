/*
 * On any button of its dialog, posts the message given at construction through a FacebookPoster
 * built on SMSCollectionActivity and its app context.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.FacebookPoster;

final class SmsCollectionActionListener implements
DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		FacebookPoster facebookPoster = new FacebookPoster(
		this.activity.appContext,
		this.activity);
		
		facebookPoster.publish(this.message);
	}
	
	SmsCollectionActionListener
	(SMSCollectionActivity act,String msg)
	{
		this.activity = act;
		this.message  = msg;
	}
	
	final SMSCollectionActivity activity;
	private final String message;

}
