/*
 * Neutral button handler that stores the favorite picture screen and performs no action in
 * onClick.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class FavoritePicNeutralListener implements DialogInterface.OnClickListener {

final FavoriteJokesPic pic;
	
	FavoritePicNeutralListener(FavoriteJokesPic pic){
		this.pic = pic;					
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
	}

}
