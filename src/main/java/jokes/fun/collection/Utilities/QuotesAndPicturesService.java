/*
 * Syncs text jokes (catalogs) and picture jokes from a web service into JokesDatabase, and uploads
 * stored crash reports. onCreate executes a QuotesServiceTask with the service. getDataFromWeb
 * waits, checks preferences and connectivity, then runs fetchQuotes and fetchPictureJokes in that
 * order. Each fetch reads its local maximum id, requests newer items, inserts them, posts a
 * notification under its own id and broadcasts. syncData reads ctxt, which only getDataFromWeb
 * assigns in this class.
 */
package jokes.fun.collection.Utilities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;

import jokes.fun.collection.R;
import jokes.fun.collection.database.JokesDatabase;
import jokes.fun.collection.models.Catalog;
import jokes.fun.collection.models.CrashReport;
import jokes.fun.collection.models.Message;
import jokes.fun.collection.models.SyncRequest;
import jokes.fun.collection.service.CollectionService;

public class QuotesAndPicturesService extends Service {

	JokesDatabase database = null;
	CollectionService webService = null;

	Context ctxt;

	Notification notification;
	NotificationManager notificationManager;
	PendingIntent pendingIntent;
	SharedPreferences pref;
	/**
	 * Set true by either fetch whenever the server replies with an array, even an empty one.
	 */
	boolean updated = false;

	@Override
	public void onCreate() {
		super.onCreate();
		QuotesServiceTask task = new QuotesServiceTask(this);
		task.execute((Void) null);

	}

