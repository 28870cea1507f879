/*
 * Runs the app's main menu. It loads a banner and an interstitial ad, wires the menu buttons to
 * the one onClick dispatcher, and shows one-time dialogs for version notes and instructions. When
 * the device is online and the "firsttime" preference equals "2", it starts background services
 * whose stored next-run times have passed. In the same case it drives a rating prompt through the
 * "rate" and "ratecount" preferences, which the rating dialog's buttons also write. Most callbacks
 * wrap their body in a try block and pass failures to AppUtils.reportError with the method name,
 * so an error ends that callback early instead of crashing.
 */
package jokes.fun.collection.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AdManager;
import jokes.fun.collection.Utilities.AppConfig;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.HelpTexts;
import jokes.fun.collection.Utilities.NetworkMessages;
import jokes.fun.collection.Utilities.NotificationService;
import jokes.fun.collection.Utilities.QuotesAndPicturesService;
import jokes.fun.collection.Utilities.ShareMessages;
import jokes.fun.collection.Utilities.UserLogService;
import jokes.fun.collection.service.CollectionService;

/**
 * Acts as the click listener for its own buttons and for both buttons of the rating dialog, so all
 * click handling goes through the view-id switch in onClick.
 */
public class SMSCollectionActivity extends Activity implements Button.OnClickListener {

	/**
	 * Application context set in onCreate before any listener is attached; onClick uses it for
	 * network checks, toasts and preferences.
	 */
	Context appContext;
    /**
     * Holds the current rating dialog so the rate and no-thanks branches of onClick can cancel it;
     * each call to showRateDialog replaces it.
     */
    Dialog rateDialog;
    ProgressDialog progressDialog;
    AdManager adManager = new AdManager();
	Button smsCollectionButton = null,
			latestSmsButton = null,
			searchButton = null,
			ratingButton = null,
			unusedButtonF = null,
			unusedButtonG = null,
			settingsButton = null,
			favoriteButton = null,
			moreAppsButton = null,
			unusedButtonK = null,
			fbSharedButton = null,
			top50Button = null,
            favImageButton = null,
            unusedButtonO = null,
            imageJokesButton = null,
            quotesButton=null,
            wallButton=null,
            gamesButton=null;
	ImageButton shareButton = null,unusedImageButton=null;
	CollectionService jokeDatabase = null;

	/**
	 * Builds the rating dialog from its layout and makes this activity the listener for both
	 * buttons, so their clicks reach onClick under btn_rate_dialog and btn_nothanks_dialog.
	 * Preferences are written only when one of those buttons is pressed.
	 */
	private void showRateDialog() {
		rateDialog = new Dialog(this);
		rateDialog.setContentView(R.layout.ratedialog);
		rateDialog.setTitle("Please Rate Us");
		Button btn = (Button) rateDialog.findViewById(R.id.btn_rate_dialog);
		btn.setOnClickListener(this);

		btn = (Button) rateDialog.findViewById(R.id.btn_nothanks_dialog);

		btn.setOnClickListener(this);

		rateDialog.show();
	}

