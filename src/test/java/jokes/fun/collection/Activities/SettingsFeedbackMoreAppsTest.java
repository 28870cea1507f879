/*
 * Exercises the settings screen, the feedback form and the list of other apps through Robolectric.
 * Settings tests open the screen by its intent action and fire preference click listeners
 * directly. They read the results back from shared preferences, toasts, dialogs and the intents or
 * services the screen starts. Network loss is simulated by clearing the active network info and
 * restoring it afterwards. The feedback test checks what the test server received, then stops the
 * server to force a send failure.
 */
package jokes.fun.collection.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import jokes.fun.collection.R;
import jokes.fun.collection.ServerTest;
import jokes.fun.collection.Utilities.PictureService;
import jokes.fun.collection.Utilities.SMSService;
import jokes.fun.collection.Utilities.SettingsKeys;
import jokes.fun.collection.Utilities.ShareMessages;
import jokes.fun.collection.Utilities.TextStyler;

public class SettingsFeedbackMoreAppsTest extends ServerTest {
	/**
	 * Prefix of the intent actions by which these screens are started.
	 */
	private static final String SCREENS = "jokes.fun.collection.Activities.";

	/**
	 * Starts a fresh, fully set-up settings screen by its action rather than by class.
	 */
	private SettingsActivity settings() {
		return Robolectric.buildActivity(SettingsActivity.class, new Intent(SCREENS + "SettingsActivity")).setup().get();
	}

	/**
	 * Preferences are not views, so the test calls the preference's click listener itself; a key
	 * without a preference or without a listener fails with a NullPointerException.
	 */
	private static void click(SettingsActivity screen, String key) {
		Preference preference = screen.findPreference(key);
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	/**
	 * Clears the active network so the screens' connectivity checks see no connection, and returns
	 * the previous info so goOnline can put it back before later steps need the network.
	 */
	private NetworkInfo goOffline() {
		ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		return active;
	}

	private void goOnline(NetworkInfo active) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
	}

	@Test
	public void firstOpenConfiguresAndEveryPreferenceShowsWithItsSummary() throws Exception {
		// A stored update time must appear on its own line at the end of the auto-update summary.
		preferences.edit().putString("updatetime", "2026-12-18 09:30:00").commit();
		SettingsActivity screen = settings();
		// Opening the screen the first time writes firsttime as 2 and shows a loading dialog with
		// this message.
		assertEquals("2", preferences.getString("firsttime", ""));
		assertEquals("Configuring for first time...", shadowOf(screen.loadingDialog).getMessage().toString());
		// Each key must resolve to a preference; the key is passed as the assertion message, so a
		// failure names the missing one.
		for (String key : new String[] { "autoupdatesms", "autoupdateapp", "network", "feedback", "manualjokes",
				"manualpicturejokes", "ttslang", "list_selectlang", "chk_goolewebtts", "defaultvalue", "listfont",
				"instructions", "Resetpreference", "contact", "rate", "logout", "about" })
			assertNotNull(key, screen.findPreference(key));
		assertTrue(screen.findPreference("autoupdatesms").getSummary().toString()
				.endsWith("\nNext update time: 2026-12-18 09:30:00"));
		assertEquals(ShareMessages.fbLoginPrompt, screen.findPreference("logout").getSummary());

		// Language choice stays disabled until web speech is checked. The box is checked before
		// the listener runs because calling the listener directly does not toggle it the way a
		// real tap would.
		assertFalse(screen.findPreference("list_selectlang").isEnabled());
		CheckBoxPreference webSpeech = (CheckBoxPreference) screen.findPreference("chk_goolewebtts");
		webSpeech.setChecked(true);
		click(screen, "chk_goolewebtts");
		assertTrue(screen.findPreference("list_selectlang").isEnabled());
	}

