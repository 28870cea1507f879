/*
 * Holds a reference to the SMS activity; it declares no methods of its own.
 */
package jokes.fun.collection.Activities;

import jokes.fun.collection.Utilities.DismissListener;

final class SmsActionListener implements DismissListener{

	final FavoriteSMSActivity smsActivity;
	SmsActionListener(FavoriteSMSActivity activity)
	{
		smsActivity = activity;
	}
}
