/*
 * A dialog click listener for PictureJokesCategories whose onClick takes no action; it holds only
 * the activity it was given.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class PictureJokesCategoriesCancelListener 
implements DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
	
	PictureJokesCategoriesCancelListener
	(PictureJokesCategories catas)
	{
		this.categories = catas;
	}
	
	final PictureJokesCategories categories;

}
