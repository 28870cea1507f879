/*
 * Dismiss handler holding the favorite picture screen; clicking it runs no code beyond the
 * dialog's own behavior.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class FavoritePicDismissListener implements DialogInterface.OnClickListener {
	
final FavoriteJokesPic pic;
	
	FavoritePicDismissListener(FavoriteJokesPic pic){
		this.pic = pic;			
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
	}

}
