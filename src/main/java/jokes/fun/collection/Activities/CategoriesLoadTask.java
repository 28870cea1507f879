/*
 * Loads the category list for CategoriesActivity behind a progress dialog and writes every result
 * into the activity's fields instead of returning it. onPreExecute shows the dialog.
 * doInBackground wires the search box to a CategorySearchWatcher, opens JokesDatabase, fetches all
 * categories into a managed cursor and sizes the row icon for the screen density. onPostExecute
 * binds a CategoriesAdapter over that cursor, hides the soft keyboard and dismisses the dialog. A
 * notification is attempted last, and only when the binding step succeeded; each step reports its
 * failures through AppUtils.
 */
package jokes.fun.collection.Activities;

import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;

final class CategoriesLoadTask extends AsyncTask<Object, Object, Object> {
	
	
	final CategoriesActivity   activity;

	CategoriesLoadTask(CategoriesActivity activity){
		
		this.activity = activity;			
	 }

	@Override
	protected final Object doInBackground(Object... args0 ) {
		
		try{
			
		activity.searchWatcher = new CategorySearchWatcher(this);
		
		activity.searchEdit = (EditText)activity.findViewById(R.id.edt_search);
		
		activity.searchEdit.addTextChangedListener(activity.searchWatcher);
		
		activity.database = new JokesDatabase(activity.context);
		
		activity.cursor = activity.database.getAllCategories();		
		
		// startManagingCursor ties the cursor to the activity lifecycle, so it is deactivated when
		// the activity stops and requeried when it restarts.
		activity.startManagingCursor(activity.cursor); 
   		
		// The icon size is 48 px scaled by densityDpi/160; for example, 240 dpi gives 48*240/160 =
		// 72. Any density not listed, such as 480, falls back to 48.
		switch(activity.displayMetrics.densityDpi){
   		
   		case 160:
   			activity.layoutParams = new RelativeLayout.LayoutParams(48,48);
   			break;
   			
   		case 120:
   			activity.layoutParams = new RelativeLayout.LayoutParams(36,36);
   			break;
   			
   		case 240:
   			activity.layoutParams = new RelativeLayout.LayoutParams(72,72);
   			  break;
   			
   		case 320:
   			activity.layoutParams = new RelativeLayout.LayoutParams(96,96);
   			  break; 	
   			  
   		default:
   			activity.layoutParams = new RelativeLayout.LayoutParams(48,48);
   		    break;
   		
   			}
   		
   		// Sets a 13 px left margin and pins the icon to the parent's left edge.
   		activity.layoutParams.setMargins(13, 0, 0, 0);
   		activity.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	 
   	} catch(Exception error) {AppUtils.reportError("AsyncLoadList - DoInBackGround \n"+error.getLocalizedMessage(), activity.context, error, "CategoriesActivity");}
		
		return null;
	}
	
	@Override
	protected final void onPreExecute() {
		
	  try{
		  
		super.onPreExecute();
		
		activity.progressDialog.show();
		
	 } catch(Exception error) {
		 
		AppUtils.reportError("AsyncLoadList - onPreExecute \n"+error.getLocalizedMessage(), activity.context, error, "CategoriesActivity");}
			
	}
		
    @Override
	protected final void onPostExecute(Object result) {
		
     try{
    	 
			  		
		super.onPostExecute(result);
		 
		// The from and to arrays pair by index, so CatId fills txt_catid, CatName fills
		// txt_catname, and so on.
		activity.adapter = new CategoriesAdapter(activity, activity.context, activity.cursor,
	    			new String[]{"CatId", "CatName", "Count", "Image"},
	    			new int[]{R.id.txt_catid, R.id.txt_catname, R.id.txt_count, R.id.img_catrow});
       
	    	activity.setListAdapter(activity.adapter);
	    	
	    	activity.getListView().requestFocus();
	    	
	    	// The database reference is cleared once its cursor has been handed to the adapter.
	    	activity.database = null;
	    	
	    	activity.registerForContextMenu(activity.getListView());
	    	
	    	activity.progressDialog.dismiss();
	    	
		    activity.getWindow().setSoftInputMode(
	        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    	
		  
	 } catch(Exception error) {
		 
		AppUtils.reportError("AsyncLoadList - onPostExecute \n"+error.getLocalizedMessage(), activity.context, error, "CategoriesActivity");
      // Returning here skips the notification when the list could not be bound.
      return;
	  }
		
        try {

  			// Failures from the notification are dropped without a report.
  			AppUtils.showNotification(activity.context, activity);
  		
  				} catch (Exception error) {return;}
		}
   }
