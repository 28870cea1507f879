/*
 * A dialog click listener for PictureJokesCategories whose onClick does nothing; it keeps just the
 * activity passed to its constructor.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class PictureJokesCategoriesDismissListener implements
DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
	
	PictureJokesCategoriesDismissListener(PictureJokesCategories cats)
	{
		this.categories = cats;
	}
	
	final PictureJokesCategories categories;

}
