/*
 * Close button handler for the favorite picture screen that stores the screen reference and does
 * nothing when clicked.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class FavoritePicCloseListener implements DialogInterface.OnClickListener {

final FavoriteJokesPic pic;
	
	FavoritePicCloseListener(FavoriteJokesPic pic){
		this.pic = pic;							
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
	}

}
