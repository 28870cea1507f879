/*
 * A dialog click listener for SearchSMSActivity whose onClick does nothing; it only keeps the
 * activity.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class SearchSmsNoOpListener implements
DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
	
	SearchSmsNoOpListener(SearchSMSActivity a)
	{
		this.activity = a;
	}
	
	final SearchSMSActivity activity;

}
