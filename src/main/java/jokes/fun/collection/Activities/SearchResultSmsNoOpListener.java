/*
 * A dialog click listener for SearchResultSMSActivity whose onClick takes no action; it only holds
 * the activity.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class SearchResultSmsNoOpListener implements
DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
	
	SearchResultSmsNoOpListener(SearchResultSMSActivity s)
	{
		this.activity = s;
	}
	
	final SearchResultSMSActivity activity;

}
