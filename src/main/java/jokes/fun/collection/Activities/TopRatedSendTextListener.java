/*
 * Dialog handler that publishes whatever the user typed in the screen's userMessage field through
 * a new FacebookPoster; the text is read at click time, not when the listener is built.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.FacebookPoster;

final class TopRatedSendTextListener implements DialogInterface.OnClickListener {
	
final TopRatedJokes jokes;			
	
	TopRatedSendTextListener(TopRatedJokes jokes){
		
		this.jokes = jokes;
		
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
	
   FacebookPoster aFacebookPoster = new FacebookPoster(jokes.context, jokes);
			
   aFacebookPoster.publish(jokes.userMessage.getText().toString());
	
	}

}
