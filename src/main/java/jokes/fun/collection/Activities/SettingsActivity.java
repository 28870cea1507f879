/*
 * Builds the settings screen from a preference XML resource and sends every bound preference's
 * clicks to onPreferenceClick, which dispatches on the preference key. onCreate binds the
 * listeners and fills the auto-update summaries from the stored "updatetime" value. It then flips
 * the "firsttime" flag and starts FirstTimeAppTask with a progress-dialog message chosen by that
 * flag. Last, it restores the Facebook session to label the login/logout entry. Clicks update
 * summaries, open email, store, TTS settings or dialogs, start the SMS or picture services, and
 * log the user in or out; errors go to AppUtils.reportError.
 */
package jokes.fun.collection.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.google.analytics.tracking.android.p;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.FacebookMessages;
import jokes.fun.collection.Utilities.FacebookPoster;
import jokes.fun.collection.Utilities.MessageConstants;
import jokes.fun.collection.Utilities.NetworkMessages;
import jokes.fun.collection.Utilities.PictureService;
import jokes.fun.collection.Utilities.PreferenceKeys;
import jokes.fun.collection.Utilities.SMSService;
import jokes.fun.collection.Utilities.ShareMessages;

public class SettingsActivity extends PreferenceActivity implements
		OnPreferenceClickListener {

	/**
	 * Each of these is found by key in onCreate and gets this activity as its click listener. If a
	 * key is missing from the XML, findPreference returns null and the following listener call
	 * throws, so the rest of onCreate is skipped and the error is reported.
	 */
	Preference contactPreference, ratePreference, logoutPreference,
			aboutPreference, instructionsPreference, defaultSettingsPreference,
			setDefaultPreference, manualJokesPreference,
			manualPictureJokesPreference, feedbackPreference,
			ttsEnablePreference, ttsVoicePreference, ttsSettingsPreference,

			resetPreference;
	Context context;
	/**
	 * Indeterminate and not cancelable. onCreate sets its message just before starting
	 * FirstTimeAppTask, which receives this activity.
	 */
	ProgressDialog loadingDialog;
	CheckBoxPreference updatePreference, optionPreference, notifyPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			context = getApplication().getApplicationContext();
			addPreferencesFromResource(R.xml.prefernces);
			updatePreference = (CheckBoxPreference) findPreference(PreferenceKeys.autoUpdateSmsKey);
			updatePreference.setOnPreferenceClickListener(this);

			optionPreference = (CheckBoxPreference) findPreference(PreferenceKeys.autoUpdateAppKey);
			optionPreference.setOnPreferenceClickListener(this);

			notifyPreference = (CheckBoxPreference) findPreference(PreferenceKeys.networkKey);
			notifyPreference.setOnPreferenceClickListener(this);

			feedbackPreference = findPreference("feedback");
			feedbackPreference.setOnPreferenceClickListener(this);

			manualJokesPreference = findPreference("manualjokes");
			manualJokesPreference.setOnPreferenceClickListener(this);

			manualPictureJokesPreference = findPreference("manualpicturejokes");
			manualPictureJokesPreference.setOnPreferenceClickListener(this);

			ttsSettingsPreference = findPreference(PreferenceKeys.ttsLangKey);
			ttsSettingsPreference.setOnPreferenceClickListener(this);

			ttsVoicePreference = findPreference(PreferenceKeys.langSelectKey);
			ttsVoicePreference.setOnPreferenceClickListener(this);

			ttsEnablePreference = findPreference(PreferenceKeys.googleTtsKey);
			ttsEnablePreference.setOnPreferenceClickListener(this);

			defaultSettingsPreference = findPreference(PreferenceKeys.defaultValue);
			defaultSettingsPreference.setOnPreferenceClickListener(this);

			setDefaultPreference = findPreference(PreferenceKeys.fontSelectKey);
			setDefaultPreference.setOnPreferenceClickListener(this);

			instructionsPreference = findPreference("instructions");
			instructionsPreference.setOnPreferenceClickListener(this);

			resetPreference = findPreference(PreferenceKeys.resetPrefKey);
			resetPreference.setOnPreferenceClickListener(this);

			contactPreference = findPreference("contact");
			contactPreference.setOnPreferenceClickListener(this);

			ratePreference = findPreference("rate");
			ratePreference.setOnPreferenceClickListener(this);

			logoutPreference = findPreference("logout");
			logoutPreference.setOnPreferenceClickListener(this);

			aboutPreference = findPreference("about");
			aboutPreference.setOnPreferenceClickListener(this);

			loadingDialog = new ProgressDialog(this);
			loadingDialog.setIndeterminate(true);
			loadingDialog.setIcon(R.drawable.icon);
			loadingDialog.setTitle("Please Wait");
			loadingDialog.setCancelable(false);

			final SharedPreferences updateTimePreference = PreferenceManager
					.getDefaultSharedPreferences(this);

			// "First" is the default when no update time is stored; it selects a summary without
			// the "Next update time" line.
			final String updateDate = updateTimePreference.getString(
					"updatetime", "First");
			// Same summary rules as the autoUpdateSmsKey branch of onPreferenceClick, so the two
			// must change together.
			if (updatePreference.isChecked()) {
				if (updateDate.equals("First")) {
					updatePreference
							.setSummary(PreferenceKeys.autoUpdateSmsOffLabel);
				} else {
					updatePreference.setSummary(PreferenceKeys.autoUpdateSmsOffLabel
							+ "\nNext update time: " + updateDate);
				}
			} else {
				updatePreference
						.setSummary(PreferenceKeys.autoUpdateSmsOnLabel);

			}

			if (optionPreference.isChecked()) {
				optionPreference
						.setSummary(PreferenceKeys.autoUpdateAppOffLabel);
			} else {
				optionPreference.setSummary(PreferenceKeys.autoUpdateAppOnLabel);

			}

			final SharedPreferences firstTimePreference = PreferenceManager
					.getDefaultSharedPreferences(this);

			// The flag is written as "2" before the task starts, so "Configuring for first
			// time..." appears only on the first run, even if the task fails. Both branches run
			// the same task and differ only in the dialog message.
			String isFirstTime = firstTimePreference.getString("firsttime", "1");

			if (isFirstTime.equals("1")) {
				loadingDialog.setMessage("Configuring for first time...");
				firstTimePreference.edit().putString("firsttime", "2").commit();
				new FirstTimeAppTask(this).execute((Void) null);

			} else {
				loadingDialog.setMessage("Loading...");

				new FirstTimeAppTask(this).execute((Void) null);

			}

			// USED FOR SHOW LOGIN OR LOGOUT
			final FacebookPoster facebookPoster = new FacebookPoster(context,
					this);

			// restoreSession runs before isLoggedIn, so the entry's title and summary follow any
			// saved session.
			facebookPoster.restoreSession();

			if (facebookPoster.isLoggedIn()) {
				logoutPreference.setSummary(ShareMessages.fbLogoutPrompt);

				logoutPreference.setTitle("Logout (Facebook)");
			} else {

				logoutPreference.setSummary(ShareMessages.fbLoginPrompt);
				logoutPreference.setTitle("Login (Facebook)");
			}
		} catch (Exception e) {
			AppUtils.reportError(
					"SettingsActivity - onCreate\n" + e.getLocalizedMessage(),
					getApplication().getApplicationContext(), e,
					"SettingsActivity");

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the screen and consumes the key; the default handling below runs only if
		// finish throws.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			try {
				finish();
				return true;
			} catch (Exception e) {
				AppUtils.reportError("SettingsActivity - onKeyDown\n"
						+ e.getLocalizedMessage(), getApplication()
						.getApplicationContext(), e, "SettingsActivity");

			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onPreferenceClick(Preference selectedOption) {

		try {

			// The default shared preferences: read here for the auto-update summary and written
			// below when the font entry is clicked.
			SharedPreferences updateTimePreference = PreferenceManager
					.getDefaultSharedPreferences(this);

			String updateDate = updateTimePreference.getString("updatetime",
					"First");

			if (selectedOption.getKey().equals(PreferenceKeys.autoUpdateSmsKey)) {
				// A CheckBoxPreference toggles before its click listener runs, so isChecked gives
				// the new state. For example, ticking it with "updatetime" unset shows only
				// autoUpdateSmsOffLabel.
				if (updatePreference.isChecked()) {

					if (updateDate.equals("First")) {
						updatePreference
								.setSummary(PreferenceKeys.autoUpdateSmsOffLabel);

					} else {
						updatePreference
								.setSummary(PreferenceKeys.autoUpdateSmsOffLabel
										+ "\nNext update time: " + updateDate);

					}

				} else {
					updatePreference
							.setSummary(PreferenceKeys.autoUpdateSmsOnLabel);

				}

			}

			else if (selectedOption.getKey().equals(
					PreferenceKeys.autoUpdateAppKey)) {

				if (optionPreference.isChecked()) {
					optionPreference
							.setSummary(PreferenceKeys.autoUpdateAppOffLabel);
				} else {
					optionPreference
							.setSummary(PreferenceKeys.autoUpdateAppOnLabel);
				}

			}

			else if (selectedOption.getKey().equals("contact")) {

				Intent myIntent = new Intent(Intent.ACTION_SEND);

				// EXTRA_EMAIL expects a String array. The chooser lets the user pick any app that
				// handles a text/plain send.
				String recipients[] = { "info@contact.example" };

				myIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
				myIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Android Jokes App");
				myIntent.setType("text/plain");

				startActivity(Intent.createChooser(myIntent,
						"Send Email..."));

			}

			else if (selectedOption.getKey().equals("rate")) {

				Intent myIntent = new Intent(Intent.ACTION_VIEW);
				// A market: URI needs an installed app that handles it; with none, startActivity
				// throws and the outer catch reports the error.
				myIntent.setData(Uri
						.parse("market://details?id=jokes.fun.collection"));

				startActivity(myIntent);

			}

			else if (selectedOption.getKey().equals("Resetpreference")) {

				if (AppUtils.isNetworkAvailable(context)) {

					// Reset logs out without checking isLoggedIn and passes the logout entry to
					// logout.
					FacebookPoster fb = new FacebookPoster(context, this);
					fb.restoreSession();

					// logout the
					// user from facebook
					fb.logout(logoutPreference);

					AppUtils.showToast(context,
							"Facebook Account Reset Successfully. Login Again..");

				} else {

					AppUtils.showToast(context,
							NetworkMessages.noConnectionMessage);
				}

			}

			else if (selectedOption.getKey().equals("feedback")) {

				Intent myIntent2 = new Intent(
						"jokes.fun.collection.Activities.FeedBackActivity");
				startActivity(myIntent2);

			}

			else if (selectedOption.getKey().equals("logout")) {
				if (AppUtils.isNetworkAvailable(context)) {

					FacebookPoster fb = new FacebookPoster(context, this);
					fb.restoreSession();

					// Acts as a toggle: a logged-in user is logged out and shown a toast,
					// otherwise login starts from the same entry. Both paths need a network.
					if (fb.isLoggedIn()) {

						// logout the
						// user from facebook
						fb.logout(logoutPreference);

						AppUtils.showToast(context,
								FacebookMessages.fbLogoutSuccess);

					} else {

						fb.loginFromPreference(logoutPreference);

					}

				} else {

					AppUtils.showToast(context,
							NetworkMessages.noConnectionMessage);
				}
			}

			else if (selectedOption.getKey().equals("about")) {
				View aboutView = LayoutInflater.from(this).inflate(
						R.layout.aboutus, null);

				final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setIcon(R.drawable.icon);
				dialog.setTitle("About Us");
				dialog.setView(aboutView);

				dialog.setNegativeButton("OK", new SettingsNoOpListener(this));

				AlertDialog alert = dialog.create();
				alert.show();
			}

			else if (selectedOption.getKey().equals(PreferenceKeys.defaultValue)) {
				final SharedPreferences defaultsPreference = PreferenceManager
						.getDefaultSharedPreferences(this);

				// The dialog is not cancelable, so it closes only through Yes, which hands the
				// default preferences to SettingsDefaultsListener, or through No.
				AlertDialog.Builder Dialogbox = new AlertDialog.Builder(this);
				Dialogbox.setTitle("Default Settings");
				Dialogbox.setMessage("Are you sure to set default settings!")
						.setCancelable(false)
						.setPositiveButton("Yes",
								new SettingsDefaultsListener(this,
										defaultsPreference))
						.setNegativeButton("No", new SettingsCancelListener(this));
				AlertDialog alertDialog = Dialogbox.create();
				alertDialog.show();
			}

			else if (selectedOption.getKey().equals(
					PreferenceKeys.fontSelectKey)) {

				// Clicking the font entry stores def=1 in the default shared preferences.
				updateTimePreference.edit().putInt("def", 1).commit();

			} else if (selectedOption.getKey().equals(PreferenceKeys.ttsLangKey)) {
				try {
					// The TTS settings screen is opened by explicit component name. Where the
					// device lacks that activity, startActivity throws and the inner catch shows a
					// toast instead of reporting an error.
					ComponentName cn = new ComponentName("com.android.settings",
							"com.android.settings.TextToSpeechSettings");
					Intent ttsSettings = new Intent();
					ttsSettings.addCategory(Intent.CATEGORY_LAUNCHER);
					ttsSettings.setComponent(cn);
					ttsSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					startActivity(ttsSettings);

				} catch (Exception e) {

					AppUtils.showToast(context,
							MessageConstants.settingsUnsupported);

				}

			}

			else if (selectedOption.getKey().equals(
					PreferenceKeys.googleTtsKey)) {

				// The cast holds only while the googleTts entry is a CheckBoxPreference in the
				// XML. Its new checked state enables or disables the voice picker.
				if (((CheckBoxPreference) selectedOption).isChecked()) {
					ttsVoicePreference.setEnabled(true);

				} else {

					ttsVoicePreference.setEnabled(false);

				}

			} else if (selectedOption.getKey().equals("manualjokes")) {
				// With a network, the service starts and the settings screen closes; without one,
				// the screen stays open and shows a short toast.
				if (AppUtils.isNetworkAvailable(context)) {

					startService(new Intent(this, SMSService.class));

					AppUtils.showToast(context,
							"Request sent for new jokes...");
					finish();

				} else {
					AppUtils.showShortToast(context,
							ShareMessages.noInternetMessage);

				}

			} else if (selectedOption.getKey().equals("manualpicturejokes")) {
				if (AppUtils.isNetworkAvailable(context)) {

					startService(new Intent(this, PictureService.class));

					AppUtils.showToast(context,
							"Request sent for new picture jokes...");
					finish();
				} else {
					AppUtils.showShortToast(context,
							ShareMessages.noInternetMessage);

				}
			} else if (selectedOption.getKey().equals("instructions")) {

				View aboutView = LayoutInflater.from(this).inflate(
						R.layout.instruction, null);

				final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setIcon(R.drawable.icon);
				dialog.setTitle("Instructions");
				dialog.setView(aboutView);

				dialog.setNegativeButton("OK Got it!", new SettingsDismissListener(this));

				AlertDialog alert = dialog.create();
				alert.show();
			}

		}

		catch (Exception e) {
			AppUtils.reportError(
					"SettingsActivity - onPreferenceClick\n"
							+ e.getLocalizedMessage(), getApplication()
							.getApplicationContext(), e, "SettingsActivity");
		}

		// Returns true for every key, including clicks whose handling threw, so each click counts
		// as handled.
		return true;
	}

	@Override
	protected void onStart() {

		try {

			super.onStart();
			AppUtils.registerAnalytics(this, this);

		} catch (Exception e) {
			AppUtils.reportError(
					"SettingsActivity - onStart\n" + e.getLocalizedMessage(),
					getApplication().getApplicationContext(), e,
					"SettingsActivity");
		}

	}

	@Override
	protected void onStop() {

		try {

			super.onStop();
			p.a((Context) this).a();
		} catch (Exception e) {
			AppUtils.reportError(
					"SettingsActivity - onStop\n" + e.getLocalizedMessage(),
					getApplication().getApplicationContext(), e,
					"SettingsActivity");
		}

	}
}
