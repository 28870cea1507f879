/*
 * Dialog button listener kept for FavoriteSMSActivity. Its onClick does nothing, so the button
 * just dismisses the dialog.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class FavoriteSMSDialogListener implements DialogInterface.OnClickListener {

	final FavoriteSMSActivity activity;

	FavoriteSMSDialogListener(FavoriteSMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
