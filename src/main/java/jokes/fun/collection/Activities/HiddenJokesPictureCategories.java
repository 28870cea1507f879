/*
 * Shows the picture-joke categories the user has hidden and lets the user restore one through a
 * long-press context menu. onCreate builds the screen, loads a banner ad, tries an interstitial,
 * shows a progress dialog that cannot be cancelled, and then starts
 * LoadHiddenPictureCategoriesTask with this activity. This class only reads cursor and adapter, so
 * both must be set before a context menu item is chosen. The options menu opens other screens of
 * the app. The lifecycle methods pause, resume and destroy the banner view held by adHelper, and
 * Back closes the cursor before finishing.
 */
package jokes.fun.collection.Activities;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AdManager;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.NetworkMessages;
import jokes.fun.collection.database.JokesDatabase;

public class HiddenJokesPictureCategories extends ListActivity implements View.OnClickListener{
	/**
	 * Holds the banner ad view that onPause, onResume and onDestroy act on. onDestroy sets it to
	 * null only after destroying an existing view.
	 */
	AdManager adHelper = new AdManager();  
	DisplayMetrics metrics = new DisplayMetrics();
	HiddenPictureCategoriesAdapter adapter = null;
	ProgressDialog progressDialog;
	/**
	 * Rows of hidden categories. Column index 1 of the selected row holds the value passed to
	 * unhideCategory.
	 */
	Cursor cursor = null;
	JokesDatabase hiddenPictures = null;
	Context context;
	boolean loading=false;
	String[] categoryNames;
	BroadcastReceiver receiver;
	RelativeLayout.LayoutParams layoutParams;
	boolean enabled=true;
	ImageButton homeButton;
	
