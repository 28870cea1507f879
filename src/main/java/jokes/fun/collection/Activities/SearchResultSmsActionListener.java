/*
 * On any button of its dialog, posts the message given at construction through a FacebookPoster
 * built on the search result activity and its app context.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.FacebookPoster;

final class SearchResultSmsActionListener implements
DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		FacebookPoster poster = new FacebookPoster(
		this.activity.appContext,this.activity);
		poster.publish(this.message);
	}
	
	SearchResultSmsActionListener
	(SearchResultSMSActivity s,String msg)
	{
		this.activity = s;
		this.message  = msg;
	}
	
	final SearchResultSMSActivity activity;
	private final String message;

}
