/*
 * Covers the text-joke screens: the category list, hidden categories, the list of jokes in one
 * category, and the single-joke reader with its paging, favourites, quick menu, read-aloud, search
 * results and options menu. Each test runs after sync() and builds screens by intent action with
 * the extras they read. It waits for their asynchronously loaded adapter or jokes, then drives
 * views, context items and dialogs. It checks database state, toasts and started intents. The
 * assertions rely on six category rows, with the doctor category at id 3 holding four jokes, the
 * first being FIRST_DOCTOR_JOKE.
 */
package jokes.fun.collection.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.b;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import jokes.fun.collection.R;
import jokes.fun.collection.ServerTest;
import jokes.fun.collection.Utilities.SettingsKeys;
import jokes.fun.collection.database.JokesDatabase;

public class TextJokesTest extends ServerTest {
	private static final String SCREENS = "jokes.fun.collection.Activities.";
	/**
	 * The first joke in category 3 as the screens display it; most assertions compare against it.
	 */
	private static final String FIRST_DOCTOR_JOKE = "Doctor, I feel like a pair of curtains. Pull yourself together!";

	/**
	 * Runs before every test so each one starts from the data the counts below expect.
	 */
	@Before
	public void syncFromServer() {
		sync();
	}

	/**
	 * Opens the category list and waits until its adapter is set, since its rows load
	 * asynchronously.
	 */
	private CategoriesActivity categories() throws InterruptedException {
		CategoriesActivity screen = Robolectric
				.buildActivity(CategoriesActivity.class, new Intent(SCREENS + "CATEGORIESACTIVITY")).setup().get();
		await(() -> screen.adapter != null);
		return screen;
	}

	/**
	 * Opens the reader on one joke. The extras carry the types the reader is given here: catid and
	 * position as long, count as a String, matching the intent the joke list starts.
	 */
	private MessageActivity joke(long category, String name, int count, int position) throws InterruptedException {
		Intent intent = new Intent(SCREENS + "MESSAGEACTIVITY").putExtra("catid", category)
				.putExtra("catname", name).putExtra("count", String.valueOf(count))
				.putExtra("position", (long) position);
		MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
		await(() -> screen.jokes != null);
		return screen;
	}

	/**
	 * Opens the popup from the share button and picks an item by index; the indices differ between
	 * screens, as the search result test shows.
	 */
	private static void quickMenu(MessageActivity screen, int item) {
		screen.findViewById(R.id.btn_share).performClick();
		popupItem(screen, item);
	}

	@Test
	public void categoriesShowCountsAndIconsAndFilterByName() throws Exception {
		CategoriesActivity screen = categories();
		ListView list = screen.getListView();
		// Row 0 shows its count, 6, while row 4 shows an arrow in place of a count, being one of
		// the rows that opens another app.
		assertEquals(6, list.getCount());
		assertEquals("Funny Jokes", row(list, 0, R.id.txt_catname));
		assertEquals("6", row(list, 0, R.id.txt_count));
		assertEquals("->", row(list, 4, R.id.txt_count));
		View icon = list.getAdapter().getView(0, null, list).findViewById(R.id.img_catrow);
		assertNotNull(((android.widget.ImageView) icon).getDrawable());

		// Typing filters by name: doctor leaves a single row, the doctor category with 4 jokes,
		// and clearing the text brings back all six.
		screen.searchEdit.setText("doctor");
		assertEquals(1, list.getCount());
		assertEquals("4", row(list, 0, R.id.txt_count));
		screen.searchEdit.setText("");
		assertEquals(6, list.getCount());

		// Row 2 opens the category's joke list with CatId 3 and its name; these keys differ in
		// case from the reader's catid and catname.
		clickRow(list, 2);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(SCREENS + "MESSAGESACTIVITY", opened.getAction());
		assertEquals(3, opened.getLongExtra("CatId", 0));
		assertEquals("Doctor Jokes", opened.getStringExtra("CatName"));
	}

