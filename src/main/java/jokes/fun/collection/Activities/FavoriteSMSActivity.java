/*
 * Shows the user's favorite SMS jokes in a list screen, with a banner and interstitial ad, header
 * buttons for going home or sharing the app on Facebook, and a popup share menu. onCreate sets up
 * the progress dialog, buttons and popup menu, then starts FavoriteSMSLoadTask with this activity
 * as its argument. The cursor, adapter and smsItems fields are never assigned in this class, so
 * whatever fills them has to reach them through that activity reference. Both dialog builders
 * point messageEdit at their own text box. Every lifecycle method except onPause catches
 * exceptions and passes them to AppUtils.reportError.
 */
package jokes.fun.collection.Activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.ActionItem;
import jokes.fun.collection.Utilities.ActionPopupWindow;
import jokes.fun.collection.Utilities.AdManager;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.ShareMessages;
import jokes.fun.collection.database.JokesDatabase;
import jokes.fun.collection.models.Catalog;

public class FavoriteSMSActivity extends ListActivity implements View.OnClickListener {

	ImageButton homeButton, shareButton;
	ProgressDialog progressDialog;
	/**
	 * Closed on Back if it is still open; this class never opens it.
	 */
	Cursor cursor;
	/**
	 * Stays null if building the popup menu throws in onCreate.
	 */
	ActionPopupWindow quickMenu = null;
	FavoriteSMSAdapter adapter;
	JokesDatabase categoryHider;
	Catalog[] smsItems;
	boolean loaded = false;
	int count = 0;
	ImageView adImage;
	AdManager adHelper = new AdManager();
	EditText messageEdit;
	int[] positions;
	String message = "";
	long lastId = 0;

	// Shows the message length and how many SMS parts it takes
	static void setCounterText(int length, TextView label) {
		// Part boundaries are 160 for one part, then steps of 153 (306, 459, 612, 765, 918). For
		// example, a length of 200 shows "(200/2)" and 0 shows "(0/1)". Lengths above 918 set
		// nothing, so the label keeps its earlier text.
		if (length <= 160)
			label.setText("(" + String.valueOf(length) + "/1)");
		else if (length > 160 && length <= 306)
			label.setText("(" + String.valueOf(length) + "/2)");
		else if (length > 306 && length <= 459)
			label.setText("(" + String.valueOf(length) + "/3)");
		else if (length > 459 && length <= 612)
			label.setText("(" + String.valueOf(length) + "/4)");
		else if (length > 612 && length <= 765)
			label.setText("(" + String.valueOf(length) + "/5)");
		else if (length > 765 && length <= 918)
			label.setText("(" + String.valueOf(length) + "/6)");
	}

	/**
	 * Set in onCreate to the application's base context and passed to every error report; it is
	 * null until onCreate runs.
	 */
	Context context;
	boolean shared = false;

	/**
	 * Inflates fbdialog, fills it with defaulttext, and repoints the messageEdit field to this
	 * dialog's text box, replacing any earlier one. Only the Share listener receives category_id.
	 */
	@SuppressWarnings("deprecation")
	final void showFacebookDialog(String defaulttext, long category_id) {
		LayoutInflater factory = LayoutInflater.from(this);
		final View view = factory.inflate(R.layout.fbdialog, null);
		messageEdit = (EditText) view.findViewById(R.id.edt_usermsg);
		messageEdit.setText(defaulttext);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("Share on Facebook");
		builder.setView(view);
		builder.setPositiveButton("Share", new SaveClickListener(this,
				category_id));
		builder.setNegativeButton("Cancle", new FavoriteSMSDialogListener(this));
		builder.create();
		builder.show();
	}

	/**
	 * Uses the same fbdialog layout as showFacebookDialog, but the caller supplies the title and
	 * message. ShareTextConfirmListener is handed the text box and positivetext directly.
	 */
	@SuppressWarnings("deprecation")
	final void showShareDialog(String defaulttext, String title,
			String message, String positivetext) {
		LayoutInflater factory = LayoutInflater.from(this);
		final View view = factory.inflate(R.layout.fbdialog, null);
		messageEdit = (EditText) view.findViewById(R.id.edt_usermsg);
		messageEdit.setText(defaulttext);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setView(view);
		builder.setPositiveButton("Share", new ShareTextConfirmListener(this,
				messageEdit, positivetext));
		builder.setNegativeButton("Cancel", new FavoriteSMSConfirmListener(this));
		builder.create();
		builder.show();
	}

