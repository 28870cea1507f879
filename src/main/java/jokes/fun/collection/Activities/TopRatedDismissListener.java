/*
 * Dismiss handler that stores the top-rated screen and performs no action when clicked.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class TopRatedDismissListener implements DialogInterface.OnClickListener {

final TopRatedJokes jokes;			
	
	TopRatedDismissListener(TopRatedJokes jokes){
		
		this.jokes = jokes;
		
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
	}

}