	@Test
	public void hiddenCategoryMovesToHiddenCategoriesAndBack() throws Exception {
		CategoriesActivity screen = categories();
		// Hiding the category at position 1 drops it from this list and shows it on the hidden
		// screen, where unhiding it empties that list; the first screen's cursor is requeried so
		// its count reflects the change.
		screen.onContextItemSelected(contextItem("Hide", 1));
		assertEquals(5, screen.getListView().getCount());

		HiddenCategoriesActivity hidden = Robolectric
				.buildActivity(HiddenCategoriesActivity.class, new Intent(SCREENS + "HIDDENCATEGORIESACTIVITY"))
				.setup().get();
		await(() -> hidden.adapter != null);
		assertEquals("Kids Jokes", row(hidden.getListView(), 0, R.id.txt_catname));
		hidden.onContextItemSelected(contextItem("UnHide", 0));
		assertEquals(0, hidden.getListView().getCount());
		screen.cursor.requery();
		assertEquals(6, screen.getListView().getCount());
	}

	@Test
	public void deleteNeedsConfirmation() throws Exception {
		CategoriesActivity screen = categories();
		// Declining the confirmation leaves all six rows; accepting removes row 0, after which
		// Kids Jokes moves up to the first row.
		screen.onContextItemSelected(contextItem("Delete", 0));
		answerDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(6, screen.getListView().getCount());
		screen.onContextItemSelected(contextItem("Delete", 0));
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(5, screen.getListView().getCount());
		assertEquals("Kids Jokes", row(screen.getListView(), 0, R.id.txt_catname));
	}

	@Test
	public void otherAppRowsOpenTheAppOrItsInstallDialog() throws Exception {
		CategoriesActivity screen = categories();
		// Row 4's app is not installed, so the click asks first and the positive answer opens its
		// store page.
		clickRow(screen.getListView(), 4);
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=best.quotes.sayings.free",
				shadowOf(screen).getNextStartedActivity().getDataString());

