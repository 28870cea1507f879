/*
 * Drives the launcher menu screen through Robolectric. The tests check that the launch intent
 * resolves to this screen and that its first opening shows two titled dialogs. They check that
 * each button starts the expected screen, store page or web page, and that a rating prompt follows
 * a launch counter kept in preferences. They also check that the share button posts the app text
 * after a confirm dialog. Every test builds fresh activities with start(), then reads dialogs,
 * toasts and started intents back from the Robolectric shadows.
 */
package jokes.fun.collection.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.facebook.android.b;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jokes.fun.collection.R;
import jokes.fun.collection.ServerTest;
import jokes.fun.collection.Utilities.ShareMessages;

public class SMSCollectionActivityTest extends ServerTest {

	/**
	 * Builds the activity from the package's own launch intent and runs it through setup(), so
	 * onCreate, onStart and onResume have all run before the test touches it; each call makes a
	 * new instance, which is how the tests simulate repeated launches.
	 */
	private SMSCollectionActivity start() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(SMSCollectionActivity.class, launch).setup().get();
	}

	/**
	 * Collects the titles of alert dialogs shown so far, in the order shown, skipping any other
	 * dialog kind; String.valueOf turns a null title into the text null rather than failing.
	 */
	private static List<String> dialogTitles() {
		List<String> titles = new ArrayList<String>();
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof AlertDialog)
				titles.add(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
		return titles;
	}

	@Test
	public void launcherOpensTheMenuWhoseButtonsOpenTheirScreens() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(SMSCollectionActivity.class.getName(), launch.getComponent().getClassName());
		SMSCollectionActivity menu = start();
		// On this first launch exactly these two alert dialogs appear, and the list comparison
		// also fixes their order.
		assertEquals(List.of("Whats New !!!", "Instructions"), dialogTitles());

		String screens = "jokes.fun.collection.Activities.";
		// Each row pairs a button id with what its click must start: a screen's intent action, or
		// for store and web buttons the data URI.
		Object[][] buttons = { { R.id.btn_sms_collection, screens + "CATEGORIESACTIVITY" },
				{ R.id.btn_latest_sms, screens + "LATESTSMSACTIVITY" }, { R.id.btn_search, screens + "SEARCHSMSACTIVITY" },
				{ R.id.btn_favorite, screens + "FAVORITESMSACTIVITY" }, { R.id.image_jokes, screens + "PictureJokesCategories" },
				{ R.id.fav_image_jokes, screens + "FavoriteJokesPic" }, { R.id.btn_sms_moreapps, screens + "MoreAppsActivity" },
				{ R.id.btn_sms_settings, screens + "SettingsActivity" }, { R.id.btn_top_50, screens + "TopRatedJokes" },
				{ R.id.btn_Jokes_fbshared, screens + "SharedJokesActivity" },
				{ R.id.btn_sms_rating, "market://details?id=jokes.fun.collection" },
				{ R.id.btn_quotes, "market://details?id=best.quotes.sayings.free" },
				{ R.id.btn_wall, "market://details?id=is.christmas.santaclaus.games" },
				{ R.id.btn_sms_games, "http://ad2games.com/widgets/YOUR_WIDGET_ID/4/" } };
		for (Object[] button : buttons) {
			menu.findViewById((Integer) button[0]).performClick();
			Intent started = shadowOf(menu).getNextStartedActivity();
			// Screen buttons start an intent without data, so the action is compared; store and
			// web buttons carry a URI, so its string is compared. getNextStartedActivity consumes
			// one intent per click, keeping each button matched to its own intent.
			assertEquals(button[1], started.getData() == null ? started.getAction() : started.getDataString());
		}

		// A second launch adds nothing to the shown dialogs, so the two first-launch dialogs are
		// not repeated.
		start();
		assertEquals(2, dialogTitles().size());
	}

	@Test
	public void ratePromptFollowsItsCountAndButtons() {
		// With firsttime at 2, as the settings screen writes it on first open, the prompt logic
		// runs. Trace of ratecount: the first launch shows the prompt and leaves 1; the next four
		// show none and raise it to 2, 3, 4 and 5; the sixth launch shows the prompt with the
		// count still 5.
		preferences.edit().putString("firsttime", "2").commit();
		assertTrue(start().rateDialog.isShowing());
		for (int count = 1; count < 5; count++) {
			assertEquals(count, preferences.getInt("ratecount", 0));
			assertNull(start().rateDialog);
		}
		SMSCollectionActivity menu = start();
		assertEquals(5, preferences.getInt("ratecount", 0));
		// Declining resets the count to 1 and closes the prompt, so the cycle of launches starts
		// over.
		menu.rateDialog.findViewById(R.id.btn_nothanks_dialog).performClick();
		assertEquals(1, preferences.getInt("ratecount", 0));
		assertFalse(menu.rateDialog.isShowing());

		// Forcing the count back to 5 brings the prompt up on the very next launch without
		// replaying the cycle.
		preferences.edit().putInt("ratecount", 5).commit();
		menu = start();
		menu.rateDialog.findViewById(R.id.btn_rate_dialog).performClick();
		assertTrue(preferences.getBoolean("rate", false));
		assertEquals("market://details?id=jokes.fun.collection", shadowOf(menu).getNextStartedActivity().getDataString());
		// After accepting, the rate flag is true and the next launch shows no prompt.
		assertNull(start().rateDialog);
	}

	@Test
	public void shareButtonSignsInThenPostsTheAppText() throws Exception {
		SMSCollectionActivity menu = start();
		// Size before the click, used as the index where the new entry must appear.
		int posted = b.posts.size();
		menu.findViewById(R.id.btn_fashreapp).performClick();
		// The share click opens a dialog whose positive button starts the post; the test waits for
		// the success toast before reading the entry.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> "Message posted to your facebook wall!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(ShareMessages.shareAppText, b.posts.get(posted));

		// The success text is already the latest toast, so the second share is tracked by the
		// toast count instead of the text.
		int toasts = ShadowToast.shownToastCount();
		menu.findViewById(R.id.btn_fashreapp).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("Message posted to your facebook wall!", ShadowToast.getTextOfLatestToast());
		assertEquals(posted + 2, b.posts.size());
	}
}
