/*
 * Fills the search result list for SearchResultSMSActivity in one of two modes chosen by its
 * online flag, collecting display strings into activity.results. Online, it sends a SearchRequest
 * to CollectionService and takes one string per returned joke. Offline, it searches JokesDatabase
 * and takes column 2 of each row, passed through AppUtils.postRemote. onPostExecute wraps results
 * in an ArrayAdapter, sets up the empty-search view, drops the service and database references and
 * dismisses the progress dialog shown in onPreExecute.
 */
package jokes.fun.collection.Activities;

import android.os.AsyncTask;
import android.provider.Settings;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;
import jokes.fun.collection.models.SearchRequest;
import jokes.fun.collection.service.CollectionService;

final class SearchResultSmsLoadTask extends AsyncTask
{

	@Override
	protected Object doInBackground(Object... params)
	{
		try
		{
		// A new list is made on each run, so results from an earlier search do not carry over; if
		// a later step throws, whatever was added so far is still shown.
		this.activity.results = new ArrayList<String>();
	
		if(this.activity.online)
		{
		
			SearchRequest request  = new SearchRequest();
			
			request.setInfo(AppUtils.getSystemInfo(this.activity.appContext));
			
			request.setKeyword(this.activity.searchQuery);
			request.setMobile("Android");
			// The device's ANDROID_ID, read from Settings.System, goes into the request as its
			// uuid.
			request.setUuid(Settings.
			System.
			getString(this.activity.
			appContext.getContentResolver(),
			android.
			provider.Settings.
				System.ANDROID_ID));
		
		this.activity.jokeDatabase = new CollectionService();
		this.activity.jokes = this.activity.
		jokeDatabase.
			searchCatalogs(request);
		
		// A null reply leaves results empty, and onPostExecute then shows the empty view.
		if(this.activity.jokes != null)
		{	
		
		for(int i=0;i < this.activity.
			jokes.length;i++)
		{
			this.activity.results.
				add(this.activity.jokes[i].isArchived());
		}//end of loop
		
		}//if jokes!=null
		
		}//if online
		else
		{
			this.activity.searchHelper = new JokesDatabase(this.activity.appContext);
			this.activity.cursor = this.activity.searchHelper.
				searchMessages(AppUtils.fetchRemote(this.activity.searchQuery));
			
			if(this.activity.cursor.moveToFirst())
			{
				// moveToFirst has already placed the cursor on row 0, so each pass reads a row and
				// then advances; 3 rows give reads at 0, 1 and 2.
				for(int i =0;i < this.activity.cursor.getCount();i ++)
				{
					this.activity.results.add(
							AppUtils.postRemote(
									this.activity.cursor.getString(2)));
					
					this.activity.cursor.moveToNext();
				}//for
				
				this.activity.cursor.close();
				this.activity.searchHelper.closeDatabase();
				
			}//if cursor
		
		}

		}//try
		catch(Exception e)
		{
			AppUtils.reportError("AsyncLoadResultMessages - " +
					"doInBackGorund" +
					"\n" +
					e.getLocalizedMessage(), 
					this.activity.appContext, e,
					"SearchResultSMSActivity");
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		try
		{
		this.activity.adapter = new ArrayAdapter<String>(
		this.activity.appContext, R.layout.searchmessagerow,
		R.id.txt_search_msg,
		this.activity.results);
		
		this.activity.setListAdapter(this.activity.adapter);
		
		View t = this.
		activity.findViewById(R.id.empty_search);
		
		t.setVisibility(View.VISIBLE);
		
		// setEmptyView makes the list show this view only while results is empty, overriding the
		// visibility set just above.
		this.activity.getListView().
		setEmptyView(t);
		
		this.activity.jokeDatabase = null;
		this.activity.jokes = null;
		this.activity.progressDialog.dismiss();
		this.activity.searchHelper = null;
		 super.onPostExecute(result);
		}
		catch(Exception e)
		{
			AppUtils.reportError("AsyncLoadResultMessages - " +
					"onPostExecute" +
					"\n" +
					e.getLocalizedMessage(), 
					this.activity.appContext, e,
					"SearchResultSMSActivity");
		}
	}

	@Override
	protected void onPreExecute()
	{
		try
		{
		this.activity.progressDialog.show();
		super.onPreExecute();
		}
		catch(Exception e)
		{
			AppUtils.reportError("AsyncLoadResultMessages - " +
					"onPreExecute" +
					"\n" +
					e.getLocalizedMessage(), 
					this.activity.appContext, e,
					"SearchResultSMSActivity");
		}
	}
	
	SearchResultSmsLoadTask(SearchResultSMSActivity activity)
	{
		this.activity = activity;
	}
	
	final SearchResultSMSActivity activity;

}
