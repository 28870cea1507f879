/*
 * Drives the app's background services against the stub server that ServerTest starts for each
 * test. Starting the main menu queues services; run builds one, creates it and waits until it
 * stops itself; the checks then read the database, posted notifications, sent broadcasts, the
 * preferences and what the server recorded. Preferences and the server's lists carry state from
 * one step of a test to the next.
 */
package jokes.fun.collection.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import jokes.fun.collection.R;
import jokes.fun.collection.ServerTest;
import jokes.fun.collection.Activities.SMSCollectionActivity;
import jokes.fun.collection.database.JokesDatabase;

public class BackgroundServicesTest extends ServerTest {

	/**
	 * setup() takes the activity through create, start and resume, which is where the menu queues
	 * its services.
	 */
	private Activity startMenu() {
		return Robolectric.buildActivity(SMSCollectionActivity.class).setup().get();
	}

	/**
	 * Each getNextStartedService call removes the intent it returns, so this drains the queue, and
	 * a later call sees only services started after it.
	 */
	private List<String> startedServices() {
		List<String> services = new ArrayList<String>();
		for (Intent intent; (intent = shadowOf(context).getNextStartedService()) != null;)
			services.add(intent.getComponent().getClassName());
		return services;
	}

	/**
	 * Only create() is called, never onStartCommand, so the service must do its work from onCreate
	 * and end with stopSelf; await keeps idling the main looper until it does, for up to 40
	 * seconds.
	 */
	private <T extends Service> T run(Class<T> type) throws InterruptedException {
		T service = Robolectric.buildService(type).create().get();
		await(() -> shadowOf(service).isStoppedBySelf());
		return service;
	}

