/*
 * Lists the categories the user has hidden and lets them unhide one from a long-press context
 * menu; the options menu opens the latest and search screens by intent action. onCreate shows a
 * progress dialog at once and starts HiddenCategoriesLoadTask with this activity. The cursor and
 * adapter fields are not assigned in this class, so unhiding works only once they have been set.
 * Unhide writes through a short-lived JokesDatabase, then requeries the cursor and notifies the
 * adapter so the list is refreshed.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AdManager;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;

public class HiddenCategoriesActivity extends ListActivity implements
		View.OnClickListener {

	ProgressDialog progressDialog;
	Context context;
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * Filled with the display size in onCreate.
	 */
	DisplayMetrics metrics = new DisplayMetrics();
	BroadcastReceiver receiver;
	ImageButton homeButton;
	AdManager adHelper = new AdManager();
	HiddenCategoriesAdapter adapter = null;
	Cursor cursor = null;
	JokesDatabase categoryHider = null;
	boolean loading = false;

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {

			case R.id.btn_home_hidden:
				Intent intent = new Intent(getApplicationContext(),
						SMSCollectionActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			AppUtils.reportError(
					"HiddenCategoriesActivity - onClick \n"
							+ ex.getLocalizedMessage(), context, ex,
					"HiddenCategoriesActivity");
		}
	}

	/**
	 * Maps the chosen menu item back to its list row through its AdapterContextMenuInfo position.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			AdapterView.AdapterContextMenuInfo menuInfo;
			try {
				menuInfo = (AdapterView.AdapterContextMenuInfo) item
						.getMenuInfo();
			} catch (ClassCastException e) {
				AppUtils.reportError(
						"HiddenCategoriesActivity - onContextItemSelected \n"
								+ e.getLocalizedMessage(), context, e,
						"HiddenCategoriesActivity");
				return false;
			}
			// Moves the shared cursor to the long-pressed row; for example, the third row has
			// position 2. Column 1 of that row is read as the category id to unhide.
			cursor.moveToPosition(menuInfo.position);

			if (item.getTitle() == "UnHide") {
				// A JokesDatabase is created for this one call and dropped right after, so the
				// field holds it only during the unhide.
				categoryHider = new JokesDatabase(context);
				categoryHider.unhideCategory(cursor.getLong(1));
				categoryHider = null;
				// Reloads the cursor and tells the adapter, so the list is redrawn from the
				// updated data.
				cursor.requery();
				adapter.notifyDataSetChanged();

			} else {
				return false;
			}
		} catch (Exception ex) {
			AppUtils.reportError(
					"HiddenCategoriesActivity - onContextItemSelected \n"
							+ ex.getLocalizedMessage(), context, ex,
					"HiddenCategoriesActivity");

		}
		// Reached after a successful unhide and also after a reported exception, so both cases
		// count as handled.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.hiddencategories);
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			context = getApplication().getApplicationContext();
			LinearLayout adMobLayout = (LinearLayout) findViewById(R.id.ad_hiddencat);
			adHelper.loadBannerAd(adMobLayout, this);
			try {
				adHelper.showInterstitialAd(this);

			} catch (Exception e) {

			}

			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setIcon(R.drawable.icon);
			progressDialog.setTitle("Please Wait");
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			// Shown before the load task starts; this class never dismisses it.
			progressDialog.show();
			homeButton = (ImageButton) findViewById(R.id.btn_home_hidden);
			homeButton.setOnClickListener(this);
			loading = false;
			new HiddenCategoriesLoadTask(this)
					.execute(new Object[] { null });

		} catch (Exception ex) {
			AppUtils.reportError(
					"HiddenCategoriesActivity - onCreate \n"
							+ ex.getLocalizedMessage(), context, ex,
					"HiddenCategoriesActivity");

		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		try {
			super.onCreateContextMenu(menu, v, menuInfo);
			menu.setHeaderTitle("Category Options");
			// The item id is the long-pressed view's id; onContextItemSelected tells items apart
			// by title, not by id.
			menu.add(0, v.getId(), 0, "UnHide");
		} catch (Exception ex) {
			AppUtils.reportError(
					"HiddenCategoriesActivity - onCreateContextMenu \n"
							+ ex.getLocalizedMessage(), context, ex,
					"HiddenCategoriesActivity");
		}

	}

	/**
	 * Returns true even if inflation fails, so the menu is still shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menucategories, menu);
		} catch (Exception ex) {
			AppUtils.reportError(
					"HiddenCategoriesActivity - onCreateOptionsMenu \n"
							+ ex.getLocalizedMessage(), context, ex,
					"HiddenCategoriesActivity");
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		try {

			if (adHelper.getAdView() != null) {
				adHelper.getAdView().destroy();
				adHelper = null;

			}
			super.onDestroy();
		} catch (Exception ex) {
			AppUtils.reportError(
					"HiddenCategoriesActivity - onDestroy \n"
							+ ex.getLocalizedMessage(), context, ex,
					"HiddenCategoriesActivity");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {

				if (cursor != null && !cursor.isClosed())
					cursor.close();

				finish();
				
				return true;
			} catch (Exception ex) {
				AppUtils.reportError(
						"HiddenCategoriesActivity - onKeyDown \n"
								+ ex.getLocalizedMessage(), context, ex,
						"HiddenCategoriesActivity");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
			case R.id.itm_latest_sms:
				// Both screens are started by action string, so they open only through intent
				// filters declared for those actions.
				Intent intent = new Intent("jokes.fun.collection.Activities.LATESTSMSACTIVITY");
				startActivity(intent);
				break;
			case R.id.itm_search_sms:
				Intent searchIntent = new Intent("jokes.fun.collection.Activities.SEARCHSMSACTIVITY");
				startActivity(searchIntent);
				break;

			}
		} catch (Exception ex) {

			AppUtils.reportError(
					"HiddenCategoriesActivity - onOptionsItemSelected \n"
							+ ex.getLocalizedMessage(), context, ex,
					"HiddenCategoriesActivity");

		}
		return true;
	}

	@Override
	protected void onPause() {
		
		if (adHelper.getAdView() != null)
			adHelper.getAdView().pause();

		// Cleared on every pause; nothing in this class assigns it otherwise.
		receiver = null;
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			if (adHelper.getAdView() != null)
				adHelper.getAdView().resume();

			super.onResume();
		} catch (Exception ex) {
			AppUtils.reportError(
					"AuthorsActivity - onResume \n"
							+ ex.getLocalizedMessage(), context, ex,
					"AuthorsActivity");
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			AppUtils.registerAnalytics(this, this);

		} catch (Exception ex) {
			AppUtils.reportError(
					"HiddenCategoriesActivity - onStart \n"
							+ ex.getLocalizedMessage(), context, ex,
					"HiddenCategoriesActivity");
		}
	}

	@Override
	protected void onStop() {
		try {

			super.onStop();
			com.google.analytics.tracking.android.p.a((Context) this).a();
		} catch (Exception ex) {
			AppUtils.reportError(
					"HiddenCategoriesActivity - onStop \n"
							+ ex.getLocalizedMessage(), context, ex,
					"HiddenCategoriesActivity");
		}
	}

}
