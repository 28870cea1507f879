/*
 * Dialog button listener whose onClick does nothing, so pressing that button runs no code of its
 * own.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class FavoriteSMSCancelListener implements DialogInterface.OnClickListener{
	
	final FavoriteSMSActivity smsActivity;
	
	FavoriteSMSCancelListener(FavoriteSMSActivity smsActivity)
	{
		this.smsActivity = smsActivity;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {	
		
	}
}