	/**
	 * Gives the text of the notification last posted under this id, since a new post with the same
	 * id replaces the earlier one; it throws if none was posted.
	 */
	private String notification(int id) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(id);
		return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	/**
	 * Unlike the started-service queue, the broadcast list is not consumed, so it holds every
	 * broadcast sent so far in the test.
	 */
	private List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		for (Intent intent : shadowOf(context).getBroadcastIntents())
			actions.add(intent.getAction());
		return actions;
	}

	/**
	 * Parses the stored time in the default zone and rounds its distance from now to whole hours,
	 * so a time set 24 hours ahead a few seconds ago gives 23.99… and then 24; a missing key
	 * parses "" and throws.
	 */
	private long hoursAhead(String key) throws Exception {
		long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(preferences.getString(key, "")).getTime();
		return Math.round((at - System.currentTimeMillis()) / 3600000.0);
	}

	@Test
	public void mainMenuStartSyncsJokesAndPicturesAboveTheStoredIds() throws Exception {
		// Counts the run as past the first, so the report on the next line is stored and can be
		// sent during the sync.
		preferences.edit().putString("firsttime", "2").commit();
		AppUtils.reportError("stored before the sync", context, new Exception(), "Test");
		startMenu();
		// The exact list, in order, of what the menu start queued.
		assertEquals(List.of(UserLogService.class.getName(), QuotesAndPicturesService.class.getName(),
				NotificationService.class.getName()), startedServices());

		run(QuotesAndPicturesService.class);
		JokesDatabase database = new JokesDatabase(context);
		assertEquals(20, database.getMaxJokeId());
		assertEquals(1008, database.getMaxPictureJokeId());
		// Column 2 holds the stored form of the joke text, which postRemote turns back into the
		// plain text.
		Cursor jokes = database.getMessagesByCategory(3);
		jokes.moveToFirst();
		assertEquals("Doctor, I feel like a pair of curtains. Pull yourself together!",
				AppUtils.postRemote(jokes.getString(2)));
		assertEquals("Update!! 20 new jokes added.", notification(AppConstants.JOKES_NOTIFICATION_ID));
		assertEquals("Update!! 8 new Picture Jokes added.", notification(AppConstants.PICTURES_NOTIFICATION_ID));
		assertTrue(broadcasts().contains("jokes.fun.collection.Activities.CATEGORIESACTIVITY"));
		assertEquals(24, hoursAhead("updatetime"));
		// The stored report reached the server and is then no longer listed locally.
		assertEquals("Test", server.crashReports.get(0).getString("javaClass"));
		assertNull(database.getCrashReports());

		run(QuotesAndPicturesService.class);
		// Every run asks for jokes and then pictures: the first run sends 0 for both, the second
		// sends the stored highest ids 20 and 1008, so nothing new comes and the notification
		// counts 0.
		assertEquals(List.of(0L, 0L, 20L, 1008L), server.syncedFrom);
		assertEquals("Update!! 0 new jokes added.", notification(AppConstants.JOKES_NOTIFICATION_ID));
	}

	@Test
	public void jokesServiceWithTheServerDownSaysAlreadyUpdatedAndMarksReportsFailed() throws Exception {
		preferences.edit().putString("firsttime", "2").commit();
		AppUtils.reportError("stored before the sync", context, new Exception(), "Test");
		// With the server stopped, every request of the service fails.
		server.stop();
		run(SMSService.class);
		assertEquals("Jokes already updated!!!.", notification(AppConstants.JOKES_NOTIFICATION_ID));
		// Reads the Status column straight from the jokes.db file, since the test checks the
		// stored number itself.
		SQLiteDatabase file = SQLiteDatabase.openDatabase(context.getDatabasePath("jokes.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor status = file.rawQuery("SELECT Status FROM CrashReports WHERE JavaClass = 'Test'", null);
		status.moveToFirst();
		assertEquals(3, status.getInt(0));
		status.close();
	}

	@Test
	public void pictureServiceStoresNewPictureJokes() throws Exception {
		// Runs on an empty database, so every picture joke the server has counts as new.
		run(PictureService.class);
		assertEquals("Update!! 8 new Picture Jokes added.", notification(AppConstants.PICTURES_NOTIFICATION_ID));
		assertTrue(broadcasts().contains("jokes.fun.collection.Activities.PictureJokesCategories"));
		assertEquals(3, new JokesDatabase(context).getPictureJokes(11).length);
	}

	@Test
	public void serverNotificationIsStoredAndShownOnceOnTheNextStart() throws Exception {
		// The first start sends notification id 0, so the newest notification above it is stored
		// in the preferences along with its id and the next check time.
		run(NotificationService.class);
		assertEquals("New jokes every day! Check the Top Rated list.", preferences.getString("note", ""));
		assertEquals("...", preferences.getString("link", ""));
		assertEquals(server.imageUrl("1001"), preferences.getString("icon_link", ""));
		assertEquals(1, preferences.getLong("notificationid", 0));
		assertEquals(24, hoursAhead("notifytime"));

		startMenu();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Ready for Jokes", shadowOf(dialog).getTitle().toString());
		assertEquals(preferences.getString("note", ""),
				((TextView) dialog.findViewById(R.id.txt_notify)).getText().toString());
		startMenu();
		// A second start shows no new dialog, so the latest one is still the first.
		assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());

		// When the request fails, the next check is set 2 hours ahead instead of 24.
		server.stop();
		run(NotificationService.class);
		assertEquals(2, hoursAhead("notifytime"));
	}

	@Test
	public void userLogIsSentOnce() throws Exception {
		startMenu();
		// This drain empties the queue, so the check after the second start sees only what that
		// start queued.
		assertTrue(startedServices().contains(UserLogService.class.getName()));
		run(UserLogService.class);
		assertEquals("Android 1.0.3 - 6", server.profiles.get(0).getString("appVersion"));
		assertEquals(false, preferences.getBoolean("userlog", true));
		startMenu();
		assertEquals(false, startedServices().contains(UserLogService.class.getName()));
	}

	@Test
	public void aSecondVoteOnTheSameJokeIsRefused() throws Exception {
		VoteSubmitter submitter = new VoteSubmitter(context, startMenu());
		submitter.vote(3);
		// The stub server answers the repeated device and joke pair differently, and each answer
		// shows as a toast; await polls until the expected text appears.
		await(() -> VoteMessages.voteSuccess.equals(ShadowToast.getTextOfLatestToast()));
		submitter.vote(3);
		await(() -> VoteMessages.alreadyVoted.equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(submitter.api);
	}
}
