/*
 * Fetches picture jokes newer than the highest one stored locally, saves them to JokesDatabase and
 * posts a status notification. onCreate executes a PictureServiceTask with the service.
 * getDataFromWeb waits, checks preferences and connectivity, then calls fetchPictureJokes.
 * fetchPictureJokes reads getMaxPictureJokeId, calls fetchMessages with that id, inserts any
 * returned messages, notifies and broadcasts. ctxt is set in getDataFromWeb and used by every
 * later step.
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
import jokes.fun.collection.models.Message;
import jokes.fun.collection.models.SyncRequest;
import jokes.fun.collection.service.CollectionService;

public class PictureService extends Service {

	JokesDatabase database = null;
	CollectionService webService = null;

	Context ctxt;

	Notification notification;
	NotificationManager notificationManager;
	PendingIntent pendingIntent;
	SharedPreferences pref;

	@Override
	public void onCreate() {
		super.onCreate();
		PictureServiceTask task = new PictureServiceTask(this);
		task.execute((Void) null);

	}

	/**
	 * text is the ticker and body text. The fixed notification id makes each post
	 * replace the previous one. FLAG_CANCEL_CURRENT drops the earlier PendingIntent with request
	 * code 0 before a new one is made.
	 */
	private void showNotification(String text, String title) {

		Intent notificationIntent = new Intent(
				"jokes.fun.collection.Activities.PictureJokesCategories");
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		pendingIntent = PendingIntent.getActivity(getApplication()
				.getApplicationContext(), 0, notificationIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notification = new Notification.Builder(ctxt).setSmallIcon(R.drawable.icon)
		.setTicker(text).setWhen(System.currentTimeMillis()).setContentTitle(title)
		.setContentText(text).setContentIntent(pendingIntent).build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(AppConstants.PICTURES_NOTIFICATION_ID, notification);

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
		// The largest stored id is sent as the sync point. The database handle is dropped right
		// after reading it, and a new one is made for the insert.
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
			// On failure the error is reported and messages stays null, which leads to the
			// "already updated" text below.
			messages = webService.fetchMessages(request);

		} catch (Exception e) {
			AppUtils.reportError(
					"PictureService - called webservice for msgs\n"
							+ e.getLocalizedMessage(),
					getApplication().getApplicationContext(), e,
					"PictureService");
		}
		// An empty array skips the insert but still counts as a reply for the notification.
		if (messages != null && messages.length > 0) {
			database = new JokesDatabase(ctxt);
			database.insertMessages(messages);
			database = null;
		}
		long numberOfNewJokes = 0;
		if (messages != null) {
			numberOfNewJokes = messages.length;
		}
		// Example: null gives "Picture Jokes already updated!!!."; an empty array gives "Update!!
		// 0 new Picture Jokes added." plus a broadcast; three messages give "Update!! 3 new
		// Picture Jokes added.".
		if (messages == null) {
			showNotification("Picture Jokes already updated!!!.",
					AppConstants.NOTIFICATION_TITLE);

		} else {
			showNotification("Update!! " + String.valueOf(numberOfNewJokes)
					+ " new Picture Jokes added.", AppConstants.NOTIFICATION_TITLE);
			// The broadcast uses the same action as the notification intent, with the DEFAULT
			// category, so receivers for that action learn that new data was stored.
			Intent intent = new Intent();
			intent.setAction("jokes.fun.collection.Activities.PictureJokesCategories");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			sendBroadcast(intent);
		}

	}

	public final void getDataFromWeb() {
		ctxt = getApplication().getApplicationContext();

		try {
			// Blocks the calling thread for ten seconds, so this method must not run on the main
			// thread; an interrupt lands in the catch below and is reported.
			Thread.sleep(10000);
			pref = PreferenceManager.getDefaultSharedPreferences(this);
			// A missing "autoupdatesms" preference counts as true, so updates run unless it is
			// stored as false.
			if (pref.getBoolean("autoupdatesms", true)) {

				// With "network" false or missing, any available network is enough; with it true,
				// a fetch needs Wi-Fi.
				if ((!pref.getBoolean("network", false))) {
					if (AppUtils
							.isNetworkAvailable(getApplication()
									.getApplicationContext()))
						fetchPictureJokes();
				} else {
					if (AppUtils.isWifiConnected(ctxt)) {
						fetchPictureJokes();
					}

				}

			}

		} catch (Exception e) {
			AppUtils.reportError(
					"PictureService - GetDataFromWeb\n"
							+ e.getLocalizedMessage(),
					getApplication().getApplicationContext(), e,
					"PictureService");
		} finally {
			// Clears the handles whether the fetch succeeded, failed or was skipped.
			database = null;
			webService = null;
		}
	}

}
