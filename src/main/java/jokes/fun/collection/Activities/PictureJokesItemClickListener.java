/*
 * Opens SingleJokesPicture for a tapped grid cell when the network is available; otherwise it
 * shows the no-internet toast.
 */
package jokes.fun.collection.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.ShareMessages;

final class PictureJokesItemClickListener implements
AdapterView.OnItemClickListener
{

	@Override
	public void onItemClick(AdapterView arg0, View arg1,
			int position, long arg3)
	{
		if(AppUtils.isNetworkAvailable(this.task.pictureJokes.context))
		{
		Bundle bundle = new Bundle();
		
		Intent picturejokes = new Intent(
		this.task.pictureJokes,
		SingleJokesPicture.class);
				
		// The extras carry the tapped message's subject as link, the category id, name and item
		// count from PictureJokes, and the position widened to long; for example, tapping the
		// third cell sends position 2.
		bundle.putString("link",
		this.task.pictureJokes.jokes[
		position].getSubject());
		
		bundle.putLong("PCatId",
		this.task.pictureJokes.categoryId);
		
		bundle.putString("count",
		this.task.pictureJokes.count);
		
		bundle.putString("PCatName",
			this.task.pictureJokes.categoryName);
		
		bundle.putLong("position", position);
		
		picturejokes.putExtras(bundle);
		this.task.pictureJokes.startActivity(picturejokes);
	
		}//if
		else
		{
			AppUtils.showToast(this.task.pictureJokes.context,
					ShareMessages.noInternetMessage);
		}

	}
	
	PictureJokesItemClickListener(PictureJokesLoadTask task)
	{
		this.task = task;
	}
	
	final PictureJokesLoadTask task;

}
