/*
 * Dialog button listener for LatestSMSActivity whose onClick does nothing; the stored activity is
 * not read here.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
	CancelClickListener(LatestSMSActivity activity) {this.activity = activity;}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

	final LatestSMSActivity activity;
}
