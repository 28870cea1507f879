/*
 * Dialog button handler tied to the favorite picture screen; it keeps that screen but its onClick
 * takes no action.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class FavoritePicCancelListener implements DialogInterface.OnClickListener {

final FavoriteJokesPic pic;
	
	FavoritePicCancelListener(FavoriteJokesPic pic){
		this.pic = pic;					
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
				
	}

}
