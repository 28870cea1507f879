/*
 * Loads one category's picture jokes behind PictureJokes' progress dialog and binds them to its
 * grid, passing data through PictureJokes' fields rather than the task result. doInBackground
 * fetches both a Message array and a cursor for categoryId and records the cursor's row count as a
 * string. onPostExecute builds the adapter over the array, attaches the click listener, updates
 * the header and dismisses the dialog. It then tries a notification, reporting any failure.
 */
package jokes.fun.collection.Activities;

import android.os.AsyncTask;

import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;

public final class PictureJokesLoadTask extends AsyncTask<Object, Object, Object>
{

	protected void onPostExecute(Object result)
	{
	super.onPostExecute(result);
	
	// PictureJokes is passed twice because it serves both as the data holder and as the Activity
	// the adapter gets its inflater and context from.
	this.pictureJokes.
	adapter	= new PictureJokesAdapter(this.
	pictureJokes,this.pictureJokes,
	this.pictureJokes.jokes);
	
	this.pictureJokes.
	jokesGrid.setAdapter(
			this.pictureJokes .adapter);
	
	 this.pictureJokes.
	 jokesGrid.
	 setOnItemClickListener(new PictureJokesItemClickListener(this));
	
	 this.pictureJokes.updateHeader();
	
	 this.pictureJokes.
	 progressDialog.dismiss();
	 try
	 {
		 AppUtils.
		 showNotification(this.pictureJokes.
		 context,this.pictureJokes);
	 }
	 catch(Exception e)
	 {
		 AppUtils.reportError("PicturesAsync - " +
					"onpostexecute\n" +
					e.getLocalizedMessage(), 
					this.pictureJokes.context, e,
					"PictureJokes");
	 }
	}//end of onpostexecute
	
	protected Object doInBackground(Object... params)
	{
		try
		{
		this.pictureJokes.
		databaseHelper  =new JokesDatabase(
		this.pictureJokes.context);
		
		this.pictureJokes.
		jokes			= this.pictureJokes.
		databaseHelper.getPictureJokes(
		this.pictureJokes.categoryId);
		
		this.pictureJokes.
		cursor			= this.pictureJokes.
		 databaseHelper.
		 getPictureJokesCursor(
		 this.pictureJokes.categoryId);
		

		
		// The count is kept as text, and the item click listener forwards it as the count extra;
		// for example, a cursor of 25 rows gives "25".
		this.pictureJokes.count = String.valueOf(
		this.pictureJokes.cursor.
		getCount());
		
		this.pictureJokes.databaseHelper = null;
		}
		catch(Exception e)
		{
			AppUtils.reportError("PicturesAsync - " +
					"doinbackground\n" +
					e.getLocalizedMessage(), 
					this.pictureJokes.context, e,
					"PictureJokes");
		}
		return null;
	}//end of doinbackground
	
	protected void onPreExecute()
	{
		
		try
		{
		super.onPreExecute();

		
		this.pictureJokes.
			progressDialog.setMessage("Loading...");
		this.pictureJokes.progressDialog.show();
		}
		catch(Exception e)
		{
			AppUtils.reportError("PicturesAsync - " +
					"onpreexecute\n" +
					e.getLocalizedMessage(), 
					this.pictureJokes.context, e,
					"PictureJokes");
		}
	}//end of onpreexecute
	
	public PictureJokesLoadTask(PictureJokes pict)
	{
		pictureJokes = pict;
	}
	
	final PictureJokes pictureJokes;
}
