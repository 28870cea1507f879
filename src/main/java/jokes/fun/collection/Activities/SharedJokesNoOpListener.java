/*
 * A dialog click listener for SharedJokesActivity whose onClick takes no action; it only holds the
 * activity.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class SharedJokesNoOpListener implements
DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
	
	SharedJokesNoOpListener(SharedJokesActivity activity)
	{
		this.activity = activity;
	}
	
	final SharedJokesActivity activity;

}
