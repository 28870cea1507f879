/*
 * Save handler that starts a new FavoritePictureShareTask with the favorite picture screen's
 * stored taskParams, the same call the retry handler makes.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class FavoritePicSaveListener implements DialogInterface.OnClickListener {
	
final FavoriteJokesPic pic;
	
	FavoritePicSaveListener(FavoriteJokesPic pic){
		this.pic = pic;	
			
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		new FavoritePictureShareTask (pic).execute(pic.taskParams);
		
 	}

}
