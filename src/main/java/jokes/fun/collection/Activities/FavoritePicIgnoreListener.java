/*
 * Ignore button handler for the favorite picture screen; it keeps the screen reference and its
 * onClick is empty.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class FavoritePicIgnoreListener implements DialogInterface.OnClickListener {

final FavoriteJokesPic pic;
	
	FavoritePicIgnoreListener(FavoriteJokesPic pic){
		this.pic = pic;	
		
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
	}

}
