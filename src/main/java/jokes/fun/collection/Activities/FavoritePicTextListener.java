/*
 * Dialog handler that publishes the text given at construction through a FacebookPoster built from
 * the favorite picture screen and its context, creating a new poster on each click.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.FacebookPoster;

final class FavoritePicTextListener implements DialogInterface.OnClickListener {

final FavoriteJokesPic pic;

private final String text;
	
	FavoritePicTextListener(FavoriteJokesPic pic, String text){
		this.pic = pic;	
		this.text = text;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
	new FacebookPoster(pic.context, pic).publish(text);
		
	}

}
