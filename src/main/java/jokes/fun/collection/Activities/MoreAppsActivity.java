/*
 * Lists other apps and, when a row is tapped, opens the store page for the package name of the
 * MoreApp at the same position in apps. Data is loaded by a MoreAppsLoadTask started at the end of
 * onCreate, after the banner and interstitial ads are requested and the home button is wired. The
 * home button returns to the main screen with CLEAR_TOP, back simply finishes, and errors go to
 * AppUtils.reportError.
 */
package jokes.fun.collection.Activities;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AdManager;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;
import jokes.fun.collection.models.MoreApp;

public class MoreAppsActivity extends ListActivity implements
		android.view.View.OnClickListener {
	/**
	 * Indexed by list position in onListItemClick; a tap before it is filled, or at a position
	 * past its end, throws and is reported.
	 */
	MoreApp apps[];
	Context context;
	ProgressDialog progressDialog;
	MoreAppsAdapter loadTask = null;
	Cursor cursor = null;
	JokesDatabase databaseHelper = null;
	AdManager adHelper = new AdManager();
	ImageButton homeButton;

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.btn_home_moreapps:
				Intent intent = new Intent(getApplicationContext(),
						SMSCollectionActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			}
		} catch (Exception e) {
			AppUtils.reportError("MoreAppsActivity - onClick \n"
					+ e.getLocalizedMessage(), context, e,
					"MoreAppsActivity");
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// Set before super.onCreate, so any error later in onCreate is reported with this
			// context.
			context = getApplication().getApplicationContext();
			super.onCreate(savedInstanceState);
			setContentView(R.layout.moreapps);

			LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_moreapps);
			adHelper.loadBannerAd(adLayout, this);

			try {
				adHelper.showInterstitialAd(this);
			} catch (Exception exAd) {

			}

			// Only made indeterminate with an icon here; no title, message or show call follows.
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setIcon(R.drawable.icon);

			homeButton = (ImageButton) findViewById(R.id.btn_home_moreapps);
			homeButton.setOnClickListener(this);

			MoreAppsLoadTask loadTask = new MoreAppsLoadTask(this);
			loadTask.execute(new Object[] { null });
		} catch (Exception e) {
			AppUtils.reportError("MoreAppsActivity - onCreate \n"
					+ e.getLocalizedMessage(), context, e,
					"MoreAppsActivity");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// Back just finishes; returning true skips the default handling.
				finish();
				return true;
			} catch (Exception e) {
				AppUtils.reportError("MoreAppsActivity - onKeyDown \n"
						+ e.getLocalizedMessage(), context, e,
						"MoreAppsActivity");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position,
			long id) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Appends the selected app's package name to the market details URI; with no store app
			// installed, startActivity throws into the catch.
			intent.setData(Uri.parse("market://details?id="
					+ apps[position].packageName));
			startActivity(intent);
		} catch (Exception e) {
			AppUtils.reportError("MoreAppsActivity - onListItemClick\n"
					+ e.getLocalizedMessage(), context, e,
					"MoreAppsActivity");
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			AppUtils.registerAnalytics(this, this);
		} catch (Exception e) {
			AppUtils.reportError(
					"MoreAppsActivity - onStart" + e.getLocalizedMessage(),
					context, e, "MoreAppsActivity");
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			com.google.analytics.tracking.android.p.a((Context) this).a();
		} catch (Exception e) {
			AppUtils.reportError(
					"MoreAppsActivity - onStop\n" + e.getLocalizedMessage(),
					context, e, "MoreAppsActivity");
		}

	}

}
