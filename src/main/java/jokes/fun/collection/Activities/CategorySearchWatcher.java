/*
 * Refilters the category list as the user types in the search box. On each text change it opens a
 * JokesDatabase and fetches a filtered cursor for non-empty text, or the full category list for
 * empty text. It stores that cursor on the activity and swaps it into the adapter. The activity's
 * database field is set back to null right after the query, so it holds a database only while the
 * query runs.
 */
package jokes.fun.collection.Activities;

import android.text.Editable;
import android.text.TextWatcher;

import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;

final class CategorySearchWatcher implements TextWatcher {

	final CategoriesLoadTask task; 
	
	CategorySearchWatcher(CategoriesLoadTask task) {
	  this.task = task;
			}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	
	try {
    if(!s.toString().equals("")){	
    	
    //Users want to display search results
    	
    //Creating new object 
    	
     task.activity.database = new JokesDatabase(task.activity.context);   
   	
     //retrieving filtered cursor
     
     task.activity.cursor = task.activity.database.searchCategories(s.toString());
     
     task.activity.database = null;		
	 // changeCursor replaces the adapter's cursor and closes the previous one, so only the newest
	 // query result stays open.
	 task.activity.adapter.changeCursor(task.activity.cursor);
	 task.activity.adapter.notifyDataSetChanged();	    
   }
   else {
	   
	   //Users want to clear search
	   
	   task.activity.database = new JokesDatabase(task.activity.context);
	   task.activity.cursor = task.activity.database.getAllCategories();
	   task.activity.database = null;
	   task.activity.adapter.changeCursor(task.activity.cursor);
	   task.activity.adapter.notifyDataSetChanged(); 
	   
   }    
	}
	catch(Exception error) {
		AppUtils.reportError("AsyncLoadList - OnTextChanged \n"+error.getLocalizedMessage(), task.activity.context, error, "CategoriesActivity");
	}
	}

	@Override
	public final void afterTextChanged(Editable s) {}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}
	
}
