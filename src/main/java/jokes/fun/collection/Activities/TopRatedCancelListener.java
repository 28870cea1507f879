/*
 * Cancel button handler for the top-rated screen; it keeps the screen reference and its onClick
 * does nothing.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class TopRatedCancelListener implements DialogInterface.OnClickListener {

final TopRatedJokes jokes;			
	
	TopRatedCancelListener(TopRatedJokes jokes){
		
		this.jokes = jokes;
		
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
				
	}

}
