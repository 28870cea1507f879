/*
 * On any button of its dialog, posts the message given at construction through a FacebookPoster
 * built on the categories activity and its app context.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.FacebookPoster;

final class PictureJokesCategoriesActionListener implements
DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		FacebookPoster post = new FacebookPoster(
		this.categories.appContext,
		this.categories);
		
		post.publish(this.message);

	}
	
	PictureJokesCategoriesActionListener(
			PictureJokesCategories catas,
			String msg)
	{
		this.categories = catas;
		this.message	= msg;
	}
	
	final PictureJokesCategories categories;
	private final String message;

}
