/*
 * Holds one row's joke text, message id, list position and share icon. FavoriteSMSAdapter sets it
 * as the tag on each of that row's buttons.
 */
package jokes.fun.collection.Activities;

import android.widget.ImageView;

final class FavoriteSMSTag {

	final FavoriteSMSActivity activity;
	public String jokeText;
	public long messageId;
	public int position;
	public ImageView shareIcon;

	FavoriteSMSTag(final FavoriteSMSActivity activity) {
		this.activity = activity;
	}
}
