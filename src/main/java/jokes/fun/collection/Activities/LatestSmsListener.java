/*
 * Implements DismissListener for LatestSMSActivity, holding only the activity reference.
 */
package jokes.fun.collection.Activities;

import jokes.fun.collection.Utilities.DismissListener;

final class LatestSmsListener implements DismissListener
{
	LatestSmsListener(LatestSMSActivity activity) {this.activity = activity;}

	final LatestSMSActivity activity;
}
