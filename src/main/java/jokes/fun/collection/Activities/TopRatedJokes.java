/*
 * List screen for top-rated jokes with a banner ad, a home button and a Facebook share button.
 * onCreate builds the layout, the ads and the progress dialog, wires both buttons to onClick, and
 * starts TopRatedLoadTask. That task and the dialog listeners receive this activity, so they can
 * reach its package-private fields. The ad view is paused, resumed and destroyed along with the
 * activity, and the back key closes the cursor before finishing.
 */
package jokes.fun.collection.Activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AdManager;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.service.CollectionService;
import jokes.fun.collection.models.Tag;

public class TopRatedJokes extends ListActivity implements
		View.OnClickListener {
	/**
	 * Assigned near the end of onCreate, so any error reported before that point passes a null
	 * context.
	 */
	Context context;
	Tag jokeModels[];
	long lastJokeId = 0;
	boolean isFirstLoad = true;
	String categoryFilter = "all";
	int currentIndex = 0;
	TopRatedJokesAdapter listHelper;
	Cursor cursor;
	ImageButton shareButton = null;
	EditText userMessage;
	ImageButton homeButton;
	ImageButton fashReappButton;
	ProgressDialog progressDialog;
	/**
	 * Set to null in onDestroy once its ad view has been destroyed.
	 */
	AdManager adManager = new AdManager();
	boolean isSharing = false;
	CollectionService feedbackClient;

	// Shows the length together with the number of SMS parts it needs
	static void setPageLabel(int charCount, TextView pageLabel) {
		// The first part holds 160 characters and each further part holds 153, so parts two to six
		// end at 306, 459, 612, 765 and 918. For example, 200 characters shows "(200/2)". Counts
		// above 918 set no text and leave the label as it was.
		if (charCount <= 160) {
			pageLabel.setText("(" + String.valueOf(charCount) + "/1)");
		} else if (charCount > 160 && charCount <= 306) {
			pageLabel.setText("(" + String.valueOf(charCount) + "/2)");
		} else if (charCount > 306 && charCount <= 459) {
			pageLabel.setText("(" + String.valueOf(charCount) + "/3)");
		} else if (charCount > 459 && charCount <= 612) {
			pageLabel.setText("(" + String.valueOf(charCount) + "/4)");
		} else if (charCount > 612 && charCount <= 765) {
			pageLabel.setText("(" + String.valueOf(charCount) + "/5)");
		} else if (charCount > 765 && charCount <= 918) {
			pageLabel.setText("(" + String.valueOf(charCount) + "/6)");
		}
	}

	final void showShareDialog(String jokeText) {
		// Inflated with no parent because the layout becomes the dialog's content view.
		View dialogLayout = LayoutInflater.from(this).inflate(R.layout.fbdialog,
				null);

		// The EditText is kept in a field so it can still be reached through this activity after
		// the method returns. It starts with the joke text, which the user can then edit.
		userMessage = (EditText) dialogLayout
				.findViewById(R.id.edt_usermsg);
		userMessage.setText(jokeText);

		AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
		confirmDialog.setIcon(R.drawable.icon);
		confirmDialog.setTitle("Share on Facebook");
		confirmDialog.setView(dialogLayout);
		confirmDialog.setPositiveButton("Share",
				new TopRatedSendTextListener(this));
		confirmDialog.setNegativeButton("Cancel",
				new TopRatedDismissListener(this));

		confirmDialog.create();
		confirmDialog.show();
	}

	@Override
	public void onClick(View v) {
		try {

			// Only the home and share buttons are registered with this listener, and any other id
			// is ignored.
			switch (v.getId()) {
			case R.id.btn_home_rated:
				Intent viewIntent = new Intent(getApplicationContext(),
						SMSCollectionActivity.class);
				// CLEAR_TOP brings an existing SMSCollectionActivity forward and finishes the
				// activities above it.
				viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(viewIntent);
				break;
			case R.id.btn_fashreapp_rated:
				// This dialog has only a title and two buttons, with no message or custom view.
				AlertDialog.Builder ad = new AlertDialog.Builder(this);
				ad.setTitle("Share on Facebook");
				ad.setPositiveButton("Share", new TopRatedShareListener(this));
				ad.setNegativeButton("Cancel", new TopRatedCancelListener(this));
				ad.show();
			}
		} catch (Exception e) {
			AppUtils.reportError(
					"TopRatedJokes - onclick\n" + e.getLocalizedMessage(),
					context, e, "TopRatedJokes");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.topratedjokes);
			LinearLayout adBar = (LinearLayout) this.findViewById(R.id.ad_rated);
			adManager.loadBannerAd(adBar, this);
			try {
				// Failures of the interstitial ad are ignored, so they cannot stop the rest of
				// setup.
				adManager.showInterstitialAd(this);
			} catch (Exception e) {
			}
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setIcon(R.drawable.icon);
			progressDialog.setTitle("Please Wait");
			// Because the dialog is cancelable, the back key can dismiss it during loading.
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Loading...");
			homeButton = (ImageButton) findViewById(R.id.btn_home_rated);
			homeButton.setOnClickListener(this);
			fashReappButton = (ImageButton) findViewById(R.id.btn_fashreapp_rated);
			fashReappButton.setOnClickListener(this);
			this.context = this.getApplication().getBaseContext();			
			// execute receives a one-element array that holds null.
			new TopRatedLoadTask(this).execute(new Object[] { null });
		} catch (Exception e) {
			AppUtils.reportError(
					"TopRatedJokes - onCreate\n" + e.getLocalizedMessage(),
					context, e, "TopRatedJokes");
		}

	}

	@Override
	protected void onDestroy() {
		try {
			// The ad view is destroyed and adManager dropped only when an ad view exists.
			// super.onDestroy runs in either case unless something throws first.
			if(adManager.getAdView() != null){
				adManager.getAdView().destroy();
				adManager = null;
			}
			
			super.onDestroy();
		} catch (Exception e) {
			AppUtils.reportError("TopRatedJokes - onDestroy \n"
					+ e.getLocalizedMessage(), context, e, "TopRatedJokes");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// The cursor is closed before finishing, and returning true consumes the back key.
				// If anything throws, the error is reported and the key falls through to the
				// default handling.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				finish();
				return true;
			} catch (Exception e) {
				AppUtils.reportError(
						"TopRatedJokes - onKeyDown\n"
								+ e.getLocalizedMessage(), context, e,
						"TopRatedJokes");
			}
		}
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	protected void onPause() {
		if(adManager.getAdView() != null){
			adManager.getAdView().pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			if(adManager.getAdView() != null){
				adManager.getAdView().resume();
			}
			super.onResume();
		} catch (Exception e) {
			AppUtils.reportError(
					"AuthorsActivity - onResume \n" + e.getLocalizedMessage(),
					context, e, "AuthorsActivity");
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Analytics are registered only after super.onStart has run.
			AppUtils.registerAnalytics(this, this);
		} catch (Exception e) {
			AppUtils.reportError(
					"TopRatedJokes - onstart\n" + e.getLocalizedMessage(),
					context, e, "TopRatedJokes");
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			com.google.analytics.tracking.android.p.a((Context) this).a();
		} catch (Exception ex) {
			AppUtils.reportError(
					"TopRatedJokes - onStop\n" + ex.getLocalizedMessage(),
					context, ex, "TopRatedJokes");
		}
	}
}
