/*
 * Retry handler that reruns the share with the screen's saved taskParams, building a new
 * FavoritePictureShareTask on each click because an AsyncTask instance runs only once.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class FavoritePicRetryListener implements DialogInterface.OnClickListener {
	
	final FavoriteJokesPic pic;
	
	FavoritePicRetryListener(FavoriteJokesPic pic){
		this.pic = pic;			
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		new FavoritePictureShareTask (pic).execute(pic.taskParams);
		
	}

}
