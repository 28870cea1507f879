/*
 * Dialog button listener for LatestSMSActivity with an empty onClick; the activity reference is
 * kept but unused here.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
	DismissClickListener(LatestSMSActivity activity) {this.activity = activity;}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}

	final LatestSMSActivity activity;
}
