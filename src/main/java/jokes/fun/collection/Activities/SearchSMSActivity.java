/*
 * Lets the user type a search term and opens the online search-results screen with it, but only
 * when the term is non-empty and a network is available. A home button returns to the collection
 * screen, and a share button opens a Facebook share prompt. A banner ad is loaded in onCreate and
 * paused, resumed and destroyed with the activity's lifecycle. Most callbacks wrap their work in a
 * try block and pass caught exceptions to AppUtils.reportError, tagged with the method name.
 */
package jokes.fun.collection.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.p;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AdManager;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.ShareMessages;

public class SearchSMSActivity extends Activity implements OnClickListener {

	Button searchButton;
	EditText searchEditText;

	ImageButton homeButton, facebookButton;
	ProgressDialog progressDialog;
	/**
	 * Created with the activity so that onPause, onResume and onDestroy can query getAdView;
	 * onDestroy sets it to null once an ad view has been destroyed.
	 */
	AdManager adManager = new AdManager();
	boolean adLoaded = false;
	/**
	 * Set in onCreate and used only by onResume's error report; it stays null if onCreate throws
	 * before it is assigned.
	 */
	Context appContext;

	@Override
	public void onClick(View clickedButton) {
		try {
			

			Intent myIntent;
			switch (clickedButton.getId()) {
			case R.id.btn_search_search:

				// An empty field shows a toast instead of searching. Whitespace-only text is not
				// equal to "", so a term made only of spaces is still sent.
				if (!(searchEditText.getText().toString().equals(""))) {
					
					if (AppUtils.isNetworkAvailable(getBaseContext())) {

						// The results screen is started by action string rather than by class. It
						// gets the term under "search" and online=true, and this branch runs only
						// after the network check has passed.
						myIntent = new Intent(
								"jokes.fun.collection.Activities.SearchResultSMSActivity");
						myIntent.putExtra("search", searchEditText.getText()
								.toString());
						myIntent.putExtra("online", true);
						startActivity(myIntent);

					} else {

						AppUtils.showToast(getApplication()
								.getApplicationContext(), "No network available");
					}
				} else {
					AppUtils.showToast(getApplication().getApplicationContext(),
							"Enter search value");

				}

				break;
			case R.id.btn_home_search:
				myIntent = new Intent(getApplicationContext(),
						SMSCollectionActivity.class);
				// With CLEAR_TOP, if the collection screen is already in the back stack, the
				// activities above it, this one included, are removed rather than a new copy being
				// stacked.
				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(myIntent);

				break;

			case R.id.btn_fashreapp_search:

				String fbShareAppMessage = ShareMessages.fbShareAppPrompt;
				String shareAppText = ShareMessages.shareAppText;

				AlertDialog.Builder fbShareAppDialogBuilder;

				fbShareAppDialogBuilder = new AlertDialog.Builder(
						SearchSMSActivity.this);

				fbShareAppDialogBuilder.setTitle("Share on Facebook");
				fbShareAppDialogBuilder.setMessage(fbShareAppMessage);
				// Share passes the app-share text to SearchSmsActionListener; Cancel uses a
				// listener that holds only the activity.
				fbShareAppDialogBuilder.setPositiveButton("Share",
						new SearchSmsActionListener(this, shareAppText));
				fbShareAppDialogBuilder.setNegativeButton("Cancel",
						new SearchSmsNoOpListener(this));

				fbShareAppDialogBuilder.show();

				break;

			}

		} catch (Exception e) {
			AppUtils.reportError("SearchSMSActivity - onClick\n"
					+ e.getLocalizedMessage(), getApplication()
					.getApplicationContext(), e, "SearchSMSActivity");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the screen and consumes the key. Only if finish throws does control fall
		// through to the default handling below.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			try {

				finish();
				return true;

			} catch (Exception e) {
				AppUtils.reportError("SearchSMSActivity - onKeyDown\n"
						+ e.getLocalizedMessage(), getApplication()
						.getApplicationContext(), e, "SearchSMSActivity");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {

			super.onCreate(savedInstanceState);

			setContentView(R.layout.searchsms);

			appContext = getApplication().getApplicationContext();
			
			// Add ad
			LinearLayout adlayout = (LinearLayout) findViewById(R.id.ad_searchsms);
			adManager.loadBannerAd(adlayout, this);
			
			// Load the interstitial ad
			try {
				adManager.showInterstitialAd(this);
			} catch (Exception e) {
			}

			searchButton = (Button) findViewById(R.id.btn_search_search);
			searchButton.setOnClickListener(this);

			searchEditText = (EditText) findViewById(R.id.edt_search_search);

			homeButton = (ImageButton) findViewById(R.id.btn_home_search);
			homeButton.setOnClickListener(this);

			facebookButton = (ImageButton) findViewById(R.id.btn_fashreapp_search);
			facebookButton.setOnClickListener(this);

			progressDialog = new ProgressDialog(this);
			// Focus goes to the button and the keyboard stays hidden, so the search field does not
			// raise the soft keyboard when the screen opens.
			searchButton.requestFocus();

			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		} catch (Exception e) {
			AppUtils.reportError("SearchSMSActivity - onCreate\n"
					+ e.getLocalizedMessage(), getApplication()
					.getApplicationContext(), e, "SearchSMSActivity");
		}

	}

	@Override
	protected void onStart() {

		try {

			super.onStart();
			AppUtils.registerAnalytics(this, this);

		} catch (Exception e) {
			AppUtils.reportError("SearchSMSActivity - onStart\n"
					+ e.getLocalizedMessage(), getApplication()
					.getApplicationContext(), e, "SearchSMSActivity");
		}

	}

	@Override
	protected void onStop() {

		try {

			super.onStop();
			p.a((Context) this).a();
		} catch (Exception e) {
			AppUtils.reportError("SearchSMSActivity - onStop\n"
					+ e.getLocalizedMessage(), getApplication()
					.getApplicationContext(), e, "SearchSMSActivity");
		}

	}
	
	@Override
	protected void onDestroy() {

		try {
			
			// The ad view is destroyed and the manager released only when an ad view exists;
			// super.onDestroy runs in either case unless destroy throws.
			if (adManager.getAdView() != null) {
				adManager.getAdView().destroy();
				adManager = null;
			}
			super.onDestroy();
		} catch (Exception e) {
			AppUtils.reportError("SearchSMSActivity - onDestroy \n" + e.getLocalizedMessage(),
					getApplication().getApplicationContext(), e, "HiddenCategoriesActivity");
		}
	}

	@Override
	protected void onPause() {

		if (adManager.getAdView() != null) {
			adManager.getAdView().pause();
		}
		super.onPause();
	}

	// Resumes the ad when coming back to our app
	@Override
	protected void onResume() {

		try {
			if (adManager.getAdView() != null) {
				adManager.getAdView().resume();
			}

			super.onResume();

		} catch (Exception e) {
			AppUtils.reportError("AuthorsActivity - onResume \n" + e.getLocalizedMessage(), appContext, e, "AuthorsActivity");
		}
	}

	private static final String[] facebookPermissions = { "publish_stream" };
}
