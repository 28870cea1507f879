/*
 * Restores the default settings into the given SharedPreferences when its dialog is clicked, then
 * confirms with a toast.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.Toast;

import jokes.fun.collection.Utilities.SettingsKeys;

final class SettingsDefaultsListener implements
DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Each value gets its own edit and synchronous commit, so each key is written to storage
		// before the next one; the background colour argb(255, 238, 238, 224) packs to 0xFFEEEEE0.
		preferences.edit().putInt(SettingsKeys.colorKey,
		Color.BLACK).commit();
			preferences.edit().putInt(SettingsKeys.bgColorKey,
		Color.argb(255, 238, 238, 224)).commit();
			
			preferences.edit().putInt(SettingsKeys.speechRateKey,19)
			.commit();
			
			preferences.edit().putString(SettingsKeys.listStyleKey,"2")
			.commit();
			
			preferences.edit().putString(SettingsKeys.listFontKey,"MICROSS.TTF")
			.commit();
			
			preferences.edit().putInt("def",0)
			.commit();
			
			Toast.makeText(this.activity, "Done default settings!!!", Toast.LENGTH_SHORT)
		.show();

	}
	
	SettingsDefaultsListener(SettingsActivity activity,
			SharedPreferences preferences)
	{
		this.activity	= activity;
		this.preferences = preferences;
	}
	
	final SettingsActivity activity;
	private final SharedPreferences preferences;

}
