/*
 * Loads top-rated jokes off the main thread and then builds the list. onPreExecute shows the
 * screen's progress dialog. doInBackground creates a CollectionService and stores the results of
 * searchCatalogs(categoryFilter) in jokes.jokeModels. onPostExecute then runs on the main thread,
 * wraps that array in a TopRatedJokesAdapter and configures the list view. Errors in each step are
 * reported rather than thrown.
 */
package jokes.fun.collection.Activities;

import android.os.AsyncTask;
import android.view.View;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.service.CollectionService;

final class TopRatedLoadTask extends AsyncTask<Object, Object, Object> {
	
	final TopRatedJokes jokes;

	TopRatedLoadTask(TopRatedJokes jokes){
		
		this.jokes = jokes;
		
	}

	@Override
	protected final Object doInBackground(Object... args0) {
		
		try {
			
			jokes.feedbackClient = new CollectionService();
			// If this call throws, jokeModels keeps its earlier value and onPostExecute still runs
			// with it.
			jokes.jokeModels = jokes.feedbackClient.searchCatalogs(jokes.categoryFilter);		
						
			
		} catch (Exception error) {
		
			AppUtils.reportError("AsyncLoadResultMessages - doInBackGorund\n"+error.getLocalizedMessage(), jokes.context, error, "SearchResultSMSActivity");
		}
		
		return null;
	}
	
	@Override
	protected final void onPreExecute() {
		
		try {
			
			jokes.progressDialog.show();		
		
			super.onPreExecute();
			
		} catch (Exception error) {
			
			AppUtils.reportError("AsyncLoadResultMessages - onPreExecute\n"+error.getLocalizedMessage(), jokes.context, error, "SearchResultSMSActivity");
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		
		
		try {
			
			jokes.listHelper = new TopRatedJokesAdapter(jokes);
		
			jokes.setListAdapter(jokes.listHelper);
			
			View empty = jokes.findViewById(R.id.empty_rated);
			   
			empty.setVisibility(View.VISIBLE);
		
			// The empty_rated view becomes the list's empty view, so it shows whenever the adapter
			// has no rows.
			jokes.getListView().setEmptyView(empty);
		
			jokes.getListView().setFocusable(false);				
			jokes.getListView().setFocusableInTouchMode(false);
					
			// Rows stay unclickable while their buttons can take focus, so taps reach the buttons.
			jokes.getListView().setItemsCanFocus(true);
			jokes.getListView().setClickable(false);
		
			jokes.progressDialog.dismiss();
		
			super.onPostExecute(result);
		}
		
		catch (Exception error) {
			
			jokes.progressDialog.dismiss();
			AppUtils.reportError("AsyncLoadLatestMessages - onPostExecute\n"+error.getLocalizedMessage(), jokes.context, error, "TopRatedJokes");
			return;
		}	
		
                 try {	
             	
				// The notification is shown only after a successful load, because the catch above
				// returns early; a failure here is ignored.
				AppUtils.showNotification(jokes.context,jokes);
                     } catch (Exception error) {return;}
	   }

}
