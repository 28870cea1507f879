/*
 * Cancels its dialog on click, which, unlike a plain dismiss, also fires any cancel listener set
 * on that dialog.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class SettingsCancelListener implements
DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();

	}
	
	SettingsCancelListener(SettingsActivity activity)
	{
		this.activity = activity;
	}
	
	final SettingsActivity activity;

}
