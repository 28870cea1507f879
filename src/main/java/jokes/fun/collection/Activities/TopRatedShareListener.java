/*
 * Dialog handler that publishes the fixed ShareMessages.shareAppText through a new FacebookPoster
 * built from the top-rated screen and its context, whichever button or dialog fired it.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.FacebookPoster;
import jokes.fun.collection.Utilities.ShareMessages;

final class TopRatedShareListener implements DialogInterface.OnClickListener {
	
	final TopRatedJokes jokes;			
	
	TopRatedShareListener(TopRatedJokes jokes){
		
		this.jokes = jokes;
					
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
	FacebookPoster aFacebookPoster = new FacebookPoster(jokes.context, jokes);
			
	aFacebookPoster.publish(ShareMessages.shareAppText);
		
	}

}