	/**
	 * notifyId picks both the notification slot and the activity: JOKES_NOTIFICATION_ID opens the
	 * categories action, and any other id opens the picture categories action. Both PendingIntents
	 * use request code 0, but their intents carry different actions, so FLAG_CANCEL_CURRENT only
	 * replaces the one with the same action.
	 */
	private void showNotification(String text, String title, int notifyId) {
		Intent notificationIntent;
		if (notifyId == AppConstants.JOKES_NOTIFICATION_ID) {
			notificationIntent = new Intent(
					"jokes.fun.collection.Activities.CATEGORIESACTIVITY");
		} else {
			notificationIntent = new Intent(
					"jokes.fun.collection.Activities.PictureJokesCategories");
		}
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		pendingIntent = PendingIntent.getActivity(getApplication()
				.getApplicationContext(), 0, notificationIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notification = new Notification.Builder(ctxt).setSmallIcon(R.drawable.icon)
		.setTicker(text).setWhen(System.currentTimeMillis()).setContentTitle(title)
		.setContentText(text).setContentIntent(pendingIntent).build();
		// FLAG_AUTO_CANCEL removes the notification when the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Posting again with the same id replaces the earlier notification of that kind, so jokes
		// and pictures each keep one entry.
		notificationManager.notify(notifyId, notification);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;

	}

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	private void fetchPictureJokes() {
		database = new JokesDatabase(ctxt);
		long max_id = database.getMaxPictureJokeId();
		database = null;

		SyncRequest request = new SyncRequest();
		request.setInfo(AppUtils.getSystemInfo(ctxt));
		request.setMaxId(max_id);
		request.setMobile("Android 1.0.3 - 6");
		try {
			request.setUuid(Settings.System.getString(
					ctxt.getContentResolver(), Settings.Secure.ANDROID_ID));
		} catch (Exception e) {
			request.setUuid("Exception UUID");
		}
		webService = new CollectionService();
		Message[] messages = null;
		try {
			messages = webService.fetchMessages(request);

		} catch (Exception e) {
			// The failure is reported and messages stays null, so no picture notification or
			// broadcast follows.
			AppUtils.reportError(
					"QuotesAndPicturesService - called webservice for Picture jokes\n"
							+ e.getLocalizedMessage(),
					getApplication().getApplicationContext(), e,
					"QuotesAndPicturesService");
		}
		if (messages != null && messages.length > 0) {
			database = new JokesDatabase(ctxt);
			database.insertMessages(messages);
			database = null;
		}
		long numberOfNewJokes = 0;
		if (messages != null) {
			numberOfNewJokes = messages.length;
		}
		// A null reply posts nothing here; an empty array still posts "Update!! 0 new Picture
		// Jokes added.".
		if (messages != null) {
			updated = true;
			showNotification("Update!! " + String.valueOf(numberOfNewJokes)
					+ " new Picture Jokes added.", AppConstants.NOTIFICATION_TITLE,
					AppConstants.PICTURES_NOTIFICATION_ID);
			Intent intent = new Intent();
			// The broadcast uses the categories action here, not the picture action used by the
			// notification intent.
			intent.setAction("jokes.fun.collection.Activities.CATEGORIESACTIVITY");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			sendBroadcast(intent);
		}

	}

	private void fetchQuotes() {
		database = new JokesDatabase(ctxt);
		// getMaxJokeId, not the picture id, is the sync point for catalogs.
		long max_id = database.getMaxJokeId();
		database = null;

		SyncRequest request = new SyncRequest();
		request.setInfo(AppUtils.getSystemInfo(ctxt));
		request.setMaxId(max_id);
		request.setMobile("Android 1.0.3 - 6");
		try {
			request.setUuid(Settings.System.getString(
					ctxt.getContentResolver(), Settings.Secure.ANDROID_ID));
		} catch (Exception e) {
			request.setUuid("Exception UUID");
		}
		webService = new CollectionService();
		Catalog[] categories = null;
		try {
			// A syncCatalogs failure is reported and leaves categories null, which skips the
			// insert, the notification and the broadcast.
			categories = webService.syncCatalogs(request);

		} catch (Exception e) {
			AppUtils.reportError(
					"QuotesAndPicturesService - called webservice for jokes\n"
							+ e.getLocalizedMessage(),
					getApplication().getApplicationContext(), e,
					"QuotesAndPicturesService");
		}
		if (categories != null && categories.length > 0) {
			database = new JokesDatabase(ctxt);
			database.insertCatalogs(categories);
			database = null;

		}
		long numberOfNewJokes = 0;
		if (categories != null) {
			// Example: five catalogs give "Update!! 5 new jokes added." under
			// JOKES_NOTIFICATION_ID.
			numberOfNewJokes = categories.length;
		}
		if (categories != null) {
			updated = true;
			showNotification("Update!! " + String.valueOf(numberOfNewJokes)
					+ " new jokes added.", AppConstants.NOTIFICATION_TITLE, AppConstants.JOKES_NOTIFICATION_ID);

			Intent intent = new Intent();
			intent.setAction("jokes.fun.collection.Activities.CATEGORIESACTIVITY");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			sendBroadcast(intent);
		}

	}

	public final void getDataFromWeb() {
		ctxt = getApplication().getApplicationContext();

		try {
			// Blocks the calling thread for ten seconds, so this must run off the main thread; an
			// interrupt is caught and reported below.
			Thread.sleep(10000);
			pref = PreferenceManager.getDefaultSharedPreferences(this);
			if (pref.getBoolean("autoupdatesms", true)) {

				// With "network" false or missing, any network is enough; with it true, Wi-Fi is
				// required. Both branches run the same pair of calls.
				if ((!pref.getBoolean("network", false))) {
					if (AppUtils
							.isNetworkAvailable(getApplication()
									.getApplicationContext())) {
						// The two fetches sit in separate try blocks, so an exception in
						// fetchQuotes is reported and fetchPictureJokes still runs.
						try {
							fetchQuotes();
						} catch (Exception e) {
							AppUtils.reportError(
									"QuotesAndPicturesService - getQuoutes\n"
											+ e.getLocalizedMessage(),
									getApplication().getApplicationContext(), e,
									"QuotesAndPicturesService");
						}
						try {
							fetchPictureJokes();
						} catch (Exception e) {
							AppUtils.reportError(
									"QuotesAndPicturesService - getPictureLinks\n"
											+ e.getLocalizedMessage(),
									getApplication().getApplicationContext(), e,
									"QuotesAndPicturesService");
						}

					}
				} else {
					if (AppUtils.isWifiConnected(ctxt)) {
						try {
							fetchQuotes();
						} catch (Exception e) {
							AppUtils.reportError(
									"QuotesAndPicturesService - getQuoutes\n"
											+ e.getLocalizedMessage(),
									getApplication().getApplicationContext(), e,
									"QuotesAndPicturesService");
						}
						try {
							fetchPictureJokes();
						} catch (Exception e) {
							AppUtils.reportError(
									"QuotesAndPicturesService - getPictureLinks\n"
											+ e.getLocalizedMessage(),
									getApplication().getApplicationContext(), e,
									"QuotesAndPicturesService");
						}
					}

				}

			}

		} catch (Exception e) {
			AppUtils.reportError(
					"QuotesAndPicturesService - GetDataFromWeb\n"
							+ e.getLocalizedMessage(),
					getApplication().getApplicationContext(), e,
					"QuotesAndPicturesService");

		} finally {
			database = null;
			webService = null;
		}
	}

	/**
	 * Uploads crash reports from the database when a network is available and records the result
	 * with setCrashReportsStatus: 1 and true when submitCrashReports accepts them, 3 and false
	 * when it does not.
	 */
	final void syncData() {

		try {

			if (AppUtils.isNetworkAvailable(getApplication()
					.getApplicationContext())) {

				database = new JokesDatabase(ctxt);
				webService = new CollectionService();
				CrashReport[] crashReports = database.getCrashReports();
				// A null list from getCrashReports sends nothing and leaves both new handles set.
				if (crashReports != null) {
					if (webService.submitCrashReports(crashReports)) {
						database.setCrashReportsStatus(1, true);
						database = null;
						webService = null;
					} else {
						database.setCrashReportsStatus(3, false);
						database = null;
						webService = null;
					}

				}
			}
		} catch (Exception e) {
			// Any failure, whether from getCrashReports, the upload or the status write, is
			// reported here, then status 3 with false is attempted.
			AppUtils.reportError(
					"QuotesAndPicturesService - syncEceptions\n"
							+ e.getLocalizedMessage(),
					getApplication().getApplicationContext(), e,
					"QuotesAndPicturesService");
			// database is null here if the exception came before it was created. That second
			// error is caught and reported as well.
			try {
				database.setCrashReportsStatus(3, false);

			} catch (Exception exception) {
				AppUtils.reportError(
						"QuotesAndPicturesService - syncEceptions\n"
								+ exception.getLocalizedMessage(),
						getApplication().getApplicationContext(), e,
						"QuotesAndPicturesService");
			}
			// The handles are cleared on the error path too.
			database = null;
			webService = null;
		}

	}
}