	@Override
	public void onClick(View view) {
		// An exception in any branch, including a startActivity call whose action has no matching
		// activity, is caught below and reported instead of crashing the menu.
		try {
			switch (view.getId()) {
			case R.id.btn_sms_collection:
				// Screens open by custom action strings, so each must match an intent filter
				// declared for the target activity, or startActivity throws.
				Intent intent = new Intent(
						"jokes.fun.collection.Activities.CATEGORIESACTIVITY");
				startActivity(intent);
				break;
			case R.id.btn_latest_sms:
				Intent intent1 = new Intent(
						"jokes.fun.collection.Activities.LATESTSMSACTIVITY");
				startActivity(intent1);
				break;
			case R.id.btn_fashreapp:
				String fbsharemessage = ShareMessages.fbShareAppPrompt ;

                String fbshareappmessage = ShareMessages.shareAppText;

                // The share itself happens in the positive-button listener, which receives the
                // share text; Cancel goes to a listener bound to this activity.
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("Share on Facebook");
                alert.setMessage(fbsharemessage);
                alert.setPositiveButton("Share", new SmsCollectionActionListener(this,fbshareappmessage));
                alert.setNegativeButton("Cancel",new SmsCollectionNoOpListener(this));
                alert.show();
				break;
			case R.id.btn_search:
				Intent intent3 = new Intent(
						"jokes.fun.collection.Activities.SEARCHSMSACTIVITY");
				startActivity(intent3);
				break;
			case R.id.btn_favorite:
				Intent intent4 = new Intent(
						"jokes.fun.collection.Activities.FAVORITESMSACTIVITY");
				startActivity(intent4);
				break;
            case R.id.image_jokes:
                Intent imageJokes = new Intent("jokes.fun.collection.Activities.PictureJokesCategories");
                startActivity(imageJokes);
                break;
            case R.id.fav_image_jokes:
                Intent favImageJokes;
                // Favourite picture jokes and the top-rated list need a connection; offline the
                // user only gets a short toast and no screen opens.
                if(AppUtils.isNetworkAvailable(appContext)){
                    favImageJokes = new Intent("jokes.fun.collection.Activities.FavoriteJokesPic");
                    startActivity(favImageJokes);
                }else{
                    AppUtils.showShortToast(appContext,NetworkMessages.noConnectionMessage);
                }
                break;
			case R.id.btn_sms_moreapps:
				Intent intent5 = new Intent(
						"jokes.fun.collection.Activities.MoreAppsActivity");
				startActivity(intent5);
				break;
			case R.id.btn_sms_settings:
				Intent intent6;
				// Inner try so that a failure to open settings falls back to the favourites screen
				// and does not reach the outer report handler.
				try {
					intent6 = new Intent(
							"jokes.fun.collection.Activities.SettingsActivity");
					startActivity(intent6);
				} catch (Exception e) {
					e.printStackTrace();
					// settings could not be opened: fall back to the favorites screen
					startActivity(new Intent(
							"jokes.fun.collection.Activities.FAVORITESMSACTIVITY"));
				}
				break;
			case R.id.btn_top_50:
                if(AppUtils.isNetworkAvailable(appContext)){
                    Intent top50Intent = new Intent("jokes.fun.collection.Activities.TopRatedJokes");
                    startActivity(top50Intent);
                }else{
                    AppUtils.showShortToast(appContext,NetworkMessages.noConnectionMessage);
                }

				break;
			case R.id.btn_Jokes_fbshared:
				Intent intent8 = new Intent(
						"jokes.fun.collection.Activities.SharedJokesActivity");
				startActivity(intent8);
				break;
            case R.id.btn_sms_rating:
                Intent intent2 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id="+ AppConfig.packageName));
                startActivity(intent2);
                break;
            case R.id.btn_quotes:
                // open the app if it is installed, else its store page
                try {
                    PackageManager pm = getPackageManager();
                    // getPackageInfo throws when the package is not installed, which sends control
                    // to the catch and its store page; a failure in the launch itself also ends
                    // there.
                    pm.getPackageInfo("best.quotes.sayings.free", PackageManager.GET_META_DATA);
                    startActivity(pm.getLaunchIntentForPackage("best.quotes.sayings.free"));
                } catch (Exception e) {
                    // intent is the variable declared in the first case; all cases of a switch
                    // share one scope, so it is reassigned here, and that first case must keep its
                    // declaration.
                    intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("market://details?id=best.quotes.sayings.free"));
                    startActivity(intent);
                }
                break;
            case R.id.btn_wall:
                // open the app if it is installed, else its store page
                try {
                    PackageManager pm = getPackageManager();
                    pm.getPackageInfo("is.christmas.santaclaus.games", PackageManager.GET_META_DATA);
                    startActivity(pm.getLaunchIntentForPackage("is.christmas.santaclaus.games"));
                } catch (Exception e) {
                    intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("market://details?id=is.christmas.santaclaus.games"));
                    startActivity(intent);
                }
                break;
             case R.id.btn_sms_games:
                 intent = new Intent(android.content.Intent.ACTION_VIEW,
                         Uri.parse("http://ad2games.com/widgets/YOUR_WIDGET_ID/4/"));
                 startActivity(intent);

                 break;
			case R.id.btn_rate_dialog:
				// Setting "rate" to true stops onCreate from ever showing the rating dialog again.
				SharedPreferences.Editor rateEditor = PreferenceManager
						.getDefaultSharedPreferences(appContext).edit();
				rateEditor.putBoolean("rate", true);
				rateEditor.commit();
				Intent intent7 = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("market://details?id="+ AppConfig.packageName));
				startActivity(intent7);
				rateDialog.cancel();
				break;
			case R.id.btn_nothanks_dialog:
				// Resetting "ratecount" to 1 restarts the countdown. onCreate raises it on each
				// qualifying start, 1 to 2, 2 to 3, 3 to 4 and 4 to 5, and shows the dialog again
				// when it reads 5, on the fifth such start after this.
				SharedPreferences.Editor rateNoEditor = PreferenceManager
						.getDefaultSharedPreferences(appContext).edit();
				rateNoEditor.putInt("ratecount", 1);
				rateNoEditor.commit();
				rateDialog.cancel();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			AppUtils.reportError(
					"SMSCollectionActivity - onClick\n"
							+ e.getLocalizedMessage(), getApplication()
							.getApplicationContext(), e,"SMSCollectionActivity");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main);
			// Stored before the buttons get their listeners, because onClick relies on it.
			appContext = getApplication().getApplicationContext();
			/*
			 * Initialize AdManager and load Ad into layout
			 */
			LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_mainmenu);
			adManager.loadBannerAd(adLayout, this);
			// Separate try block so that a failing interstitial does not abort the rest of
			// onCreate.
			try {
				adManager.showInterstitialAd(this);
			} catch (Exception e) {
			}

			progressDialog = new ProgressDialog(this);
			latestSmsButton = (Button) findViewById(R.id.btn_latest_sms);
			latestSmsButton.setOnClickListener(this);
			searchButton = (Button) findViewById(R.id.btn_search);
			searchButton.setOnClickListener(this);
			favoriteButton = (Button) findViewById(R.id.btn_favorite);
			favoriteButton.setOnClickListener(this);
            favImageButton = (Button) findViewById(R.id.fav_image_jokes);
            favImageButton.setOnClickListener(this);
			settingsButton = (Button) findViewById(R.id.btn_sms_settings);
			settingsButton.setOnClickListener(this);
			moreAppsButton = (Button) findViewById(R.id.btn_sms_moreapps);
			moreAppsButton.setOnClickListener(this);
			fbSharedButton = (Button) findViewById(R.id.btn_Jokes_fbshared);
			fbSharedButton.setOnClickListener(this);
			top50Button = (Button) findViewById(R.id.btn_top_50);
			top50Button.setOnClickListener(this);
			ratingButton = (Button) findViewById(R.id.btn_sms_rating);
			ratingButton.setOnClickListener(this);
			shareButton = (ImageButton) findViewById(R.id.btn_fashreapp);
			shareButton.setOnClickListener(this);
            imageJokesButton=(Button)findViewById(R.id.image_jokes);
            imageJokesButton.setOnClickListener(this);
			smsCollectionButton=(Button)findViewById(R.id.btn_sms_collection);
			smsCollectionButton.setOnClickListener(this);
            quotesButton=(Button)findViewById(R.id.btn_quotes);
            quotesButton.setOnClickListener(this);
            wallButton=(Button)findViewById(R.id.btn_wall);
            wallButton.setOnClickListener(this);
            gamesButton=(Button)findViewById(R.id.btn_sms_games);
            gamesButton.setOnClickListener(this);



            /*
             * Display What's New and Update Version Notes
             */
            SharedPreferences newVersionPreference=PreferenceManager.getDefaultSharedPreferences(this);
            // The stored value defaults to "1", which differs from the hard-coded version string,
            // so a fresh install shows the notes. After that they appear only when currentVersion
            // is changed to a value other than the stored one.
            String whatsNew=newVersionPreference.getString("whatnew","1");
            String currentVersion="1.0.3";
            boolean showWhatsNew=!currentVersion.equals(whatsNew);

            if(showWhatsNew){
                // The version is saved before the dialog is shown, so the notes appear once per
                // version even if the user leaves without pressing OK.
                SharedPreferences.Editor versionEditor = newVersionPreference.edit();
                versionEditor.putString("whatnew",currentVersion);
                versionEditor.commit();
                String newVersionMessage= HelpTexts.versionNotes;
                TextView messageContent=new TextView(this);
                // Web addresses in the version notes become clickable links.
                messageContent.setAutoLinkMask(Linkify.WEB_URLS);
                messageContent.setText(newVersionMessage);
                messageContent.setPadding(10, 0, 10, 0);
                messageContent.setTextSize(17f);
                messageContent.setTextColor(ColorStateList.valueOf(Color.parseColor("#4372AA")));
                messageContent.setBackgroundColor(Color.WHITE);

                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setButton("OK", new SmsCollectionDismissListener(this));
                alertDialog.setIcon(R.drawable.icon);
                alertDialog.setTitle("Whats New !!!");
                alertDialog.setView(messageContent);
                alertDialog.show();
            }

            /*
             * Display Instruction Messages
             */
			String instructionmsg = newVersionPreference.getString("inst",
					"1");
			// Same once-only pattern: "inst" defaults to "1" and is set to "ins" before the
			// instructions are shown, so they appear on the first start only.
			if (!instructionmsg.equals("ins")) {
				// Display Instruction Message
				SharedPreferences.Editor edit = newVersionPreference.edit();
				edit.putString("inst", "ins");
				edit.commit();

				// Get layout for message
				LayoutInflater inflater = LayoutInflater.from(this);
				View layout = inflater.inflate(R.layout.instruction, null);

				AlertDialog.Builder instDialogBuilder = new AlertDialog.Builder(
						this);
				instDialogBuilder.setIcon(R.drawable.icon);
				instDialogBuilder.setTitle("Instructions");

				instDialogBuilder.setView(layout);

				instDialogBuilder.setNegativeButton("OK Got it!", new SmsCollectionCancelListener(this));

				// create an alert dialog
				AlertDialog alert = instDialogBuilder.create();
				alert.show();
			}
			// Notification failures are swallowed so that they cannot block the service and rating
			// steps below.
			try {
				AppUtils.showNotification(appContext, this);
			} catch (Exception e1) {
			}
			if (AppUtils.isNetworkAvailable(appContext)) {
				/*
				 * Form SharedPreference
				 */
				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(this);
				// The user log service starts unless "userlog" has been set to false; the default
				// is true.
				if (sharedPreferences.getBoolean("userlog", true)) {
					startService(new Intent(this, UserLogService.class));
				}
				String firstTime = sharedPreferences.getString("firsttime","1");

				// Service scheduling and the rating prompt run only when "firsttime" is "2" and
				// the device is online; this method never writes that key.
				if (firstTime.equals("2")) {
					String oneDayTime = sharedPreferences.getString(
							"updatetime", "First");
					// "First" means no update time has been stored yet, so the service starts at
					// once.
					if (oneDayTime.equals("First")) {
						// if first start, start the update service
						startService(new Intent(this,
								QuotesAndPicturesService.class));
					} else {
						// The stored time must match yyyy-MM-dd HH:mm:ss. A time earlier than now
						// starts the service, and a later one leaves it for a later start. A value
						// that fails to parse throws to the outer catch, which skips the
						// notification and rating steps.
						long oneDayTimeInLong = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").parse(oneDayTime)
								.getTime();
						Calendar calendar = Calendar.getInstance();
						long currentTImeInLong = calendar.getTimeInMillis();
						if (oneDayTimeInLong < currentTImeInLong) {
							startService(new Intent(this,
									QuotesAndPicturesService.class));
						}
					}

					// Same scheduling pattern for the notification service, keyed by "notifytime".
					String notificationTime = sharedPreferences.getString(
							"notifytime", "First");
					if (notificationTime.equals("First")) {
						// if first start, show notification
						startService(new Intent(this, NotificationService.class));
					} else {
						long oneDayTimeInLong = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").parse(notificationTime)
								.getTime();
						Calendar calendar = Calendar.getInstance();
						long currentTImeInLong = calendar.getTimeInMillis();
						if (oneDayTimeInLong < currentTImeInLong) {

							startService(new Intent(this, NotificationService.class));
						}
					}
					boolean iRated = sharedPreferences
							.getBoolean("rate", false);
					// With no "ratecount" stored, count is 0, so the dialog shows and count
					// becomes 1. Starts that read 1 to 4 only raise it by one. At 5 the dialog
					// shows on every qualifying start and the count stays at 5, until the user
					// rates or taps no thanks.
					if (!iRated) {
						int count = sharedPreferences.getInt("ratecount", 0);
						if (count == 0) {
							showRateDialog();
						}
						if (count < 5) {
							SharedPreferences.Editor rateEditor = sharedPreferences
									.edit();
							rateEditor.putInt("ratecount", count + 1);
							rateEditor.commit();
						} else {
							showRateDialog();
						}
					}
				}

			}
		} catch (Exception e) {
			AppUtils.reportError(
					"SMSCollectionActivity - onCreate\n"
							+ e.getLocalizedMessage(), getApplication()
							.getApplicationContext(), e,"SMSCollectionActivity");
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// adManager is set to null only when an ad view exists.
			if (adManager.getAdView() != null) {
				adManager.getAdView().destroy();
				adManager = null;
			}
			super.onDestroy();
		} catch (Exception e) {
			AppUtils.reportError(
					"SMSCollectionActivity - onDestroy \n"
							+ e.getLocalizedMessage(), appContext, e,
					"SMSCollectionActivity");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this activity directly and consumes the key; other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				finish();

				return true;
			} catch (Exception e) {
				AppUtils.reportError(
						"SMSCollectionActivity - onKeyDown\n"
								+ e.getLocalizedMessage(), getApplication()
								.getApplicationContext(), e,"SMSCollectionActivity");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
            // Analytics registration runs after super.onStart and is reported like any other
            // failure in this callback.
            AppUtils.registerAnalytics(this, this);
		} catch (Exception e) {
			AppUtils.reportError(
					"SMSCollectionActivity - onStart\n"
							+ e.getLocalizedMessage(), getApplication()
							.getApplicationContext(), e,"SMSCollectionActivity");
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
            com.google.analytics.tracking.android.p.a((Context) this).a();
		} catch (Exception e) {
			AppUtils.reportError(
					"SMSCollectionActivity - onStop\n"
							+ e.getLocalizedMessage(), getApplication()
							.getApplicationContext(), e,"SMSCollectionActivity");
		}
	}
}
