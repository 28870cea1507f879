/*
 * Shows the user's favourite picture jokes in a list, with the same header buttons, ads and
 * progress dialog as the category screen. onCreate loads the ads, stores the screen size in
 * AppConfig, prepares the progress dialog, shows a one-time help dialog and then starts
 * PicturesLoadTask. refreshCursor reopens the favourites query on demand. The show...Dialog
 * helpers build dialogs whose buttons are handled by listener classes that receive this activity.
 * updateHeader writes the header text only while count is positive.
 */
package jokes.fun.collection.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.p;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AdManager;
import jokes.fun.collection.Utilities.AppConfig;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.HelpTexts;
import jokes.fun.collection.Utilities.ShareMessages;

public class FavoriteJokesPic extends ListActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	PictureAdapter adapter;
	jokes.fun.collection.database.JokesDatabase database;
	Cursor cursor;
	TextView headerView;
	ProgressDialog progressDialog;
	public jokes.fun.collection.Utilities.ImageLoader imageLoader;
	ImageButton shareButton, homeButton;

	ListView listView;
	jokes.fun.collection.models.Message[] jokes = null;

	String headerText, subtitle;

	Context context;
	Activity activity;

	/**
	 * Static, so a single value is shared by every instance of this class.
	 */
	static LayoutInflater inflater = null;
	Uri imageUri;

	String imageUrl = null;
	/**
	 * Read by updateHeader; the header is written only while this is above zero.
	 */
	long count = 0;
	int position = 0;
	String action = "";
	String categoryName;
	String text = "";

	AdManager adManager = new AdManager();

	boolean success = false;
	boolean busy = false;

	Object taskParams = null;

	@Override
	public void onClick(View view) {
		try {
			AlertDialog.Builder builder;
			String msg, subject;
			// Only the two header buttons are handled; other view ids do nothing.
			switch (view.getId()) {

			case R.id.btn_fashreapp_pic: {
				// Sharing the app needs a connection; without one only a short toast is shown.
				if (AppUtils.isNetworkAvailable(context)) {
					// app share call;
					msg = ShareMessages.fbShareAppPrompt;
					subject = ShareMessages.shareAppText;
					builder = new AlertDialog.Builder(this);
					builder.setTitle("Share on Facebook");
					builder.setMessage(msg);
					builder.setPositiveButton("Share",
							new FavoritePicTextListener(this, subject));
					builder.setNegativeButton("Cancel",
							new FavoritePicIgnoreListener(this));
					builder.show();
				} else
					AppUtils.showShortToast(context,
							ShareMessages.noInternetMessage);
				break;
			}

			case R.id.btn_home_quotes: {
				Intent homeIntent = new Intent(getApplicationContext(),
						SMSCollectionActivity.class);
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
				break;
			}
			}
		} catch (Exception ex) {
			AppUtils.reportError("FavoriteJokesPic - onclick\n"
					+ ex.getLocalizedMessage(), context, ex,
					"FavoriteJokesPic");
		}
	}

	@Override
	public void onCreate(Bundle bundle) {

		try {

			super.onCreate(bundle);
			this.setContentView(R.layout.favorite_jokes_pic);
			// The application's base context, used for preferences, the database and error
			// reports.
			context = this.getApplication().getBaseContext();

			LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_pics);
			adManager.loadBannerAd(adLayout, this);
			try {
				adManager.showInterstitialAd(this);
			} catch (Exception ex) {
			}

			// storing screen width and height
			AppConfig.screenWidth = getWindowManager().getDefaultDisplay()
					.getWidth();
			AppConfig.screenHeight = getWindowManager().getDefaultDisplay()
					.getHeight();

			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setIcon(R.drawable.icon);
			progressDialog.setTitle("Please Wait");
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			// Shares the "firsttime" key with CategoriesActivity: the default "1" means first run,
			// and "2" is stored so later launches show "Loading...".
			if (preferences.getString("firsttime", "1").equals("1")) {
				progressDialog.setMessage("Configuring for first time...");
				preferences.edit().putString("firsttime", "2").commit();
			} else
				progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);

			homeButton = (ImageButton) findViewById(R.id.btn_home_quotes);
			homeButton.setOnClickListener(this);

			shareButton = (ImageButton) findViewById(R.id.btn_fashreapp_pic);
			shareButton.setOnClickListener(this);

			SharedPreferences showPreference = PreferenceManager
					.getDefaultSharedPreferences(context);
			// The help dialog is gated by the boolean key "SMSCollectionActivity", which defaults
			// to false. Because the key is shared by name, setting it anywhere stops this dialog
			// from appearing.
			if (!showPreference.getBoolean("SMSCollectionActivity", false)) {
				String title = HelpTexts.picJokesTitle;
				String message = HelpTexts.picJokesHelp;

				// The help text goes in a scrolling TextView with web links enabled and at most 17
				// visible lines, so long text scrolls inside the dialog.
				TextView mTextView = new TextView(FavoriteJokesPic.this);
				mTextView.setAutoLinkMask(Linkify.WEB_URLS);
				mTextView.setText(message);
				mTextView.setPadding(10, 0, 10, 0);
				mTextView.setMaxLines(17);
				mTextView.setMovementMethod(new ScrollingMovementMethod());
				mTextView.setTextSize(17);
				ColorStateList colorStateList = ColorStateList
						.valueOf(Color.parseColor("#4372AA"));
				mTextView.setTextColor(colorStateList);
				mTextView.setBackgroundColor(Color.parseColor("#FFFFFF"));

				AlertDialog mAlert = new AlertDialog.Builder(
						FavoriteJokesPic.this).create();
				mAlert.setButton("OK", new FavoritePicCloseListener(this));
				mAlert.setIcon(R.drawable.icon);
				mAlert.setTitle(title);
				mAlert.setView(mTextView);
				mAlert.show();

				// The flag is stored right after show() rather than when OK is pressed, so leaving
				// the dialog any other way still counts as seen.
				PreferenceManager.getDefaultSharedPreferences(context).edit()
						.putBoolean("SMSCollectionActivity", true).commit();

			}

			listView = (ListView) this.findViewById(android.R.id.list);
			// count is still 0 at this point, so this call leaves the header unchanged.
			updateHeader();

			// Pictures are loaded last, after the views and dialogs are set up.
			new PicturesLoadTask(this).execute((Object) null);

		} catch (Exception ex) {
			AppUtils.reportError("FavoriteJokesPic - onCreate"
					+ ex.getLocalizedMessage(), context, ex,
					"FavoriteJokesPic");
		}
	}

	@Override
	protected void onDestroy() {
		try {
			if (adManager.getAdView() != null) {
				adManager.getAdView().destroy(); // destroys the adview
				adManager = null;
			}
			super.onDestroy();
		} catch (Exception ex) {
			AppUtils.reportError("FavoriteJokesPic - onDestroy \n"
					+ ex.getLocalizedMessage(), context, ex,
					"FavoriteJokesPic");
		}
	}

	final void updateHeader() {
		try {
			// A count of 0 or less leaves the header as it is; otherwise headerText "A" and
			// subtitle "B" give "A (B)".
			if (this.count > 0) {
				headerView.setText(this.headerText + " (" + subtitle + ")");
			}
		} catch (Exception ex) {
			AppUtils.reportError(
					"FavoriteJokesPic - updateHeader\n"
							+ ex.getLocalizedMessage(), context, ex,
					"FavoriteJokesPic");
		}
	}

	/**
	 * Opens the favourite pictures again when the cursor is missing or closed.
	 */
	final void refreshCursor() {
		try {
			// Reopens only when there is no usable cursor, so repeated calls keep the same open
			// cursor; each reopen uses a new database helper.
			if (cursor == null || cursor.isClosed()) {
				cursor = new jokes.fun.collection.database.JokesDatabase(context)
						.queryFavoritePictures();
			}
		} catch (Exception e) {
			AppUtils.reportError("FavoriteJokesPic - refreshCursor\n" + e.getLocalizedMessage(),
					context, e, "FavoriteJokesPic");
		}
	}

	/**
	 * A share prompt with a title and message from the caller, with Share handled by
	 * FavoritePicSelectListener.
	 */
	final void showShareDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("Share",
				new FavoritePicSelectListener(this));
		builder.setNegativeButton("Cancel",
				new FavoritePicNeutralListener(this));
		builder.show();
	}

	final void showSaveDialog() {
		// Title and buttons only, with no message; saving is left to FavoritePicSaveListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Save Picture Joke");
		builder.setPositiveButton("Save", new FavoritePicSaveListener(this));
		builder.setNegativeButton("Cancel", new FavoritePicCancelListener(this));
		builder.show();
	}

	final void showSharePicDialog() {
		// Like the save dialog, but Share goes to FavoritePicRetryListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Share Picture Joke");
		builder.setPositiveButton("Share", new FavoritePicRetryListener(this));
		builder.setNegativeButton("Cancel",
				new FavoritePicDismissListener(this));
		builder.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes at once and consumes the key, and the default handler runs only if
		// finishing throws.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				this.finish();
				return true;
			} catch (Exception ex) {
				AppUtils.reportError(
						"FavoriteJokesPic - onKeyDown \n"
								+ ex.getLocalizedMessage(), context, ex,
						"FavoriteJokesPic");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Selection events are accepted but ignored.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view_, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		// nothing to do here
	}

	@Override
	protected void onPause() {
		// Pauses the banner before the superclass pauses.
		if (adManager.getAdView() != null) {
			adManager.getAdView().pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			// Resumes the banner that onPause paused.
			if (adManager.getAdView() != null) {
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
			// Analytics are registered after super.onStart, and a failure is only reported.
			super.onStart();
			AppUtils.registerAnalytics(this, this);
		} catch (Exception ex) {
			AppUtils.reportError("FavoriteJokesPic - onStart"
					+ ex.getLocalizedMessage(), context, ex,
					"FavoriteJokesPic");
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			p.a((Context) this).a();
		} catch (Exception ex) {
			AppUtils.reportError("FavoriteJokesPic - onStop\n"
					+ ex.getLocalizedMessage(), context, ex,
					"FavoriteJokesPic");
		}
	}

}