		String wallpapers = "is.valentines.wallpapers.wishes";
		// Row 5's package is installed and a launcher activity is registered for it, so its click
		// starts that activity directly.
		install(screen, wallpapers);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(wallpapers);
		ResolveInfo main = new ResolveInfo();
		main.activityInfo = new ActivityInfo();
		main.activityInfo.packageName = wallpapers;
		main.activityInfo.name = wallpapers + ".Main";
		shadowOf(screen.getPackageManager()).addResolveInfoForIntent(launch, main);
		clickRow(screen.getListView(), 5);
		assertEquals(main.activityInfo.name, shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void categoryJokesAreListedPlainAndDeletedOnConfirm() throws Exception {
		Intent intent = new Intent(SCREENS + "MESSAGESACTIVITY").putExtra("CatId", 3L).putExtra("CatName",
				"Doctor Jokes");
		MessagesActivity screen = Robolectric.buildActivity(MessagesActivity.class, intent).setup().get();
		await(() -> screen.adapter != null);
		// The joke list shows plain text and a header of the category name with the count;
		// deleting one after confirmation updates both to 3.
		assertEquals(FIRST_DOCTOR_JOKE, screen.adapter.getItem(0));
		assertEquals("Doctor Jokes (4)", screen.categoryHeader.getText().toString());

		screen.onContextItemSelected(contextItem("Delete", 0));
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(3, screen.adapter.getCount());
		assertEquals("Doctor Jokes (3)", screen.categoryHeader.getText().toString());

		// Clicking row 1 starts the reader with position 1 and the updated count as the String 3.
		clickRow(screen.getListView(), 1);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(SCREENS + "MESSAGEACTIVITY", opened.getAction());
		assertEquals(1, opened.getLongExtra("position", 0));
		assertEquals("3", opened.getStringExtra("count"));
	}

	@Test
	public void jokeReadsDecryptedAndPagesRoundWithButtonsAndSwipes() throws Exception {
		MessageActivity screen = joke(3, "Doctor Jokes", 4, 0);
		TextView text = screen.findViewById(R.id.txt_message);
		assertEquals(FIRST_DOCTOR_JOKE, text.getText().toString());
		// The length label holds the joke's character count followed by /1.
		assertEquals("(" + FIRST_DOCTOR_JOKE.length() + "/1)", screen.lengthText.getText().toString());
		assertEquals("Doctor Jokes (1/4)", screen.headerText.getText().toString());

		// Paging wraps: previous from joke 1 goes to 4 of 4, and next from there returns to joke
		// 1.
		screen.findViewById(R.id.btn_previous).performClick();
		assertEquals("Doctor Jokes (4/4)", screen.headerText.getText().toString());
		screen.findViewById(R.id.btn_next).performClick();
		assertEquals(FIRST_DOCTOR_JOKE, text.getText().toString());

		// A leftward drag from x 300 to 20, 280 pixels in 40 ms, moves to the next joke, 2 of 4.
		long now = SystemClock.uptimeMillis();
		View page = screen.findViewById(R.id.scv_message);
		page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 150, 100, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 20, 100, 0));
		assertEquals("Doctor Jokes (2/4)", screen.headerText.getText().toString());
		assertTrue(text.getText().toString().startsWith("Doctor, I keep thinking I'm a dog."));
	}

	@Test
	public void favouriteButtonStoresTheFlagAndSwapsItsIcon() throws Exception {
		MessageActivity screen = joke(3, "Doctor Jokes", 4, 1);
		ImageButton favourite = screen.findViewById(R.id.btn_img_fav);
		// The icon's source resource before any click, kept to check that the second click
		// restores it.
		int unfavourite = shadowOf(favourite.getDrawable()).getCreatedFromResId();
		// Each click toggles the favourite flag in the database and swaps the icon to match.
		favourite.performClick();
		assertEquals(1, new JokesDatabase(context).queryFavorites().getCount());
		int favouriteIcon = shadowOf(favourite.getDrawable()).getCreatedFromResId();
		assertEquals(context.getResources().getIdentifier("ico_fav_msg", "drawable", context.getPackageName()),
				favouriteIcon);
		favourite.performClick();
		assertEquals(0, new JokesDatabase(context).queryFavorites().getCount());
		assertEquals(unfavourite, shadowOf(favourite.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void quickMenuSendsSharesCopiesVotesAndOffersTheMessagingApps() throws Exception {
		MessageActivity screen = joke(3, "Doctor Jokes", 4, 0);
		// Items: 0 vote, 1 listen, 2 SMS, 3 share, 4 copy, 5 WhatsApp, 6 Viber
		quickMenu(screen, 2);
		// SMS sends an sms URI with the joke in sms_body; share wraps a text intent in a chooser;
		// copy puts the joke on the clipboard; vote answers asynchronously with a toast.
		Intent sms = shadowOf(screen).getNextStartedActivity();
		assertEquals("sms", sms.getData().getScheme());
		assertEquals(FIRST_DOCTOR_JOKE, sms.getCharSequenceExtra("sms_body").toString());
		quickMenu(screen, 3);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(FIRST_DOCTOR_JOKE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
				.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
		quickMenu(screen, 4);
		assertEquals(FIRST_DOCTOR_JOKE,
				((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		quickMenu(screen, 0);
		await(() -> "Thanks for voting!".equals(ShadowToast.getTextOfLatestToast()));

		// Without the first messaging app installed, its item only shows a toast; once the second
		// app's package is installed, its item asks for confirmation and then sends the joke as
		// EXTRA_TEXT to that package.
		quickMenu(screen, 5);
		assertEquals("First Install WatsApp Pleas!!! ", ShadowToast.getTextOfLatestToast());
		install(screen, "com.viber.voip");
		quickMenu(screen, 6);
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		Intent send = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.viber.voip", send.getPackage());
		assertEquals(FIRST_DOCTOR_JOKE, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void readAloudUsesTheSpeechEngineOrWebSpeech() throws Exception {
		MessageActivity screen = joke(3, "Doctor Jokes", 4, 0);
		// Listen opens the speech dialog and at once starts the check for speech data; playing
		// before that check returns asks to install data, and accepting starts the install action.
		quickMenu(screen, 1);
		Dialog speech = ShadowDialog.getLatestDialog();
		assertEquals("Listen Jokes", shadowOf(speech).getTitle().toString());
		assertEquals("android.speech.tts.engine.CHECK_TTS_DATA", shadowOf(screen).getNextStartedActivity().getAction());
		speech.findViewById(R.id.btn_play_dialog).performClick();
		assertEquals("Install TTS Data", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(screen).getNextStartedActivity().getAction());

		// Feeding back a passing check with request code 555 creates the engine; the test calls
		// onInit itself so the engine counts as ready, and playing then speaks the joke.
		screen.onActivityResult(555, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		speech.findViewById(R.id.btn_play_dialog).performClick();
		assertEquals(FIRST_DOCTOR_JOKE, shadowOf(engine).getLastSpokenText());
		speech.findViewById(R.id.btn_cancel_dialog).performClick();

		// Enabling web speech with French switches playback to a media player fed from a URL built
		// from the language code and the URL-encoded joke. Registering that URL with a 1000 ms
		// duration lets the shadow player prepare and start, and the create listener collects
		// every player made.
		preferences.edit().putBoolean("chk_goolewebtts", true).putString("list_selectlang", "fr").commit();
		String url = "http://translate.google.com/translate_tts?tl=fr&q=" + URLEncoder.encode(FIRST_DOCTOR_JOKE, "UTF-8");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		quickMenu(screen, 1);
		Dialog web = ShadowDialog.getLatestDialog();
		// The dialog title names the chosen language.
		assertEquals("Listen Jokes (French)", shadowOf(web).getTitle().toString());
		web.findViewById(R.id.btn_play_dialog).performClick();
		assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		// Playing again releases the first player, so the two don't play over each other.
		web.findViewById(R.id.btn_play_dialog).performClick();
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
	}

	@Test
	public void offlineSearchResultsShareAndReadTheLoadedJokeAndNoMatchDropsTheLoadingDialog() throws Exception {
		// Opens the first result of an offline search for a word in the first doctor joke, then
		// waits for the jokes to load.
		MessageActivity screen = offlineSearchResult("curtains");
		await(() -> screen.jokes != null);
		// The share dialog's message field is prefilled with the loaded joke; declining closes it.
		screen.findViewById(R.id.btn_share_fb).performClick();
		assertEquals(FIRST_DOCTOR_JOKE,
				((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edt_usermsg)).getText().toString());
		answerDialog(AlertDialog.BUTTON_NEGATIVE);
		// Search results offer no vote, so Listen is the first item.
		quickMenu(screen, 0);
		assertEquals(FIRST_DOCTOR_JOKE,
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_playmsg)).getText().toString());

		// A query matching nothing must still dismiss the progress dialog.
		MessageActivity none = offlineSearchResult("no joke says this");
		await(() -> !none.progressDialog.isShowing());
	}

	/** The reading screen as an offline search result opens it, on its first result. */
	private MessageActivity offlineSearchResult(String query) {
		// catid -99 with catname searchJokes marks a search result instead of a category, online
		// false selects the offline search, and count 1 with position 0 opens the first result.
		Intent intent = new Intent(SCREENS + "MESSAGEACTIVITY").putExtra("catid", -99L).putExtra("catname", "searchJokes")
				.putExtra("count", "1").putExtra("position", 0L).putExtra("online", false).putExtra("search", query);
		return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
	}

	@Test
	public void facebookShareMarksTheJokeShared() throws Exception {
		MessageActivity screen = joke(3, "Doctor Jokes", 4, 0);
		// Size before sharing, used as the index where the joke's entry must appear.
		int posted = b.posts.size();
		screen.findViewById(R.id.btn_share_fb).performClick();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		await(() -> b.posts.size() > posted);
		assertEquals(FIRST_DOCTOR_JOKE, b.posts.get(posted));
		// After the post the joke counts as shared in the database and the share icon switches to
		// unshare_button.
		assertEquals(1, new JokesDatabase(context).getSharedJokes().getCount());
		assertEquals(context.getResources().getIdentifier("unshare_button", "drawable", context.getPackageName()),
				shadowOf(screen.shareImage.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void optionsMenuOpensScreensAndTheSavedTextStyleApplies() throws Exception {
		// speechRateKey 25 sets the reader text to 25sp, and list style 1 makes it bold.
		preferences.edit().putInt(SettingsKeys.speechRateKey, 25).putString(SettingsKeys.listStyleKey, "1").commit();
		MessageActivity screen = joke(3, "Doctor Jokes", 4, 0);
		TextView text = screen.findViewById(R.id.txt_message);
		assertEquals(25f, text.getTextSize() / context.getResources().getDisplayMetrics().scaledDensity, 0.01);
		assertEquals(Typeface.BOLD, text.getTypeface().getStyle());

		// Some items start their screen by class and others by action, so each check uses the
		// component when one is set and the action otherwise.
		Object[][] items = { { R.id.itm_col_msgs, CategoriesActivity.class.getName() },
				{ R.id.itm_latest_msgs, LatestSMSActivity.class.getName() },
				{ R.id.itm_setting_msgs, SCREENS + "SettingsActivity" },
				{ R.id.itm_picture_msgs, SCREENS + "PictureJokesCategories" } };
		for (Object[] item : items) {
			screen.onOptionsItemSelected(new RoboMenuItem((Integer) item[0]));
			Intent opened = shadowOf(screen).getNextStartedActivity();
			assertEquals(item[1], opened.getComponent() != null ? opened.getComponent().getClassName() : opened.getAction());
		}
	}
}
