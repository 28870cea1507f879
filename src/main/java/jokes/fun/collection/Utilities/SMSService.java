/*
 * Syncs text joke catalogs newer than the highest stored joke id into JokesDatabase, posts a
 * notification and broadcasts; syncData separately uploads stored crash reports. onCreate sets
 * ctxt before executing the SmsServiceTask, so ctxt is available to every method once the service
 * is created. getDataFromWeb waits, checks the "autoupdatesms" and "network" preferences and
 * connectivity, then calls fetchJokes.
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
import jokes.fun.collection.models.SyncRequest;
import jokes.fun.collection.service.CollectionService;

public class SMSService extends Service
{

	JokesDatabase database = null;
	CollectionService webService = null;

	Context ctxt;

	Notification notification;
	NotificationManager notificationManager;
	PendingIntent pendingIntent;
	SharedPreferences pref;
	@Override
	public void onCreate()
	{
		super.onCreate();
		// Assigned at creation, so neither fetchJokes nor syncData depends on another method
		// running first.
		ctxt = getApplication().getApplicationContext();
		SmsServiceTask task = new SmsServiceTask(this);
		task.execute((Void) null);

	}
	/**
	 * text is the ticker and body text. The fixed jokes notification id makes each
	 * post replace the previous one, and FLAG_CANCEL_CURRENT replaces the request-code-0
	 * PendingIntent.
	 */
	private void showNotification(String text, String title)
	{

		Intent notificationIntent = new Intent("jokes.fun.collection.Activities.CATEGORIESACTIVITY");
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		pendingIntent = PendingIntent.getActivity(getApplication()
				.getApplicationContext(), 0, notificationIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notification = new Notification.Builder(ctxt).setSmallIcon(R.drawable.icon)
		.setTicker(text).setWhen(System.currentTimeMillis()).setContentTitle(title)
		.setContentText(text).setContentIntent(pendingIntent).build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(AppConstants.JOKES_NOTIFICATION_ID, notification);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return START_NOT_STICKY;

	}

	@Override
	public IBinder onBind(Intent intent)
	{

		return null;
	}

	private void fetchJokes()
	{
		database = new JokesDatabase(ctxt);
		// The largest stored joke id becomes the sync point, and the handle is released right
		// after reading it.
		long max_id = database.getMaxJokeId();
		database = null;

		SyncRequest request = new SyncRequest();
		request.setInfo(AppUtils.getSystemInfo(ctxt));
		request.setMaxId(max_id);
		request.setMobile("Android 1.0.3 - 6");
		try
		{
			request.setUuid(Settings.System.getString(ctxt.getContentResolver(),
					Settings.Secure.ANDROID_ID));
		}
		catch (Exception e)
		{
			// If reading the id fails, the fixed text is sent so the sync request still goes out.
			request.setUuid("Exception UUID");
		}
		webService = new CollectionService();
		Catalog[] messages = null;
		try
		{
			// A failure is reported and leaves messages null, which takes the "already updated"
			// branch below.
			messages = webService.syncCatalogs(request);

		}
		catch (Exception e)
		{
			AppUtils.reportError("SMSService - called webservice for msgs\n"
					+ e.getLocalizedMessage(), getApplication().getApplicationContext(), e, "SMSService");
		}
		// An empty array skips the insert but still gets an update notification and a broadcast.
		if (messages != null && messages.length > 0)
		{
			database = new JokesDatabase(ctxt);
			database.insertCatalogs(messages);
			database = null;
		}
		long numberOfNewJokes = 0;
		if (messages != null)
		{
			numberOfNewJokes = messages.length;
		}
		// Example: null gives "Jokes already updated!!!."; four catalogs give "Update!! 4 new
		// Jokes added." followed by a broadcast on the categories action.
		if (messages == null)
		{
			showNotification("Jokes already updated!!!.", AppConstants.NOTIFICATION_TITLE);
		}
		else
		{
			showNotification("Update!! " + String.valueOf(numberOfNewJokes)
					+ " new Jokes added.", AppConstants.NOTIFICATION_TITLE);
			Intent intent = new Intent();
			intent.setAction("jokes.fun.collection.Activities.CATEGORIESACTIVITY");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			sendBroadcast(intent);
		}

	}

	public final void getDataFromWeb()
	{
		// fetchJokes replaces these instances and the finally block sets them to null; this method
		// does not use them itself.
		database = new JokesDatabase(ctxt);
		webService = new CollectionService();
		try
		{
			// Blocks the calling thread for ten seconds, so this must run off the main thread; an
			// interrupt is caught and reported below.
			Thread.sleep(10000);
			pref = PreferenceManager.getDefaultSharedPreferences(this);
			if (pref.getBoolean("autoupdatesms", true))
			{

				// With "network" false or missing, any network is enough; with it true, Wi-Fi is
				// required.
				if ((!pref.getBoolean("network", false)))
					{
					if (AppUtils.isNetworkAvailable(getApplication().getApplicationContext()))
						{
						fetchJokes();
					}
				}
				else
				{
					if (AppUtils.isWifiConnected(ctxt))
					{
						fetchJokes();
					}

				}

			}

		}
		catch (Exception e)
		{
			AppUtils.reportError("SMSService - GetDataFromWeb\n"
					+ e.getLocalizedMessage(),
					 getApplication().getApplicationContext(), e,"SMSService");
		}
		finally
		{
			// Runs whether the fetch succeeded, failed or was skipped.
			database = null;
			webService = null;
		}
	}
	/**
	 * Uploads stored crash reports when a network is available. Acceptance sets status 1 with
	 * true; rejection or an exception sets status 3 with false. database is cleared only on
	 * the exception path.
	 */
	final void syncData()
	{

		try
		{

			if (AppUtils.isNetworkAvailable(getApplication().getApplicationContext()))
			{

				database = new JokesDatabase(ctxt);
				webService = new CollectionService();
				// A null result leaves the stored status untouched and sends nothing.
				CrashReport[] crashReports = database.getCrashReports();
				if (crashReports != null)
				{
					if (webService.submitCrashReports(crashReports))
					{
						database.setCrashReportsStatus(1, true);
						webService = null;
					}
					else
					{
						database.setCrashReportsStatus(3, false);
						webService = null;
					}

				}
			}
		}
		catch (Exception e)
		{
			AppUtils.reportError("SMSService - syncEceptions\n"
					+ e.getLocalizedMessage(),  getApplication().getApplicationContext(), e,"SMSService");
			try
			{
				// database may still hold an instance from an earlier call, or null if none was
				// made; a null throws here and is reported by the inner catch.
				database.setCrashReportsStatus(3, false);

			}
			catch (Exception exception)
			{
				AppUtils.reportError("SMSService - syncEceptions\n"
						+ exception.getLocalizedMessage(), getApplication().getApplicationContext(), e,"SMSService");
			}
			database = null;
			webService = null;
		}

	}
}
