/*
 * Empty Cancel handler for the dialog from AppUtils.showNotification.
 */
package jokes.fun.collection.Utilities;

import android.content.DialogInterface;

final class JokesCancelListener implements
		DialogInterface.OnClickListener {
	
	public final void onClick(DialogInterface dialog, int id) {
		
	}
}