	@Test
	public void manualUpdatesStartTheirServicesOnlyOnline() {
		SettingsActivity screen = settings();
		// Offline, the manual joke update shows the no-internet toast; back online the same click
		// starts SMSService and confirms with its own toast.
		NetworkInfo active = goOffline();
		click(screen, "manualjokes");
		assertEquals(ShareMessages.noInternetMessage, ShadowToast.getTextOfLatestToast());
		goOnline(active);
		click(screen, "manualjokes");
		assertEquals(SMSService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
		assertEquals("Request sent for new jokes...", ShadowToast.getTextOfLatestToast());
		// The picture update is checked on a second screen instance and starts PictureService.
		click(settings(), "manualpicturejokes");
		assertEquals(PictureService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void facebookPreferenceSignsInAndOutAndResetSignsOut() {
		SettingsActivity screen = settings();
		Preference account = screen.findPreference("logout");
		// Each click on the account entry toggles sign-in: the first signs in and relabels it
		// Logout, the second signs out, relabels it Login and shows a toast.
		click(screen, "logout");
		assertEquals("Logout (Facebook)", account.getTitle());
		assertEquals(ShareMessages.fbLogoutPrompt, account.getSummary());
		click(screen, "logout");
		assertEquals("Login (Facebook)", account.getTitle());
		assertEquals(ShareMessages.fbLoginPrompt, account.getSummary());
		assertEquals("You are logged out of Facebook.", ShadowToast.getTextOfLatestToast());

		// Signing in again before the reset shows that the reset itself signs out: the title
		// returns to Login and no access token is left in the facebook-credentials preferences.
		click(screen, "logout");
		click(screen, "Resetpreference");
		assertEquals("Facebook Account Reset Successfully. Login Again..", ShadowToast.getTextOfLatestToast());
		assertEquals("Login (Facebook)", account.getTitle());
		assertEquals(null, context.getSharedPreferences("facebook-credentials", 0).getString("access_token", null));
	}

	@Test
	public void defaultSettingsResetTheTextStyleThatTextStylerApplies() {
		// Non-default colour, size and style are stored first so the reset has something to undo;
		// speechRateKey is what sets the text size, as the reading-screen test also shows.
		preferences.edit().putInt(SettingsKeys.colorKey, Color.RED).putInt(SettingsKeys.speechRateKey, 30)
				.putString(SettingsKeys.listStyleKey, "1").commit();
		SettingsActivity screen = settings();
		// The font entry sets def to 1, which the reset later brings back to 0.
		click(screen, "listfont");
		assertEquals(1, preferences.getInt("def", 0));
		click(screen, "defaultvalue");
		// Accepting the confirmation dialog performs the reset.
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		// A new TextView styled by TextStyler shows the defaults: black text, the light background
		// colour, 19sp and italic. Dividing the pixel size by scaledDensity turns it back into sp,
		// for example 38 px at a density of 2 gives 19.
		TextView joke = new TextView(context);
		TextStyler.applyPreferredStyle(joke, context);
		assertEquals(Color.BLACK, joke.getCurrentTextColor());
		assertEquals(0xFFEEEEE0, ((ColorDrawable) joke.getBackground()).getColor());
		assertEquals(19f, joke.getTextSize() / context.getResources().getDisplayMetrics().scaledDensity, 0.01);
		assertEquals(android.graphics.Typeface.ITALIC, joke.getTypeface().getStyle());
		assertEquals(0, preferences.getInt("def", 1));
	}

	@Test
	public void entriesOpenWhatTheyName() {
		SettingsActivity screen = settings();
		// About and Instructions each open an alert dialog titled after them.
		click(screen, "about");
		assertEquals("About Us", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		click(screen, "instructions");
		assertEquals("Instructions", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		click(screen, "rate");
		assertEquals("market://details?id=jokes.fun.collection", shadowOf(screen).getNextStartedActivity().getDataString());
		// Contact starts a chooser; the mail intent sits in its EXTRA_INTENT, with the recipient
		// as the first entry of EXTRA_EMAIL.
		click(screen, "contact");
		Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("info@contact.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// Feedback starts its screen by action, not by class.
		click(screen, "feedback");
		assertEquals(SCREENS + "FeedBackActivity", shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void feedbackChecksItsFieldsAndReachesTheServer() throws Exception {
		FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, new Intent(SCREENS + "FeedBackActivity"))
				.setup().get();
		// Validation runs in a fixed order: email first, then message, then network, each failure
		// reported by its own toast.
		screen.findViewById(R.id.btn_feedback_send).performClick();
		assertEquals("Enter Valid Email", ShadowToast.getTextOfLatestToast());
		screen.emailText.setText("reader@mail.example");
		screen.findViewById(R.id.btn_feedback_send).performClick();
		assertEquals("Enter Message", ShadowToast.getTextOfLatestToast());
		screen.messageText.setText("More doctor jokes, please.");
		NetworkInfo active = goOffline();
		screen.findViewById(R.id.btn_feedback_send).performClick();
		assertEquals("No network available", ShadowToast.getTextOfLatestToast());
		goOnline(active);

		// Online, the send reaches the test server, which records the message and email fields,
		// and the form then starts the menu screen.
		screen.findViewById(R.id.btn_feedback_send).performClick();
		await(() -> "Thank your for your feedback!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("More doctor jokes, please.", server.feedback.get(0).getString("message"));
		assertEquals("reader@mail.example", server.feedback.get(0).getString("email"));
		assertEquals(SMSCollectionActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// With the server stopped the same send fails and shows the retry toast.
		server.stop();
		screen.findViewById(R.id.btn_feedback_send).performClick();
		await(() -> "Sorry! Could not send feedback! Please try again".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void moreAppsListsNineAppsThatOpenTheirStorePages() throws Exception {
		MoreAppsActivity screen = Robolectric.buildActivity(MoreAppsActivity.class, new Intent(SCREENS + "MoreAppsActivity"))
				.setup().get();
		// The adapter is set asynchronously, so the test waits for it before counting the nine
		// rows.
		await(() -> screen.getListAdapter() != null);
		ListView list = screen.getListView();
		assertEquals(9, list.getCount());
		// Row 1 is built through the adapter so its text and icon resource can be checked, and the
		// same row is then clicked to open its store page.
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("Best Quotes & Sayings", ((TextView) row.findViewById(R.id.txt_moreapps)).getText().toString());
		assertEquals(context.getResources().getIdentifier("ico_quotes", "drawable", context.getPackageName()),
				shadowOf(((android.widget.ImageView) row.findViewById(R.id.imgview_moresapps)).getDrawable())
						.getCreatedFromResId());
		list.performItemClick(row, 1, 1);
		assertEquals("market://details?id=best.quotes.sayings.free", shadowOf(screen).getNextStartedActivity().getDataString());
	}
}
