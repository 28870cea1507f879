/*
 * Re-runs the picture-category search on each keystroke and swaps the result into the list. It
 * shares state through the load task's PictureJokesCategories: it opens a fresh JokesDatabase,
 * stores the new cursor in categories.cursor and hands that cursor to the adapter. Only
 * onTextChanged acts; the other two callbacks are empty.
 */
package jokes.fun.collection.Activities;

import android.text.Editable;
import android.text.TextWatcher;

import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;

final class PictureCategoriesSearchWatcher implements TextWatcher
{

	@Override
	public void afterTextChanged(Editable s)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		try
		{			
		this.task.categories.categoryDb
		= new JokesDatabase(this.task.
		categories.appContext);
		
		this.task.categories.cursor = this.task.
		categories.categoryDb.searchPictureCategories(s.toString());
		
		this.task.categories.categoryDb = null;
		
		// changeCursor closes the previous cursor, so each older result is released as the new one
		// arrives.
		this.task.
		categories.adapter.changeCursor(
		this.task.categories.cursor);
		
		this.task.categories.adapter.
		notifyDataSetChanged();
		}
		catch(Exception e)
		{
			AppUtils.reportError("AsyncLoadList - OnTextChanged " +
					"\n" +
					e.getLocalizedMessage(),
					this.task.categories.appContext,
					e,"PictureJokesCategories");
		}
	}
	
	PictureCategoriesSearchWatcher(PictureCategoriesLoadTask task)
	{
		this.task = task;
	}
	
	final PictureCategoriesLoadTask task;

}
