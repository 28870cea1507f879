/*
 * Feeds the picture jokes grid from a Message array, with one image per cell. The constructor
 * writes the activity, the array, a static LayoutInflater and an ImageLoader into PictureJokes,
 * and getCount and getView read them back from there. Those fields are therefore replaced each
 * time an adapter is built. getItem and getItemId both return the position itself.
 */
package jokes.fun.collection.Activities;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.ImageLoader;
import jokes.fun.collection.models.Message;

public final class PictureJokesAdapter extends BaseAdapter
implements View.OnClickListener
{

	public PictureJokesAdapter
	(PictureJokes pictureJokes,Activity act,Message dta[]) 
	{
		this.pictureJokes		= pictureJokes;
		
		this.pictureJokes.activity = act;
		this.pictureJokes.jokes		= dta;
		
		PictureJokes.
		inflater = (LayoutInflater)this.
		pictureJokes.activity.
		getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	 this.pictureJokes.
	 helper  = new ImageLoader(
			this.pictureJokes.
			activity.getApplicationContext());
	 
	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	public int getCount()
	{
		// The row count is the array length, so jokes must be set before the grid asks for it.
		return pictureJokes.jokes.length;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position,
			View convertView, ViewGroup parent)
	{
		View iv = convertView;
		
		try
		{
		// A recycled cell is reused, and only a fresh cell inflates the row layout.
		if(convertView == null) 
			iv = PictureJokes.
			inflater.inflate(
			R.layout.picturejokesrow,
			null);
			
			
		ImageView img =(ImageView)iv.
		findViewById(R.id.image_jokrow);
		
		
		// The message body is the image source passed to the loader, which fills img.
		pictureJokes.
		helper.displayImage(
		pictureJokes.
		jokes[position].getBody(),
		img);
		
		}//try
		catch(Exception e)
		{
			AppUtils.reportError("LazyAdapter - " +
					"updateHeader\n" +
					e.getLocalizedMessage(), 
					this.pictureJokes.context, e,
					"PictureJokes");
		}
	
		return iv;
	}
	
	final PictureJokes pictureJokes;
	
}
