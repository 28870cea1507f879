/*
 * A dialog click listener for SMSCollectionActivity whose onClick does nothing; it only keeps the
 * activity.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class SmsCollectionNoOpListener implements
DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
	
	SmsCollectionNoOpListener(SMSCollectionActivity s)
	{
		this.activity = s;
	}
	
	final SMSCollectionActivity activity;

}
