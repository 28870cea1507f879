/*
 * Lists the jokes of one category, whose id and name arrive in the launching intent's CatId and
 * CatName extras, and hands loading to a MessagesLoadTask started at the end of onCreate. Tapping
 * a row opens the single-joke screen by action string, passing the category, count and row
 * position. A long press offers Delete, confirmed in a dialog whose Confirm button gets the row
 * index. The options menu and two image buttons navigate or share, the banner ad follows pause,
 * resume and destroy, and most handlers send any exception to AppUtils.reportError.
 */
package jokes.fun.collection.Activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AdManager;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.NetworkMessages;
import jokes.fun.collection.Utilities.ShareMessages;
import jokes.fun.collection.database.JokesDatabase;

public class MessagesActivity extends ListActivity implements View.OnClickListener {

	ArrayList items;
	ArrayAdapter adapter;
	TextView categoryHeader;
	long categoryId = 0;
	String categoryName;
	Cursor cursor;
	/**
	 * Kept as a String and forwarded unchanged as the count extra when a row is tapped; it stays
	 * "0" unless set elsewhere.
	 */
	String count = "0";
	JokesDatabase databaseHelper;
	ProgressDialog progressDialog;
	Context context;
	ImageButton facebookButton = null;
	int pageSize = 10;
	/**
	 * Created with the activity so onPause and onResume can ask it for the ad view; onDestroy sets
	 * it to null once that view is destroyed.
	 */
	AdManager adHelper = new AdManager();
	boolean isLoading = true;
	ImageButton homeButton;

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.btn_home_msgs: {
				Intent intent = new Intent(getApplicationContext(),
						SMSCollectionActivity.class);
				// With CLEAR_TOP, if the home screen is already in the task, the activities above
				// it, this one included, are finished instead of a second home screen being
				// stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			}
			// As the last case, falling out of its block simply ends the switch.
			case R.id.btn_fashreapp_msgs: {
				String prompt = ShareMessages.fbShareAppPrompt;
				String message = ShareMessages.shareAppText;
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Share on Facebook");
				builder.setMessage(prompt);
				// The dialog shows the prompt, while the listener is given the share text to post
				// if the user confirms.
				builder.setPositiveButton("Share",
						new MessagesShareListener(this, message));
				builder.setNegativeButton("Cancel",
						new MessagesDialogIgnoreListener(this));
				builder.show();
			}
			}
		} catch (Exception ioe) {
			AppUtils.reportError(
					"AsyncLoadMessages - onClick\n" + ioe.getLocalizedMessage(),
					context, ioe, "MessagesActivity");
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			AdapterView.AdapterContextMenuInfo info;
			// If the menu info is not an AdapterContextMenuInfo the cast fails, the error is
			// reported and false leaves the item unhandled.
			try {
				info = (AdapterView.AdapterContextMenuInfo) item
						.getMenuInfo();
			} catch (Exception ccex) {
				AppUtils.reportError(
						"MessagesActivity - onContextItemSelected - classcastexception\n"
								+ ccex.getLocalizedMessage(), context, ccex,
						"MessagesActivity");
				return false;
			}

			// Row position in the list adapter; the delete listener gets it so it can act on that
			// row after the user confirms.
			int index = info.position;
			if (item.getTitle() == "Delete") {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Delete Selected Joke");
				builder.setMessage("Confirm Delete?");
				builder.setPositiveButton("Confirm",
						new MessagesDeleteListener(this, index));
				builder.setNegativeButton("Cancel",
						new MessagesDialogEmptyListener(this));
				builder.show();
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			AppUtils.reportError("MessagesActivity - onContextItemSelected\n"
					+ e.getLocalizedMessage(), context, e,
					"MessagesActivity");
			// Returns true even on failure, so the selection counts as consumed.
			return true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.messages);

			LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_msgs);
			// The banner is requested first; any failure in the interstitial is swallowed so the
			// rest of setup still runs.
			adHelper.loadBannerAd(adLayout, this);

			try {
				adHelper.showInterstitialAd(this);
			} catch (Exception exAd) {

			}

			// Set up as indeterminate and non-cancelable, but not shown here.
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setIcon(R.drawable.icon);
			progressDialog.setTitle("Please Wait");
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);

			facebookButton = (ImageButton) findViewById(R.id.btn_fashreapp_msgs);
			facebookButton.setOnClickListener(this);

			homeButton = (ImageButton) findViewById(R.id.btn_home_msgs);
			homeButton.setOnClickListener(this);

			context = getApplication().getApplicationContext();
			Bundle extras = getIntent().getExtras();

			categoryHeader = (TextView) findViewById(R.id.txt_msgcatheader);
			// Requires extras on the launching intent: with none, extras is null and this call
			// throws into the catch below; a missing CatId key yields 0.
			categoryId = extras.getLong("CatId");
			categoryName = extras.getString("CatName");
			// Started only after the category id and name are read, as the last step of onCreate.
			MessagesLoadTask loadTask = new MessagesLoadTask(this);
			loadTask.execute(new Object[] { null });

		} catch (Exception e) {
			AppUtils.reportError("MessagesActivity - onCreate\n"
					+ e.getLocalizedMessage(), context, e,
					"MessagesActivity");
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		try {
			super.onCreateContextMenu(menu, v, menuInfo);
			menu.setHeaderTitle("Jokes Option");
			// Group 0, item id taken from the long-pressed view, order 0; onContextItemSelected
			// matches on the Delete title, not on this id.
			menu.add(0, (v.getId()), 0, "Delete");
		} catch (Exception e) {
			AppUtils.reportError("MessagesActivity - onCreateContextMenu\n"
					+ e.getLocalizedMessage(), context, e,
					"MessagesActivity");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menu_message, menu);
		} catch (Exception e) {
			AppUtils.reportError("MessagesActivity - onCreateOptionsMenu\n"
					+ e.getLocalizedMessage(), context, e,
					"MessagesActivity");
		}
		// Returns true so the menu is shown even if inflation failed.
		return true;
	}

	@Override
	protected void onDestroy() {
		try {
			// The ad view is destroyed and the helper dropped only when a banner view exists.
			if (adHelper.getAdView() != null) {
				adHelper.getAdView().destroy();
				adHelper = null;
			}
			super.onDestroy();
		} catch (Exception e) {
			AppUtils.reportError("MessagesActivity - onDestroy \n"
					+ e.getLocalizedMessage(), context, e,
					"HiddenCategoriesActivity");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// Back closes the cursor, if open, before finishing; returning true stops the
				// default back handling, while an exception here falls through to it.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				finish();
				return true;
			} catch (Exception ioe) {
				AppUtils.reportError(
						"MessagesActivity - onCreateContextMenu\n"
								+ ioe.getLocalizedMessage(), context, ioe,
						"MessagesActivity");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position,
			long id) {
		try {
			Bundle bundle = new Bundle();
			// An implicit intent resolved by action string; its extras use the lowercase keys
			// catid and catname, unlike the CatId and CatName keys this screen reads.
			Intent intent = new Intent(
					"jokes.fun.collection.Activities.MESSAGEACTIVITY");
			view.findViewById(R.id.txt_msg);
			bundle.putLong("catid", categoryId);
			bundle.putString("catname", categoryName);
			bundle.putString("count", count);
			// Position goes in as a long, so the receiver must read it with getLong.
			bundle.putLong("position", position);
			intent.putExtras(bundle);
			startActivity(intent);
		} catch (Exception e) {
			AppUtils.reportError("MessagesActivity - onListItemClick\n"
					+ e.getLocalizedMessage(), context, e,
					"MessagesActivity");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		try {
			Intent intent;
			switch (menuItem.getItemId()) {
			case R.id.itm_col_msgs:
				intent = new Intent(getApplicationContext(),
						CategoriesActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// CLEAR_TOP with NEW_TASK drops the activities above an existing categories screen
				// in its task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			case R.id.itm_latest_msgs:
				intent = new Intent(getApplicationContext(),
						LatestSMSActivity.class);
				startActivity(intent);
				break;
			case R.id.itm_search_msgs:
				intent = new Intent(getApplicationContext(),
						SearchSMSActivity.class);
				startActivity(intent);
				break;

			case R.id.itm_fav_msgs:
				intent = new Intent(getApplicationContext(),
						FavoriteSMSActivity.class);
				startActivity(intent);
				break;
			// This item and itm_customize both open the same settings action.
			case R.id.itm_setting_msgs:
				intent = new Intent(
						"jokes.fun.collection.Activities.SettingsActivity");
				startActivity(intent);
				break;

			case R.id.itm_picture_msgs:
				// Picture and top-rated items need a connection; without one only a short toast is
				// shown.
				if (AppUtils.isNetworkAvailable(context)) {
					intent = new Intent(
							"jokes.fun.collection.Activities.PictureJokesCategories");
					startActivity(intent);
				} else {
					AppUtils.showShortToast(context,
							NetworkMessages.noConnectionMessage);
				}
				break;
			case R.id.itm_top_msgs:
				if (AppUtils.isNetworkAvailable(context)) {
					intent = new Intent(getApplicationContext(),
							TopRatedJokes.class);
					startActivity(intent);
				} else {
					AppUtils.showShortToast(context,
							NetworkMessages.noConnectionMessage);
				}
				break;

			case R.id.itm_moreapps_msgs:
				intent = new Intent(getApplicationContext(),
						MoreAppsActivity.class);
				startActivity(intent);
				break;
			case R.id.itm_customize:
				intent = new Intent(
						"jokes.fun.collection.Activities.SettingsActivity");
				startActivity(intent);
				break;
			case R.id.itm_rating_msgs:
				// ACTION_VIEW on a market URI opens the store listing; with no app to handle it,
				// startActivity throws and the catch reports it.
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("market://details?id=com.sms.punch.collection"));
				startActivity(intent);
				break;
			}
		} catch (Exception e) {
			AppUtils.reportError("MessagesActivity - onOptionsItemSelected\n"
					+ e.getLocalizedMessage(), context, e,
					"MessagesActivity");
		}
		// Every item, known or not, is reported as handled.
		return true;
	}

	@Override
	protected void onPause() {
		// Pauses the banner before the superclass call, mirroring onResume which resumes it.
		if (adHelper.getAdView() != null) {
			adHelper.getAdView().pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			if (adHelper.getAdView() != null) {
				adHelper.getAdView().resume();
			}
			super.onResume();
		} catch (Exception e) {
			AppUtils.reportError("AuthorsActivity - onResume \n"
					+ e.getLocalizedMessage(), context, e,
					"AuthorsActivity");
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Analytics registration runs after the superclass start.
			AppUtils.registerAnalytics(this, this);
		} catch (Exception e) {
			AppUtils.reportError(
					"MessagesActivity - onStart\n" + e.getLocalizedMessage(),
					context, e, "MessagesActivity");
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			com.google.analytics.tracking.android.p.a((Context) this).a();
		} catch (Exception e) {
			AppUtils.reportError(
					"MessagesActivity - onStop\n" + e.getLocalizedMessage(),
					context, e, "MessagesActivity");
		}
	}

}
