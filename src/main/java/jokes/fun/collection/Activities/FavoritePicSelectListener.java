/*
 * Selection handler that takes the subject of the joke at the screen's current position as the
 * image URL, then starts a new share task with a single null argument.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class FavoritePicSelectListener implements DialogInterface.OnClickListener {

final FavoriteJokesPic pic;
	
	FavoritePicSelectListener(FavoriteJokesPic pic){
		this.pic = pic;				
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		pic.imageUrl = pic.jokes[pic.position].getSubject();
		
		new FavoritePictureShareTask (pic).execute(new Object[]{null});
		
	}

}