	private static final String[] PERMISSIONS = new String[] { "publish_stream" };

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.btn_home_fav:
				Intent intent = new Intent(getApplicationContext(),
						SMSCollectionActivity.class);
				// CLEAR_TOP finishes any activities above an existing SMSCollectionActivity in the
				// task instead of stacking a new copy on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case R.id.btn_fashreapp_fav:
				// Asks for confirmation first; sharing happens only if the user picks Share, in
				// SmsSendClickListener.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Share on Facebook");
				builder.setMessage(ShareMessages.fbShareAppPrompt);
				builder.setPositiveButton("Share", new SmsSendClickListener(
						this));
				builder.setNegativeButton("Cancel", new FavoriteSMSCancelListener(
						this));
				builder.show();
				break;
			default:
				break;
			}
		} catch (Exception ex) {

			AppUtils.reportError("FavoriteSMSActivity - onClick\n"
					+ ex.getLocalizedMessage(), context, ex,
					"FavoriteSMSActivity");
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// Assigned first, so error reports from any later step in onCreate have a context.
			context = getApplication().getBaseContext();
			super.onCreate(savedInstanceState);
			setContentView(R.layout.favoritesms);

			LinearLayout adMobLayout = (LinearLayout) findViewById(R.id.ad_fav);
			adHelper.loadBannerAd(adMobLayout, this);
			// Interstitial failures are swallowed so the list still loads.
			try {
				adHelper.showInterstitialAd(this);

			} catch (Exception e) {

			}

			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setIcon(R.drawable.icon);
			progressDialog.setTitle("Please Wait");
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			// The preference defaults to "1" when absent. The first launch therefore gets the
			// first-time message and stores "2", and every later launch gets "Loading...". The
			// dialog is only configured here and is not shown in this class.
			String firstTimeString = sharedPreferences.getString("firsttime",
					"1");
			if (firstTimeString.equals("1")) {
				progressDialog.setMessage("Configuring for first time...");
				sharedPreferences.edit().putString("firsttime", "2").commit();
			} else {
				progressDialog.setMessage("Loading...");

			}
			progressDialog.setCancelable(false);

			homeButton = (ImageButton) findViewById(R.id.btn_home_fav);
			homeButton.setOnClickListener(this);

			shareButton = (ImageButton) findViewById(R.id.btn_fashreapp_fav);

			shareButton.setOnClickListener(this);

			try {

				// Items are added in the order share, Viber, WhatsApp, which differs from their
				// ids 1, 2, 3.
				ActionItem shareItem = new ActionItem(
						1, "Share", getResources()
								.getDrawable(R.drawable.ico_share_btn));

				ActionItem whatsappItem = new ActionItem(
						2, "Send to WhatsApp",
						getResources().getDrawable(R.drawable.watsapp));
				ActionItem viberItem = new ActionItem(3,
						"Send to Viber", getResources().getDrawable(
								R.drawable.viber));
				shareItem.clearDirty();
				whatsappItem.clearDirty();
				viberItem.clearDirty();
				quickMenu = new ActionPopupWindow(this);
				quickMenu.addActionItem(shareItem);
				quickMenu.addActionItem(viberItem);
				quickMenu.addActionItem(whatsappItem);
				quickMenu
						.setActionListener(new ShareMenuListener(
								this));
				quickMenu
						.setDismissListener(new SmsActionListener(
								this));
			} catch (Exception ex) {

				AppUtils.reportError("MessageActivity - InitializeQuickMenu\n"
						+ ex.getLocalizedMessage(), context, ex,
						"MessageActivity");
			}
			// Started last, after the views and menu exist. A failure building the menu is
			// reported by the inner catch and does not stop loading.
			new FavoriteSMSLoadTask(this).execute(new Object[] { null });
		} catch (Exception ex) {

			AppUtils.reportError("FavoriteSMSActivity - onCreate\n"
					+ ex.getLocalizedMessage(), context, ex,
					"FavoriteSMSActivity");
		}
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

			AppUtils.reportError("FavoriteSMSActivity - onDestroy\n"
					+ ex.getLocalizedMessage(), context, ex,
					"FavoriteSMSActivity");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the cursor and finishes; returning true consumes the key. If closing throws,
		// the error is reported and the key falls through to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
				
				finish();
				return true;
			} catch (Exception ex) {

				AppUtils.reportError("FavoriteSMSActivity - onKeyDown\n"
						+ ex.getLocalizedMessage(), context, ex,
						"FavoriteSMSActivity");

			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		
		if (adHelper.getAdView() != null)
			adHelper.getAdView().pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			
			if (adHelper.getAdView() != null)
				adHelper.getAdView().resume();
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
			AppUtils.registerAnalytics(this, this);

		} catch (Exception ex) {

			AppUtils.reportError("FavoriteSMSActivity - onStart\n"
					+ ex.getLocalizedMessage(), context, ex,
					"FavoriteSMSActivity");
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			com.google.analytics.tracking.android.p.a((Context) this).a();
		} catch (Exception ex) {

			AppUtils.reportError("FavoriteSMSActivity - onStop\n"
					+ ex.getLocalizedMessage(), context, ex,
					"FavoriteSMSActivity");

		}
	}

}
