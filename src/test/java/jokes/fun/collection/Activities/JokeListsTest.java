/*
 * Robolectric tests that drive the text-joke list screens against the test server: latest,
 * favourites, keyword search and its results, Facebook-shared and top-rated. The inherited sync
 * runs before every test. Each test then opens a screen by an intent action built from SCREENS,
 * waits for its list adapter, and builds row views to click their buttons. It checks the outcome
 * in JokesDatabase, the clipboard, the toasts and the intents the screen starts. Votes and shares
 * finish later, so those checks poll with await instead of asserting at once.
 */
package jokes.fun.collection.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.b;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import jokes.fun.collection.R;
import jokes.fun.collection.ServerTest;
import jokes.fun.collection.database.JokesDatabase;
import jokes.fun.collection.service.CollectionService;

public class JokeListsTest extends ServerTest {
	/**
	 * Each test appends a screen's action name as written, in upper case for some screens and
	 * class-style for others, so the spelling must be kept.
	 */
	private static final String SCREENS = "jokes.fun.collection.Activities.";
	/**
	 * Expected first row of the latest list; its 78 characters give the length label "(78/1)"
	 * checked below.
	 */
	private static final String NEWEST = "Why did the student eat his homework? The teacher said it was a piece of cake.";

	@Before
	public void syncFromServer() {
		sync();
	}

	/**
	 * Runs the whole start-up with setup, then polls until the list adapter is set, because a
	 * screen may attach it after setup returns; only ListActivity screens fit the cast.
	 */
	private <T extends Activity> T open(Class<T> type, Intent intent)
			throws InterruptedException {
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		await(() -> ((android.app.ListActivity) screen).getListAdapter() != null);
		return screen;
	}

