/*
 * Shows the picture jokes of one category in a grid, taking the category id, name and a starting
 * position from the PCatId, PCatName and position extras. onCreate requests ads, stores the screen
 * size in AppConfig, shows a help dialog only while a default SharedPreferences flag is unset,
 * sets the header and then starts a PictureJokesLoadTask. updateHeader writes the category name
 * followed by the count in parentheses, and only for a positive category id. Buttons go home or
 * offer to share the app, the banner follows the activity lifecycle, and errors go to
 * AppUtils.reportError.
 */
package jokes.fun.collection.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AdManager;
import jokes.fun.collection.Utilities.AppConfig;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.FacebookMessages;
import jokes.fun.collection.Utilities.HelpTexts;
import jokes.fun.collection.Utilities.ImageLoader;
import jokes.fun.collection.Utilities.ShareMessages;
import jokes.fun.collection.database.JokesDatabase;
import jokes.fun.collection.models.Message;

public class PictureJokes extends Activity implements View.OnClickListener {
	
	Message jokes[] = null;
	long categoryId = 0;
	JokesDatabase databaseHelper;
	Cursor cursor;
	public ImageLoader helper;
	Activity activity;
	ProgressDialog progressDialog;
	PictureJokesAdapter adapter;
	String categoryName;
	GridView jokesGrid;
	TextView headerView;
	/**
	 * Static, so one value is shared by every instance of this activity; it is null until
	 * assigned.
	 */
	static LayoutInflater inflater = null;
	String count;
	int position = 0;
	AdManager adHelper = new AdManager();
	boolean isLoaded = false;
	ImageButton facebookButton, homeButton;
	boolean dialogShown = false;
	String pendingText = "";
	Context context;

	/**
	 * Leaves the header untouched when categoryId is 0 or less; for name Animals and count 12 it
	 * shows Animals (12).
	 */
	final void updateHeader() {
		try {
			if (categoryId > 0) {
				headerView.setText(categoryName + " (" + count + ")");
			}
		} catch (Exception e) {
			AppUtils.reportError("PictureJokes - updateHeader\n"
					+ e.getLocalizedMessage(), context, e,
					"PictureJokes");
		}
	}

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.btn_home_jokes:
				Intent intent = new Intent(getApplicationContext(),
						SMSCollectionActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			// The block is followed by break, so control leaves the switch once the dialog is
			// shown.
			case R.id.btn_fashreapp_pic: {
				String prompt = FacebookMessages.fbShareAppPrompt;
				String message = ShareMessages.shareAppText;
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Share on Facebook");
				builder.setMessage(prompt);
				// The prompt comes from FacebookMessages here, while the listener gets the share
				// text.
				builder.setPositiveButton("Share",
						new PictureJokesShareListener(this, message));
				builder.setNegativeButton("Cancel",
						new PictureJokesDialogEmptyListener(this));
				builder.show();
			}

				break;

			}
		} catch (Exception e) {
			AppUtils.reportError(
					"PictureJkes - onclick\n" + e.getLocalizedMessage(),
					context, e, "PictureJokes");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_picture_jokes);

			// Base context of the application, used for preferences and error reporting.
			context = getApplication().getBaseContext();
			LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_pics);
			adHelper.loadBannerAd(adLayout, this);

			try {
				adHelper.showInterstitialAd(this);
			} catch (Exception exAd) {

			}

			// Screen size goes into static AppConfig fields, where other code can read it.
			AppConfig.screenWidth = getWindowManager().getDefaultDisplay()
					.getWidth();
			AppConfig.screenHeight = getWindowManager().getDefaultDisplay()
					.getHeight();
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setIcon(R.drawable.icon);
			progressDialog.setTitle("Please Wait");
			// Non-cancelable, so back cannot dismiss it while it is showing.
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Loading...");

			homeButton = (ImageButton) findViewById(R.id.btn_home_jokes);
			homeButton.setOnClickListener(this);
			facebookButton = (ImageButton) findViewById(R.id.btn_fashreapp_pic);
			facebookButton.setOnClickListener(this);
			Bundle extras = getIntent().getExtras();

			categoryId = extras.getLong("PCatId");
			categoryName = extras.getString("PCatName");
			// The starting position arrives as a long and is narrowed to int.
			position = (int) extras.getLong("position");

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			// The key defaults to false, so the help dialog appears until the flag has been
			// written once.
			boolean isRunFirst = prefs.getBoolean("activity_picture_jokes",
					false);

			if (!isRunFirst) {
				String title = HelpTexts.picJokesTitle;
				String message = HelpTexts.picJokesHelp;

				TextView messageView = new TextView(this);
				messageView.setAutoLinkMask(Linkify.WEB_URLS);
				messageView.setText(message);
				messageView.setPadding(10, 0, 10, 0);
				// At most 17 lines are shown; ScrollingMovementMethod lets longer help scroll
				// inside the dialog.
				messageView.setMaxLines(17);
				messageView.setMovementMethod(new ScrollingMovementMethod());
				messageView.setTextSize(17.0f);
				messageView.setTextColor(ColorStateList.valueOf(Color
						.parseColor("#4372AA")));
				messageView.setBackgroundColor(Color.WHITE);
				AlertDialog alerDialog = new AlertDialog.Builder(this).create();
				alerDialog.setButton("OK", new PictureJokesDialogCloseListener(
						this));
				alerDialog.setIcon(R.drawable.icon);
				alerDialog.setTitle(title);
				alerDialog.setView(messageView);
				alerDialog.show();
				// The flag is written right after show, not when OK is pressed, so the help never
				// returns even if the dialog is dismissed another way; commit writes it
				// synchronously.
				PreferenceManager
						.getDefaultSharedPreferences(context)
						.edit()
						.putBoolean("activity_picture_jokes", true).commit();
			}

			headerView = (TextView) findViewById(R.id.txt_piccatheader);

			jokesGrid = (GridView) findViewById(R.id.grv_picjokes);
			// Runs before the loader starts, so the header shows whatever count holds at this
			// point.
			updateHeader();
			PictureJokesLoadTask loadTask = new PictureJokesLoadTask(this);
			loadTask.execute(new Object[] { null });

		} catch (Exception e) {
			AppUtils.reportError(
					"PictureJokes - onCreate" + e.getLocalizedMessage(),
					context, e, "PictureJokes");
		}
	}

	@Override
	protected void onDestroy() {
		try {
			if (adHelper.getAdView() != null) {
				// Destroys the banner and drops the helper only when an ad view exists.
				adHelper.getAdView().destroy();
				adHelper = null;
			}
			super.onDestroy();
		} catch (Exception e) {
			AppUtils.reportError("PictureJokes - onDestroy \n"
					+ e.getLocalizedMessage(), context, e,
					"PictureJokes");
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
				AppUtils.reportError("PictureJokes - onKeyDown \n"
						+ e.getLocalizedMessage(), context, e,
						"PictureJokes");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Pauses the banner before the superclass call; onResume resumes it.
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
					"PictureJokes - onStart" + e.getLocalizedMessage(),
					context, e, "PictureJokes");
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			com.google.analytics.tracking.android.p.a((Context) this).a();
		} catch (Exception e) {
			AppUtils.reportError(
					"PictureJokes - onStop\n" + e.getLocalizedMessage(),
					context, e, "PictureJokes");
		}

	}

}
