/*
 * A dialog click listener for SettingsActivity whose onClick takes no action; it holds only the
 * activity.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class SettingsNoOpListener implements
DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
	
	SettingsNoOpListener(SettingsActivity activity)
	{
		this.activity = activity;
	}
	
	final SettingsActivity activity;

}
