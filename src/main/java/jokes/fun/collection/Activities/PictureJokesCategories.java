/*
 * Shows the picture-joke categories as a list, with a banner ad, an interstitial attempt and a
 * progress dialog while PictureCategoriesLoadTask fills the list in the background. onCreate sets
 * up the ads and the dialog, registers updateReceiver for this activity's action string, wires the
 * two header buttons, and only then starts the load task. The context menu reads the shared cursor
 * and adapter fields to hide a category in JokesDatabase, or to ask for confirmation before
 * deleting one. The options menu and the header buttons open other screens. Ad views and analytics
 * follow the pause, resume, start and stop lifecycle calls.
 */
package jokes.fun.collection.Activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.p;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AdManager;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.FacebookMessages;
import jokes.fun.collection.Utilities.NetworkMessages;
import jokes.fun.collection.Utilities.ShareMessages;
import jokes.fun.collection.database.JokesDatabase;

/**
 * The helper listeners, the receiver and the load task are each built with this activity, and the
 * fields are package-visible, so those classes can reach the dialog, cursor and adapter.
 */
public class PictureJokesCategories extends ListActivity implements
		OnClickListener {

	/** Application context reference */
	Context appContext;

	/** Loading dialog box */
	ProgressDialog progressDialog;

	RelativeLayout.LayoutParams layoutParams;

	/** Button press option for this activity */
	ImageButton btnHome, btnShare;
	/** Screen metrics variable */
	DisplayMetrics displayMetrics = new DisplayMetrics();

	/** Ad manager for this activity */
	AdManager adManager = new AdManager();

	String[] titles;

	CategoriesCursorAdapter adapter = null;

	/** Cursor for categories */
	Cursor cursor = null;
	
	/** Text change listener for the search box */
	TextWatcher searchWatcher;
	
	EditText searchField;
	
	/** Database reference */
	JokesDatabase categoryDb = null;

	boolean isLooping = false;

	/**
	 * Starts as true.
	 */
	boolean active = true;

	@Override
	public void onClick(View v) {

		// Determine which view was clicked
		try {
			// Any view id other than the two header buttons falls through the switch and does
			// nothing.
			switch (v.getId()) {
			// and respond accordingly
			case R.id.btn_home_piccat:
				Intent i = new Intent(getApplicationContext(),
						SMSCollectionActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP returns to an SMSCollectionActivity already in the back
				// stack and finishes the activities above it, rather than stacking a new copy.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				break;
			case R.id.btn_fashreapp_piccat:
				String message = FacebookMessages.fbShareAppPrompt;

				final String shareMsg = ShareMessages.shareAppText;
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Share on Facebook");

				builder.setMessage(message);

				// The positive listener receives both the activity and the share text; the dialog
				// itself only shows the prompt message.
				builder.setPositiveButton("Share",
						new PictureJokesCategoriesActionListener(this, shareMsg));

				builder.setNegativeButton("Cancel",
						new PictureJokesCategoriesDismissListener(this));
				builder.show();

				break;
			}
		} catch (Exception e) {
			// Report Exception
			AppUtils.reportError("PictureJokesCategories - onClick \n"+e.getLocalizedMessage(),
					appContext, e, "PictureJokesCategories");
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		try {
			AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
					.getMenuInfo();
			// info.position is the row index in the list, and it also indexes the cursor below, so
			// the list and the cursor must stay in the same order.
			long id = getListAdapter().getItemId(info.position);
			// Moves the cursor to the long-pressed row, so that cursor.getLong(1) reads column 1 of
			// that row.
			cursor.moveToPosition(info.position);

			if (item.getTitle() == "Hide") {
				categoryDb = new JokesDatabase(appContext);
				try {
					// Column 1 of the current row is passed as the category key. For example, a
					// long press on the fourth row gives position 3, the cursor moves to row 3,
					// and that row's column-1 value is hidden.
					categoryDb.hideCategory(cursor.getLong(1));
				} catch (Exception e) {
					AppUtils.reportError("onContextItemSelected\n"+e.getLocalizedMessage(), appContext,
							e, "PictureJokesCategories");
				}
				categoryDb = null;

				// Requery reloads the rows so the hidden category drops out, and
				// notifyDataSetChanged then redraws the list.
				cursor.requery();
				adapter.notifyDataSetChanged();
				return true;

			} else if (item.getTitle() == "Delete") {

				// Deletion is not done here; it happens only if the user presses Confirm, through
				// PictureJokesDeleteListener.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder.setTitle("Delete Selected Category");
				builder.setMessage("Confirm Delete?");

				builder.setPositiveButton("Confirm",
						new PictureJokesDeleteListener(this));

				builder.setNegativeButton("Cancel",
						new PictureJokesCategoriesCancelListener(this));

				builder.show();

				return true;

			} else {
				return false;
			}
		} catch (Exception e) {
			// Report Exception
			AppUtils.reportError("PictureJokesCategories - onContextItemSelected \n"+e.getLocalizedMessage(),
					appContext, e, "PictureJokesCategories");
			return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// appContext is set before super.onCreate so that the catch block's error report has a
			// context even if a later step fails.
			appContext = (this.getApplication()).getApplicationContext();
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_picture_jokes_categories);

			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

			// Load Ads
			LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_piccat);

			adManager.loadBannerAd(adLayout, this);

			try {
				// A failure to show the interstitial is swallowed, so the rest of the screen setup
				// still runs.
				adManager.showInterstitialAd(this);
			} catch (Exception e) {

			}

			// Display Loading dialog
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setIcon(R.drawable.icon);

			/** Load Preferences */
			final SharedPreferences preferencesActivity = PreferenceManager
					.getDefaultSharedPreferences(PictureJokesCategories.this);
			// The default "1" means the key has never been written. The first launch stores "2",
			// so that run shows "Configuring for first time..." and every later run shows
			// "Loading...".
			String isFirstRun = preferencesActivity.getString("firsttime", "1");

			if (isFirstRun.equals("1")) {
				progressDialog.setMessage("Configuring for first time...");
				preferencesActivity.edit().putString("firsttime", "2").commit();

			} else {
				progressDialog.setMessage("Loading...");
			}

			// Making the dialog not cancelable keeps the user from dismissing it while categories
			// are still loading.
			progressDialog.setCancelable(false);

			// Create the filter to register the broadcast receiver
			IntentFilter filter = new IntentFilter();
			filter.addAction("jokes.fun.collection.Activities.PictureJokesCategories");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			// The receiver is registered before the load task starts, so a broadcast sent with
			// this action string during loading is not missed.
			registerReceiver(updateReceiver, filter);
			isLooping = false;

			btnHome = (ImageButton) findViewById(R.id.btn_home_piccat);
			btnHome.setOnClickListener(this);

			btnShare = (ImageButton) findViewById(R.id.btn_fashreapp_piccat);
			btnShare.setOnClickListener(this);

			/** Categories load Asynchronous call */
			new PictureCategoriesLoadTask(this).execute(new Object[]{null});
		} catch (Exception e) {
			// Report error if any
			AppUtils.reportError("PictureJokesCategories - onCreate \n"+e.getLocalizedMessage(),
					appContext, e, "PictureJokesCategories");
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {

		try {
			super.onCreateContextMenu(menu, v, menuInfo);
			menu.setHeaderTitle("Category Options");
			// Both items share the long-pressed view's id, so onContextItemSelected tells them
			// apart by title, not by item id.
			menu.add(0, v.getId(), 0, "Hide");
			menu.add(0, v.getId(), 0, "Delete");
		} catch (Exception e) {
			// Report Exception
			AppUtils.reportError(" PictureJokesCategories - onCreateContextMenu \n"+e.getLocalizedMessage(),
					appContext, e, "PictureJokesCategories");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			// Inflate the menu items for use in the action bar
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menu_pictures, menu);
		} catch (Exception e) {
			// Report Exception
			AppUtils.reportError("PictureJokesCategories - onCreateOptionsMenu \n"+e.getLocalizedMessage(),
					appContext, e, "PictureJokesCategories");
		}
		// Returns true even when inflation fails, so the menu is still shown, possibly empty.
		return true;
	}

	@Override
	protected void onDestroy() {

		try {
			// Both the destroy call and the nulling of adManager happen only when an ad view
			// exists.
			if (adManager.getAdView() != null) {
				adManager.getAdView().destroy();
				adManager = null;
			}

			// Remove the text change listener
			searchField.removeTextChangedListener(searchWatcher);

			// This pairs with the registerReceiver call in onCreate.
			unregisterReceiver(updateReceiver);

			super.onDestroy();
		} catch (Exception e) {
			// Report Exception
			AppUtils.reportError("PictureJokesCategories - onDestroy \n"+e.getLocalizedMessage(),
					appContext, e, "PictureJokesCategories");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the cursor before finishing and consumes the event by returning true. If
		// that throws, the error is reported and the key goes to the default handling below.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			try {

				// Close the cursor if it is not null
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}

				finish();

				return true;
			} catch (Exception e) {
				// Report Exception
				AppUtils.reportError("PictureJokesCategories - onKeyDown \n"+e.getLocalizedMessage(),
						appContext, e, "PictureJokesCategories");
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A field initializer, so the receiver exists before onCreate registers it.
	 */
	BroadcastReceiver updateReceiver = new PictureJokesCategoriesReceiver(this);

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		try {
			// Options when item clicked
			TextView t = (TextView) v.findViewById(R.id.txt_pcatid);
			TextView tn = (TextView) v.findViewById(R.id.txt_pcatname);

			if (AppUtils.isNetworkAvailable(appContext)) {
			
				Bundle pictureCats = new Bundle();
				// The next screen is opened through an implicit action string and the Bundle
				// extras, not through a class reference.
				Intent selectedCategoryIntent = new Intent(
						"jokes.fun.collection.Activities.PictureJokes");

				// The hidden id TextView must hold digits. For example, "12" becomes 12L under the
				// key "PCatId", while non-numeric text throws and is reported instead of opening
				// the screen.
				pictureCats.putLong("PCatId", Long.parseLong((String) t.getText()));
				pictureCats.putString("PCatName", (String) tn.getText());

				selectedCategoryIntent.putExtras(pictureCats);
				startActivity(selectedCategoryIntent);
			}else{
				AppUtils.showToast(appContext, NetworkMessages.noConnectionMessage);
			}
		} catch (Exception e) {
			// Report Exception
			AppUtils.reportError("PictureJokesCategories - onListItemClick\n"+e.getLocalizedMessage(),
					appContext, e, "PictureJokesCategories");
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		try {
			switch (item.getItemId()) {
			case R.id.itm_latest_sms_pic:
				startActivity(new Intent(getApplicationContext(), LatestSMSActivity.class));
				break;
			case R.id.itm_search_sms_pic:
				startActivity(new Intent(getApplicationContext(), SearchSMSActivity.class));
				break;
			case R.id.itm_fav_sms_pic:
				startActivity(new Intent(getApplicationContext(), FavoriteSMSActivity.class));
				break;
			case R.id.itm_hide_pic:
				startActivity(new Intent("jokes.fun.collection.Activities.HiddenJokesPictureCategories"));
				break;

			case R.id.itm_setting_pic:
				startActivity(new Intent(
						"jokes.fun.collection.Activities.SettingsActivity"));
				break;
			case R.id.itm_cat_pic:
				startActivity(new Intent(getApplicationContext(), CategoriesActivity.class));
				break;
			case R.id.itm_top_pic:
				// Only the top-rated screen checks the network first; without a connection it
				// shows a short toast instead.
				if (AppUtils.isNetworkAvailable(appContext)) {
					startActivity(new Intent(getApplicationContext(), TopRatedJokes.class));
				} else {
					AppUtils.showShortToast(appContext, NetworkMessages.noConnectionMessage);
				}
				break;
			case R.id.itm_fbshared_pic:
				startActivity(new Intent(getApplicationContext(),
						SharedJokesActivity.class));
				break;
			case R.id.itm_moreapps_pic:
				startActivity(new Intent(getApplicationContext(),
						MoreAppsActivity.class));
				break;
			}
		} catch (Exception e) {
			// Report Exception
			AppUtils.reportError("PictureJokesCategories - onOptionsItemSelected \n"+e.getLocalizedMessage(),
					appContext, e, "PictureJokesCategories");
		}

		// Always reports the selection as handled, including ids no case matches.
		return true;
	}

	@Override
	protected void onPause() {

		// This check runs outside any try block, unlike the other lifecycle methods.
		if (adManager.getAdView() != null) {
			adManager.getAdView().pause();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {

		try {
			// The banner is resumed before super.onResume; any exception is reported and not
			// rethrown.
			if (adManager.getAdView() != null) {
				adManager.getAdView().resume();
			}

			super.onResume();
		} catch (Exception e) {
			// Report Exception
			AppUtils.reportError("AuthorsActivity - onResume \n"+e.getLocalizedMessage(),
					appContext, e, "AuthorsActivity");
		}
	}
	
	@Override
	protected void onStart() {
		try {
			// Add the analytics
			super.onStart();
			// The activity is passed both as the Activity and as the Context for registration.
			AppUtils.registerAnalytics(this,this);
		} catch (Exception e) {
			AppUtils.reportError("PictureJokesCategories - onStart"+e.getLocalizedMessage(),
					appContext, e, "PictureJokesCategories");
		}
	}

	@Override
	protected void onStop() {
		try {
			// Remove analytics
			super.onStop();
			// Runs after super.onStop. An exception here is reported rather than propagated.
			p.a((Context) this).a();
		} catch (Exception e) {

			AppUtils.reportError("PictureJokesCategories - onStop\n"+e.getLocalizedMessage(),
					appContext, e, "PictureJokesCategories");
		}
	}
}
