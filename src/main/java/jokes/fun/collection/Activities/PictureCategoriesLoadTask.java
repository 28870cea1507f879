/*
 * Loads the picture joke categories into the list of a PictureJokesCategories screen, reading and
 * writing that screen's fields as shared state. onPreExecute shows the progress dialog.
 * doInBackground attaches the search watcher, queries the categories into a cursor, fills the row
 * colours and picks the icon size. onPostExecute then binds the cursor to the list, dismisses the
 * dialog and shows the notification.
 */
package jokes.fun.collection.Activities;

import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;

final class PictureCategoriesLoadTask extends AsyncTask
{

	@Override
	protected void onPostExecute(Object result)
	{
	
		try
		{
		super.onPostExecute(result);
		// The column names and view ids pair up by position, so both arrays must keep the same
		// length and order.
		this.categories.adapter
		= new CategoriesCursorAdapter(this.categories,
			this.categories.appContext,this.categories.cursor,
			new String [] {"PCatId",
		"PCatName","Count","Image"},
		new int [] {R.id.txt_pcatid,R.id.txt_pcatname,R.id.txt_count,
		R.id.img_catrow});
	
		this.categories.setListAdapter(this.categories.adapter);
		this.categories.getListView().requestFocus();
		this.categories.categoryDb = null;
		this.categories.registerForContextMenu(this.categories.getListView());
		this.categories.progressDialog.dismiss();
		this.categories.getWindow().
		setSoftInputMode(WindowManager.
		LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}//try
		catch(Exception e)
		{
			// Returning here skips the notification when binding the list fails.
			AppUtils.reportError("AsyncLoadList - onPostExecute \n" +
					e.getLocalizedMessage(),
					this.categories.appContext,
					e,"PictureJokesCategories");
			
			return;
		}
	
		try
		{
		// A failed notification is ignored, since the list is already shown by now.
		AppUtils.showNotification(
		this.categories.appContext,this.categories);
		}
		catch(Exception e)
		{
		}
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		try
		{	
		
		this.categories.
		searchWatcher = new 
		PictureCategoriesSearchWatcher(this);
		
		this.categories.
		searchField= (EditText)
		this.categories.findViewById(
		R.id.edt_search);
		
		this.categories.
		searchField.addTextChangedListener(
		this.categories.searchWatcher);
		
		this.categories.categoryDb = 
		new JokesDatabase(this.
		categories.appContext);
		
		this.categories.cursor = 
		this.categories.categoryDb.
		getPictureCategories();
		
		// Holds one colour string per cursor row.
		this.categories.titles  = new String[
		this.categories.cursor.getCount()];
		
		for(int i=0;i < this.categories.cursor.getCount();i++)
		{
		
			// The active flag flips once per row, so its final value depends on its start and the
			// row count; starting false, three rows leave it true.
			if(this.categories.active)
			{
				this.categories.
				titles[i] = "#EEEEE0";
				this.categories.
				active = false;
			}
			else
			{
				this.categories.
				titles[i] = "#EEEEE0";
				
				  this.categories.
				  active = true;
			}//end of else
		
		}//looping,setting the background
		//colors for tableviews
		
		
		this.categories.
		startManagingCursor(this.categories.cursor);
	
		int displayMode = this.categories.displayMetrics.densityDpi;
		
		// The icon size in pixels is 0.3 times the density, so 160 gives 48; any unlisted density
		// falls back to 48.
		switch(displayMode)
		{
		case 160: this.categories.layoutParams = 
			new RelativeLayout.LayoutParams(48,48);
			break;
			
		case 120: this.categories.layoutParams = 
			new RelativeLayout.LayoutParams(36,36);
			break;
			
		case 240: this.categories.layoutParams = 
			new RelativeLayout.LayoutParams(72,72);
			break;
	  
		case 320: this.categories.layoutParams =
			new RelativeLayout.LayoutParams(96, 96);
			break;
			
		default: this.categories.layoutParams = 
			new RelativeLayout.LayoutParams(48,48);
		}
		
		this.categories.layoutParams.setMargins(13, 0, 0, 0);
		this.categories.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	
		}//end of try
		catch(Exception e)
		{
			// The error is only reported and null is still returned, so onPostExecute runs anyway.
			AppUtils.reportError("AsyncLoadList - DoInBackGround " +
					"\n" +
					e.getLocalizedMessage(),
					this.categories.appContext,
					e,"PictureJokesCategories");
		}
		return null;
	
	}

	@Override
	protected void onPreExecute()
	{
		try
		{
		super.onPreExecute();
		// The dialog stays up until onPostExecute dismisses it.
		this.categories.progressDialog.show();
		}
		catch(Exception e)
		{
			AppUtils.reportError("AsyncLoadList - onPreExecute " +
					"\n" +
					e.getLocalizedMessage(),
					this.categories.appContext,
					e,"PictureJokesCategories");
		}

	}
	
	PictureCategoriesLoadTask(PictureJokesCategories categories)
	{
		this.categories = categories;
	}
	
	final PictureJokesCategories categories;
}
