/*
 * Shows the list of joke categories and routes each tap. Ordinary categories open the messages
 * screen with their id and name. Two reserved ids launch other installed apps or offer to install
 * them, and a long press offers Hide or Delete. onCreate loads the ads, prepares a progress
 * dialog, registers the broadcast receiver and starts CategoriesLoadTask, which fills the cursor
 * and adapter that the list and context-menu code read. Most handlers catch their own exceptions
 * and pass them to AppUtils.reportError instead of letting them escape.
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
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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
import jokes.fun.collection.Utilities.NetworkMessages;
import jokes.fun.collection.Utilities.ShareMessages;
import jokes.fun.collection.database.JokesDatabase;

/**
 * Category list screen. Tapping a row opens that category's messages or launches another app;
 * long-press offers Hide and Delete. Rows are loaded by CategoriesLoadTask, and receiver listens
 * for the CATEGORIESACTIVITY broadcast while the activity exists.
 */
public class CategoriesActivity extends ListActivity implements
		View.OnClickListener {
	/**
	 * Configured in onCreate with a message chosen by the first-run preference, and made
	 * non-cancellable so the user cannot dismiss it.
	 */
	ProgressDialog progressDialog;
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * Filled from the default display in onCreate.
	 */
	DisplayMetrics displayMetrics = new DisplayMetrics();
	ImageButton homeButton, fashReappButton = null;

	/**
	 * Owns the banner ad view, whose pause, resume and destroy follow this activity's lifecycle;
	 * onDestroy sets the field to null once the view is destroyed.
	 */
	AdManager adManager = new AdManager();

	EditText searchEdit;
	TextWatcher searchWatcher;

	/**
	 * The adapter and cursor back the list, and the context-menu handler moves and requeries the
	 * cursor, so both must be set before a long press is handled.
	 */
	CategoriesAdapter adapter = null;
	Cursor cursor = null;
	JokesDatabase database = null;
	
	/**
	 * initialized is reset to false in onCreate before the load task starts.
	 */
	boolean initialized = false, isActive = true;
	
	Context context;

	/**
	 * Registered in onCreate for the CATEGORIESACTIVITY action and unregistered in onDestroy, so
	 * it only receives broadcasts while the activity exists.
	 */
	BroadcastReceiver receiver = new CategoriesReceiver(this);

	@Override
	public void onClick(View view) {
		try {
			AlertDialog.Builder builder;
			String msg, subject;
			// Only the two header buttons are handled; any other view id falls through the switch
			// and does nothing.
			switch (view.getId()) {
			
			case R.id.btn_home_cat: {
				Intent homeIntent = new Intent(getApplicationContext(),
						SMSCollectionActivity.class);
				// CLEAR_TOP brings back an existing home screen and removes the screens above it,
				// instead of stacking a new copy.
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
				break;
			}

			case R.id.btn_fashreapp_cat: {
				// share app call
				msg = ShareMessages.fbShareAppPrompt;
				subject = ShareMessages.shareAppText;
				// Nothing is shared until the user presses Share, which hands the share text to
				// CategorySaveListener; Cancel goes to CategoriesCancelListener.
				builder = new AlertDialog.Builder(this);
				builder.setTitle("Share on Facebook");
				builder.setMessage(msg);
				builder.setPositiveButton("Share",
						new CategorySaveListener(this, subject));
				builder.setNegativeButton("Cancel",
						new CategoriesCancelListener(this));
				builder.show();
				break;
			}
			}
		} catch (Exception ex) {
			AppUtils.reportError(
					"CategoriesActivity - onClick \n"
							+ ex.getLocalizedMessage(), context, ex,
					"CategoriesActivity");
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			// The menu info gives the adapter position of the long-pressed row, and the cursor is
			// moved there so the column read below belongs to that row.
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo();
			long id = getListAdapter().getItemId(info.position);
			cursor.moveToPosition(info.position);
			// Both menu items carry the same id, so the action is chosen by title; any other title
			// returns false so the item can go to other handlers.
			if (item.getTitle() == "Hide") {
				// A new database helper is made for this one call and the field is cleared
				// afterwards; column 1 of the current row is passed as the category to hide.
				database = new JokesDatabase(context);
				try {
					// hide category call
					database.hideCategory(cursor.getLong(1));
				} catch (Exception ex) {
					AppUtils.reportError(
							"onContextItemSelected\n"
									+ ex.getLocalizedMessage(), context, ex,
							"CategoriesActivity");
				}
				database = null;
				// Requery reloads the rows so the hidden category drops out, then the adapter is
				// told to redraw.
				cursor.requery();
				adapter.notifyDataSetChanged();
			} else if (item.getTitle() == "Delete") {
				// Deletion only proceeds through CategoriesDeleteListener after the user presses
				// Confirm.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Delete Selected Category");
				builder.setMessage("Confirm Delete?");
				builder.setPositiveButton( "Confirm", new CategoriesDeleteListener(this));
				builder.setNegativeButton("Cancel", new CategoriesDialogListener(this));
				builder.show();
			} else {
				return false;
			}
			return true;
		} catch (Exception ex) {
			AppUtils.reportError(
					"CategoriesActivity - onContextItemSelected \n"
					+ ex.getLocalizedMessage(), context, ex,
					"CategoriesActivity");
		}
		// Reached only after an exception has been reported.
		return false;
	}

	@Override
	public void onCreate(Bundle bundle) {
		try {
			// Taken before super.onCreate so that error reports from every later step have a
			// context.
			context = this.getApplication()
					.getApplicationContext();
			super.onCreate(bundle);
			this.setContentView(R.layout.categories);

			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

			LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_cat);
			adManager.loadBannerAd(adLayout, this);
			// A failure to show the interstitial is ignored so the list still loads.
			try {
				adManager.showInterstitialAd(this);
			} catch (Exception ex) {}
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setIcon(R.drawable.icon);
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			// The key defaults to "1", so the first launch shows the first-time message and stores
			// "2", and later launches show "Loading...". FavoriteJokesPic reads and writes the
			// same key, so only whichever of the two screens opens first sees the first-time text.
			if (preferences.getString("firsttime", "1").equals("1")) {
				progressDialog.setMessage("Configuring for first time...");
				preferences.edit().putString("firsttime", "2").commit();
			} else
				progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);

			fashReappButton = (ImageButton) findViewById(R.id.btn_fashreapp_cat);
			fashReappButton.setOnClickListener(this);

			IntentFilter filter = new IntentFilter();
			filter.addAction("jokes.fun.collection.Activities.CATEGORIESACTIVITY");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			this.registerReceiver(receiver, filter);

			initialized = false;
			
			homeButton = (ImageButton) findViewById(R.id.btn_home_cat);
			homeButton.setOnClickListener(this);
			
			// Rows are loaded by CategoriesLoadTask, which is started last so the views and the
			// receiver are ready first.
			CategoriesLoadTask task = new CategoriesLoadTask(this);
			task.execute((Object)null);
		} catch (Exception ex) {
			AppUtils.reportError("CategoriesActivity - onCreate \n" + ex.getLocalizedMessage(), context, ex, "CategoriesActivity");
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		try {
			super.onCreateContextMenu(menu, view, menuInfo);
			menu.setHeaderTitle("Category Options");
			// Both items get the long-pressed view's id, which is why onContextItemSelected tells
			// them apart by title.
			menu.add(0, view.getId(), 0, "Hide");
			menu.add(0, view.getId(), 0, "Delete");
		} catch (Exception ex) {
			AppUtils.reportError(" CategoriesActivity - onCreateContextMenu \n"
					+ ex.getLocalizedMessage(), context, ex,
					"CategoriesActivity");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menucategories, menu);
		} catch (Exception ex) {
			AppUtils.reportError("CategoriesActivity - onCreateOptionsMenu \n"
					+ ex.getLocalizedMessage(), context, ex,
					"CategoriesActivity");
		}
		// Returns true even if inflation failed, so a menu is still shown.
		return true;
	}

	@Override
	protected void onDestroy() {
		try {
			// The ad view is destroyed first, then the search listener and the broadcast receiver
			// are released before the superclass runs.
			if (adManager.getAdView() != null) {
				adManager.getAdView().destroy();
				adManager = null;
			}

			searchEdit.removeTextChangedListener(searchWatcher);
			unregisterReceiver(receiver);
			
			super.onDestroy();
		} catch (Exception ex) {
			AppUtils.reportError("CategoriesActivity - onDestroy \n" + ex.getLocalizedMessage(), context, ex, "CategoriesActivity");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the list cursor before finishing and consumes the key; if that throws, the
		// error is reported and the key goes to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				if (!cursor.isClosed())
					cursor.close();
				this.finish();
				return true;
			} catch (Exception ex) {
				AppUtils.reportError(
						"CategoriesActivity - onKeyDown \n"
								+ ex.getLocalizedMessage(), context, ex,
						"CategoriesActivity");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onListItemClick(ListView parent, View view, int position,
			long id) {
		try {
			// The category id comes from the row's txt_catid text, not from the id argument, and
			// ids 786 and 787 are special-cased.
			TextView catId = (TextView) view.findViewById(R.id.txt_catid);
			TextView catName = (TextView) view.findViewById(R.id.txt_catname);
			if (Long.parseLong((String) catId.getText()) == 786) {
				try {
					// The package lookup throws when the app is not installed, so the catch branch
					// shows the install dialog instead of launching.
					this.getPackageManager().getPackageInfo(
							"best.quotes.sayings.free",
							PackageManager.GET_META_DATA);
					Intent intent = getPackageManager()
							.getLaunchIntentForPackage(
									"best.quotes.sayings.free");
					startActivity(intent);
				} catch (Exception ex) {
					AppUtils.showInstallQuotesDialog(this);
				}
			} else if (Long.parseLong((String) catId.getText()) == 787) {
				try {
					this.getPackageManager().getPackageInfo(
							"is.valentines.wallpapers.wishes",
							PackageManager.GET_META_DATA);
					Intent intent = getPackageManager()
							.getLaunchIntentForPackage(
									"is.valentines.wallpapers.wishes");
					startActivity(intent);
				} catch (Exception ex) {
					AppUtils.showInstallWallpaperDialog(this);
				}
			} else {
				// For any other id, for example row text "12", MESSAGESACTIVITY opens with CatId
				// 12 and the row's name under CatName.
				Bundle bundle = new Bundle();
				Intent msgsIntent = new Intent(
						"jokes.fun.collection.Activities.MESSAGESACTIVITY");
				bundle.putLong("CatId", Long.parseLong((String) catId.getText()));
				bundle.putString("CatName", (String) catName.getText());
				msgsIntent.putExtras(bundle);
				startActivity(msgsIntent);
			}
		} catch (Exception ex) {
			AppUtils.reportError("CategoriesActivity - onListItemClick\n" + ex.getLocalizedMessage(), context, ex, "CategoriesActivity");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
			// The picture and top-rated screens need the network, so they open only when a
			// connection is available and otherwise show a short toast.
			case R.id.itm_picture_msgs:
				//category pictures
				if (AppUtils.isNetworkAvailable(context))
					startActivity(new Intent("jokes.fun.collection.Activities.PictureJokesCategories"));
				else
					AppUtils.showShortToast(context, NetworkMessages.noConnectionMessage);
				break;

			case R.id.itm_top_pic:
				if (AppUtils.isNetworkAvailable(context))
					startActivity(new Intent(getApplicationContext(),TopRatedJokes.class));
				else
					AppUtils.showShortToast(context, NetworkMessages.noConnectionMessage);
				break;
			
			case R.id.itm_fbshared_pic:
				startActivity(new Intent(getApplicationContext(), SharedJokesActivity.class));
				break;
			
			case R.id.itm_latest_sms:
				startActivity(new Intent(getApplicationContext(), LatestSMSActivity.class));
				break;
			case R.id.itm_search_sms:
				startActivity(new Intent(getApplicationContext(), SearchSMSActivity.class));
				break;
			case R.id.itm_fav_sms:
				startActivity(new Intent(getApplicationContext(), FavoriteSMSActivity.class));
				break;

			case R.id.itm_hide:
				startActivity(new Intent("jokes.fun.collection.Activities.HIDDENCATEGORIESACTIVITY"));
				break;

			case R.id.itm_setting:
				startActivity(new Intent("jokes.fun.collection.Activities.SettingsActivity"));
				break;
			case R.id.itm_rating:
				// Opens the store page through a market: URI; if no app handles it, startActivity
				// throws and the error is reported.
				Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
						.parse("market://details?id=com.sms.punch.collection"));
				startActivity(goToMarket);
				break;
			}
		} catch (Exception ex) {
			AppUtils.reportError(
					"CategoriesActivity - onOptionsItemSelected \n"
							+ ex.getLocalizedMessage(), context, ex,
					"CategoriesActivity");
		}
		// Returns true for every item, including ids the switch does not handle.
		return (true);
	}

	@Override
    protected void onPause() {
    	// Pauses the banner before the superclass pauses, so it stops while the screen is hidden.
    	if(adManager.getAdView() != null){
            adManager.getAdView().pause(); 
        }
        super.onPause();
    }
 
    @Override
 	protected void onResume() {
    	try {
	         // Resumes the banner that onPause paused.
	         if(adManager.getAdView() != null){
	            adManager.getAdView().resume(); 
	         }
	         super.onResume();
    	} catch (Exception ex) {
	        AppUtils.reportError("AuthorsActivity - onResume \n"
	        		+ ex.getLocalizedMessage(), context, ex, "AuthorsActivity");
	    }
    }

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Analytics are registered after super.onStart, and a failure is only reported, so the
			// activity keeps running.
			AppUtils.registerAnalytics(this, this);
		} catch (Exception ex) {
			AppUtils.reportError("CategoriesActivity - onStart"
					+ ex.getLocalizedMessage(), context, ex,
					"CategoriesActivity");
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			p.a((Context) this).a();
		} catch (Exception ex) {
			AppUtils.reportError("CategoriesActivity - onStop\n"
					+ ex.getLocalizedMessage(), context, ex,
					"CategoriesActivity");
		}
	}
}