	@Override
	public void onClick(View view) {
		try
		{
			// Only the home button is handled. CLEAR_TOP brings an existing SMSCollectionActivity
			// forward and drops the activities above it, instead of stacking a new copy.
			switch (view.getId()) {
			
				case R.id.btn_home_hidden:
					Intent adImageViewer = new Intent(getApplicationContext(), SMSCollectionActivity.class);
					adImageViewer.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(adImageViewer);
					break;
				
			}
		}
		catch(Exception ex)
		{
			AppUtils.reportError("HiddenJokesPictureCategories - onClick \n" + ex.getLocalizedMessage(), context, ex, "HiddenJokesPictureCategories");
		}
	}
	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
		try
		{
			AdapterView.AdapterContextMenuInfo menuInfo;
			// The cast fails when the menu did not come from an adapter view. Returning false then
			// leaves the item to other handlers.
			try {
				menuInfo = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
			  } catch (ClassCastException e) {
				  	AppUtils.reportError("HiddenJokesPictureCategories - onContextItemSelected \n" + e.getLocalizedMessage(), context, e, "HiddenJokesPictureCategories");
			    return false;
			}
			
		
			// The cursor is moved to the long-pressed row first, so that getLong(1) reads that
			// row's value and not whatever row the cursor last pointed at.
			cursor.moveToPosition(menuInfo.position);
			CharSequence title = menuItem.getTitle();
		    if(title=="UnHide")
		    {
		    	hiddenPictures = new JokesDatabase(context);
		    	// A database helper is created for this one call and then dropped. requery reloads
		    	// the rows so the restored category disappears, and notifyDataSetChanged redraws
		    	// the list from the new rows.
		    	hiddenPictures.unhideCategory(cursor.getLong(1));
		    	hiddenPictures = null;
		    	cursor.requery();
		    	adapter.notifyDataSetChanged();
		    	
		    }
		    else
		    { return false;}
		    
		    return true;
		}
		catch(Exception ex)
		{
			AppUtils.reportError("HiddenJokesPictureCategories - onContextItemSelected \n" + ex.getLocalizedMessage(), context, ex, "HiddenJokesPictureCategories");
		}
		// This is reached only after an exception, and it still reports the event as consumed.
		return true;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.hiddenpicturecategories);
			// The application context is used to open the database and to report errors from every
			// method of this class.
			context = this.getApplication().getApplicationContext();
			
			getWindowManager().getDefaultDisplay().getMetrics(metrics); 
			
			LinearLayout adLayout = (LinearLayout)findViewById(R.id.ad_hiddenpiccat);
			
			adHelper.loadBannerAd(adLayout, this);
			
			
			// A failing interstitial is ignored on purpose, so that the rest of the setup still
			// runs.
			try
			{
				adHelper.showInterstitialAd(this);
				}
			catch(Exception ex)
			{
				//Failed to display interstitial ad
			}
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setIcon(R.drawable.icon);
			progressDialog.setTitle("Please Wait");
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			// Nothing in this class dismisses the dialog. Because setCancelable(false) is used,
			// Back cannot close it either.
			progressDialog.show();
			
			homeButton = (ImageButton)findViewById(R.id.btn_home_hidden);
			homeButton.setOnClickListener(this);
			
			loading=false;
			// The task starts last, after the home button is wired, so everything it may touch on
			// this activity already exists.
			new LoadHiddenPictureCategoriesTask(this).execute(new Void[] {null});

		}
		catch(Exception ex)
		{
			AppUtils.reportError("HiddenJokesPictureCategories - onCreate \n" + ex.getLocalizedMessage(), context, ex, "HiddenJokesPictureCategories");
		}
	}
	@Override
	public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
		try
		{
			super.onCreateContextMenu(menu, v, menuInfo);
		    menu.setHeaderTitle("Category Options");
		    // The item id is the view's id, but onContextItemSelected matches on the title. The
		    // two "UnHide" strings must therefore stay identical.
		    menu.add(0, v.getId(), 0, "UnHide");

		 }
		catch(Exception ex)
		{
			AppUtils.reportError("HiddenJokesPictureCategories - onCreateContextMenu \n" + ex.getLocalizedMessage(), context, ex, "HiddenJokesPictureCategories");
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try
		{
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.menu_pictures, menu);

		}
		catch(Exception ex)
		{
			AppUtils.reportError("HiddenJokesPictureCategories - onCreateOptionsMenu \n" + ex.getLocalizedMessage(), context, ex, "HiddenJokesPictureCategories");
		}
		// The method returns true even if inflation fails, so the menu is still allowed to show.
		return true;
	}
	@Override
	protected void onDestroy() {
		try
		{
			// The ad view is destroyed only when one exists. Otherwise adHelper is kept as it is.
			if  (adHelper.getAdView()!=null)
			{
				adHelper.getAdView().destroy();
				adHelper = null;
			}
			super.onDestroy();
		}
		catch(Exception ex)
		{
			AppUtils.reportError("HiddenJokesPictureCategories - onDestroy \n" + ex.getLocalizedMessage(), context, ex, "HiddenJokesPictureCategories");
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{ 
			// handle manually
			try
			{
				// Back closes the cursor before finishing. If closing throws, the error is
				// reported and the key falls through to the default handling.
				if(cursor != null && !cursor.isClosed()) 
				{
					cursor.close();				
				}
				finish();
				return true;
				
			}
			catch(Exception ex)
			{
				AppUtils.reportError("HiddenJokesPictureCategories - onKeyDown \n" + ex.getLocalizedMessage(), context, ex, "HiddenJokesPictureCategories");
			}	
		}

		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try
		{
			switch (item.getItemId()) {
			
			case R.id.itm_latest_sms_pic:
			{
			
				Intent latestSMSViewer = new Intent(getApplicationContext(), LatestSMSActivity.class);
				startActivity(latestSMSViewer);
				break;
			}
			
			case R.id.itm_search_sms_pic:
			{
				Intent searchSMSViewer = new Intent(getApplicationContext(), SearchSMSActivity.class);
				startActivity(searchSMSViewer);
				break;
			}
			
			case R.id.itm_fav_sms_pic:
			{
				Intent favSMSViewer = new Intent(getApplicationContext(), FavoriteSMSActivity.class);
				startActivity(favSMSViewer);
				break;
			}
			
			case R.id.itm_hide_pic:
			{
				// The hidden-categories screen and the settings screen are started by action
				// string, not by class, so they resolve through intent filters.
				Intent hideSMSViewer = new Intent("jokes.fun.collection.Activities.HiddenJokesPictureCategories");
				startActivity(hideSMSViewer);
				break;
			}
			case R.id.itm_setting_pic:
			{
				Intent settingsViewer = new Intent("jokes.fun.collection.Activities.SettingsActivity");
				startActivity(settingsViewer);				
				break;
			}
			
			case R.id.itm_cat_pic:
			{
				Intent categoriesActivity = new Intent(getApplicationContext(), CategoriesActivity.class);
				startActivity(categoriesActivity);
				break;
			}
			case R.id.itm_top_pic:
			{
				// The top-rated screen needs a network. Without one, the user gets a short toast
				// instead.
				if(AppUtils.isNetworkAvailable(context))
				{
					Intent topRatedJokesViewer = new Intent(getApplicationContext(), TopRatedJokes.class);
					startActivity(topRatedJokesViewer);
				}
				else
				{
					AppUtils.showShortToast(context, NetworkMessages.noConnectionMessage);
				}
				
				break;
			}
			case R.id.itm_fbshared_pic:
			{
				Intent jokesShareViewer = new Intent(getApplicationContext(), SharedJokesActivity.class);
				startActivity(jokesShareViewer);
				break;
			}
			case R.id.itm_moreapps_pic:
			{
				Intent moreAppsViewer = new Intent(getApplicationContext(), MoreAppsActivity.class);
				moreAppsViewer.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// NEW_TASK is added on top of CLEAR_TOP, so the screen can start in a separate
				// task.
				moreAppsViewer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(moreAppsViewer);
				break;
			}
			
	
		}
		}
		catch(Exception ex)
		{
			AppUtils.reportError("HiddenJokesPictureCategories - onOptionsItemSelected \n" + ex.getLocalizedMessage(), context, ex, "HiddenJokesPictureCategories");
		}
		// The method returns true for every id, including ids not listed above.
		return true;
	}
	@Override
	protected void onPause() {
		if  (adHelper.getAdView()!=null)
		{
			adHelper.getAdView().pause();
		}
		// The receiver reference is cleared each time the activity pauses.
		receiver=null;
		super.onPause();
	}
	@Override
	protected void onResume() {
		try
		{
			if  (adHelper.getAdView()!=null)
			{
				adHelper.getAdView().resume();
			}	
			super.onResume();
		}
		catch(Exception ex)
		{
			AppUtils.reportError("AuthorsActivity - onResume \n" + ex.getLocalizedMessage(), context, ex, "AuthorsActivity");
		}

	}
	@Override
	protected void onStart() {
		try
		{
			super.onStart();
			// Analytics registration happens after the superclass start, each time the activity
			// becomes visible.
			AppUtils.registerAnalytics(this, this);
		}
		catch(Exception ex)
		{
			AppUtils.reportError("HiddenJokesPictureCategories - onStart \n" + ex.getLocalizedMessage(), context, ex, "HiddenJokesPictureCategories");
		}
	}
	@Override
	protected void onStop() {
		try
		{
			super.onStop();
			com.google.analytics.tracking.android.p.a((Context) this).a();
		}
		catch(Exception ex)
		{
			AppUtils.reportError("HiddenJokesPictureCategories - onStop \n" + ex.getLocalizedMessage(), context, ex, "HiddenJokesPictureCategories");
		}
	}


}
