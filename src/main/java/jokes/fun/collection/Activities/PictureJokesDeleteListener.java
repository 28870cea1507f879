/*
 * Deletes the category under the current cursor row when its dialog is clicked, then requeries the
 * cursor and refreshes the list.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;

final class PictureJokesDeleteListener implements
DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.categories.categoryDb = new 
		JokesDatabase(this.
		categories.appContext);
		try
		{
		// The id is read from column 1 of categories.cursor, so the cursor must already sit on the
		// chosen row when the click arrives.
		this.categories.categoryDb.
		deleteCategory(this.categories.
		cursor.getLong(1));
		}
		catch(Exception e)
		{
			AppUtils.reportError("PictureJokesCategories - " +
					"onContextItemSelected - " +
					"OClick\n" +
					e.getLocalizedMessage(), 
					this.categories.appContext, e,
					"PictureJokesCategories");
		}

		this.categories.categoryDb = null;
	
		// The requery and refresh run even when the delete failed.
		this.categories.cursor.requery();
		this.categories.adapter.notifyDataSetChanged();
	
	}
	
	PictureJokesDeleteListener(PictureJokesCategories categories)
	{
		this.categories = categories;
	}
	
	final PictureJokesCategories categories;

}
