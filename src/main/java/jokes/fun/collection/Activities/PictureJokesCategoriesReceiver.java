/*
 * Refreshes the picture category list whenever a broadcast arrives: it requeries the adapter's
 * cursor and notifies the adapter so that visible rows rebind.
 */
package jokes.fun.collection.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jokes.fun.collection.Utilities.AppUtils;

final class PictureJokesCategoriesReceiver extends BroadcastReceiver
{

	/**
	 * Neither the intent's action nor its extras are read, so any broadcast routed here triggers
	 * the same refresh.
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
		
		// This throws until PictureCategoriesLoadTask has set the adapter; the error is reported.
		this.categories.adapter.getCursor().requery();
		this.categories.adapter.notifyDataSetChanged();
		
		}//try
		catch(Exception e)
		{
			AppUtils.
			reportError("PictureJokesCategories " +
					" " +
					"OnReceive " +
					"\n " +
					e.getLocalizedMessage(),
					this.categories.appContext,
					e,
					"PictureJokesCategories");
		}

	}
	
	PictureJokesCategoriesReceiver(PictureJokesCategories categories)
	{
		this.categories = categories;
	}
	
	final PictureJokesCategories categories;


}