	/**
	 * Asks the adapter for a fresh view with nothing to recycle, so a row can be read and clicked
	 * without being laid out.
	 */
	private static View row(Activity screen, int position) {
		ListView list = ((android.app.ListActivity) screen).getListView();
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private String clipboard() {
		return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
	}

	@Test
	public void latestJokesComeNewestFirstAndTheirRowButtonsWork() throws Exception {
		LatestSMSActivity screen = open(LatestSMSActivity.class, new Intent(SCREENS + "LATESTSMSACTIVITY"));
		View row = row(screen, 0);
		assertEquals(NEWEST, text(row, R.id.txt_msg_latest));
		assertEquals("School Jokes", text(row, R.id.txt_latest_cat));
		assertEquals("(" + NEWEST.length() + "/1)", text(row, R.id.txt_msg_latest_length));

		row.findViewById(R.id.btn_img_latest_fav).performClick();
		// One click stores exactly one favourite, since the synced database starts with none.
		assertEquals(1, new JokesDatabase(context).queryFavorites().getCount());
		row.findViewById(R.id.btn_send_latest).performClick();
		assertEquals(NEWEST, shadowOf(screen).getNextStartedActivity().getStringExtra("sms_body"));
		row.findViewById(R.id.btn_copy_latest).performClick();
		assertEquals(NEWEST, clipboard());
		row.findViewById(R.id.btn_vote_latest).performClick();
		// The vote completes later, so the thanks toast is awaited.
		await(() -> "Thanks for voting!".equals(ShadowToast.getTextOfLatestToast()));

		// Counting the posts first puts the entry this share adds at index posted, whatever
		// earlier tests left in the list.
		int posted = b.posts.size();
		row.findViewById(R.id.btn_fbshare_latest).performClick();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		await(() -> b.posts.size() > posted);
		assertEquals(NEWEST, b.posts.get(posted));
		// Besides posting, the share marks the joke as shared in the database.
		assertEquals(1, new JokesDatabase(context).getSharedJokes().getCount());

		// Quick menu items: 0 share, 1 Viber, 2 WhatsApp
		row.findViewById(R.id.btn_share_latest).performClick();
		// Item 0 opens a chooser that wraps the send intent in EXTRA_INTENT.
		popupItem(screen, 0);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(NEWEST, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		row.findViewById(R.id.btn_share_latest).performClick();
		popupItem(screen, 2);
		// Without the WhatsApp package, item 2 only shows this toast, spelled exactly as the
		// screen writes it.
		assertEquals("First Install WatsApp Please!!! ", ShadowToast.getTextOfLatestToast());
		install(screen, "com.whatsapp");
		row.findViewById(R.id.btn_share_latest).performClick();
		popupItem(screen, 2);
		// Once the package is installed, item 2 asks for confirmation and then starts a send
		// pinned to com.whatsapp.
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		Intent send = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.whatsapp", send.getPackage());
		assertEquals(NEWEST, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void favouritesListTheMarkedJokesAndUnmarkingRemovesThem() throws Exception {
		JokesDatabase database = new JokesDatabase(context);
		// Added as 12 and then 3, yet joke 12 is expected in row 0.
		database.addFavorite(12);
		database.addFavorite(3);
		FavoriteSMSActivity screen = open(FavoriteSMSActivity.class, new Intent(SCREENS + "FAVORITESMSACTIVITY"));
		assertEquals(2, screen.getListView().getCount());
		View row = row(screen, 0);
		assertEquals("Doctor, I feel like a pair of curtains. Pull yourself together!", text(row, R.id.txt_msg_fav));
		assertEquals("Doctor Jokes", text(row, R.id.txt_fav_cat));
		row.findViewById(R.id.btn_img_fav_fav).performClick();
		assertEquals("UnFavorite!!!!!", ShadowToast.getTextOfLatestToast());

		// Reopening rebuilds the list from the database, which now holds only joke 3.
		FavoriteSMSActivity reopened = open(FavoriteSMSActivity.class, new Intent(SCREENS + "FAVORITESMSACTIVITY"));
		assertEquals(1, reopened.getListView().getCount());
		assertEquals("3", text(row(reopened, 0), R.id.txt_msgid_fav));
	}

	@Test
	public void searchChecksItsInputAndListsTheServersResults() throws Exception {
		SearchSMSActivity search = Robolectric.buildActivity(SearchSMSActivity.class).setup().get();
		search.findViewById(R.id.btn_search_search).performClick();
		assertEquals("Enter search value", ShadowToast.getTextOfLatestToast());
		((TextView) search.findViewById(R.id.edt_search_search)).setText("doctor");
		ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo active = network.getActiveNetworkInfo();
		// With no active network the search is refused; the saved network info is put back so the
		// next click goes through.
		shadowOf(network).setActiveNetworkInfo(null);
		search.findViewById(R.id.btn_search_search).performClick();
		assertEquals("No network available", ShadowToast.getTextOfLatestToast());
		shadowOf(network).setActiveNetworkInfo(active);
		search.findViewById(R.id.btn_search_search).performClick();
		Intent query = shadowOf(search).getNextStartedActivity();
		// A valid search starts the result screen with this action, and that screen lists the
		// server's matches for "doctor".
		assertEquals(SCREENS + "SearchResultSMSActivity", query.getAction());

		SearchResultSMSActivity results = open(SearchResultSMSActivity.class, query);
		assertEquals(5, results.getListView().getCount());
		View row = row(results, 1);
		assertEquals("Doctor, I feel like a pair of curtains. Pull yourself together!", text(row, R.id.txt_search_msg));
		results.getListView().performItemClick(row, 1, 1);
		Intent opened = shadowOf(results).getNextStartedActivity();
		MessageActivity reading = Robolectric.buildActivity(MessageActivity.class, opened).setup().get();
		assertTrue(reading.isSearch);
		assertEquals(text(row, R.id.txt_search_msg), reading.messageText.getText().toString());
		// The header counts from 1, so position 1 of 5 results reads "(2/5)".
		assertEquals("Google Jokes (2/5)", reading.headerText.getText().toString());
	}

	@Test
	public void facebookSharedJokesAreListedWithTheirRowActions() throws Exception {
		new JokesDatabase(context).markShared(7);
		SharedJokesActivity screen = open(SharedJokesActivity.class, new Intent(SCREENS + "SharedJokesActivity"));
		assertEquals(1, screen.getListView().getCount());
		View row = row(screen, 0);
		String joke = "What do you call a dinosaur that is sleeping? A dino-snore!";
		assertEquals(joke, text(row, R.id.txt_msg_shared));
		assertEquals("Kids Jokes", text(row, R.id.txt_shared_cat));
		row.findViewById(R.id.btn_copy_shared).performClick();
		assertEquals(joke, clipboard());
		row.findViewById(R.id.btn_send_shared).performClick();
		assertEquals(joke, shadowOf(screen).getNextStartedActivity().getStringExtra("sms_body"));
		row.findViewById(R.id.btn_vote_shared).performClick();
		await(() -> "Thanks for voting!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void topRatedListsTheServersJokesByVotesAndCountsEachVoteOnce() throws Exception {
		CollectionService service = new CollectionService();
		// Joke 9 gets votes from devices a and b and joke 14 one from a, so the list should open
		// with two votes and then one.
		service.countRecords("a", 9);
		service.countRecords("b", 9);
		service.countRecords("a", 14);
		TopRatedJokes screen = open(TopRatedJokes.class, new Intent(SCREENS + "TopRatedJokes"));
		assertEquals(20, screen.getListView().getCount());
		assertEquals("What do you call a bear with no teeth? A gummy bear.", text(row(screen, 0), R.id.txt_msg_rated));
		assertEquals("2 votes", text(row(screen, 0), R.id.txt_rated_cat));
		assertEquals("1 votes", text(row(screen, 1), R.id.txt_rated_cat));

		View row = row(screen, 2);
		// Two votes on one row: the first counts (reply 1), the second gets the already-voted
		// reply (2) documented on countRecords.
		row.findViewById(R.id.btn_vote_rated).performClick();
		await(() -> "Thanks for voting!".equals(ShadowToast.getTextOfLatestToast()));
		row.findViewById(R.id.btn_vote_rated).performClick();
		await(() -> "You have already voted for this joke.".equals(ShadowToast.getTextOfLatestToast()));
		row.findViewById(R.id.btn_copy_rated).performClick();
		assertEquals(text(row, R.id.txt_msg_rated), clipboard());
		// Unlike the latest list, this share opens the chooser directly, with no quick menu.
		row.findViewById(R.id.btn_share_rated).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(text(row, R.id.txt_msg_rated),
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}
}
