/*
 * Polls a web service for one server notification and records it in the default shared
 * preferences. onCreate hands the service to a NotificationServiceTask and executes it.
 * getDataFromWeb checks the "network" preference and connectivity, then calls fetchNotification.
 * fetchNotification builds a RegistrationRequest and calls registerDevice; when it gets a reply,
 * it stores the note, link and icon link, saves the icon image to external storage and records the
 * notification id. It then writes the next check time under "notifytime". fetchNotification reads
 * ctxt and pref, which getDataFromWeb assigns, so it must run after them.
 */
package jokes.fun.collection.Utilities;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import jokes.fun.collection.models.NotificationItem;
import jokes.fun.collection.models.RegistrationRequest;
import jokes.fun.collection.service.CollectionService;

public class NotificationService extends Service {

	/**
	 * Created fresh in each fetchNotification and set back to null when getDataFromWeb finishes.
	 */
	CollectionService webService = null;
	SharedPreferences pref;
	Context ctxt;

	String spareText1 = " ";
	String spareText2 = " ";
	String spareText3 = " ";
	String spareText4 = " ";
	String spareText5 = " ";
	String spareText6 = " ";
	String spareText7 = " ";

	@Override
	public void onCreate() {
		super.onCreate();
		NotificationServiceTask task = new NotificationServiceTask(this);
		task.execute((Void) null);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_NOT_STICKY: after the system kills the service, it is not recreated unless new
		// start intents are pending.
		return START_NOT_STICKY;

	}

	@Override
	public IBinder onBind(Intent intent) {

		// Binding is not offered; a null binder means no client can bind.
		return null;
	}

	public final void getDataFromWeb() {
		ctxt = getApplication().getApplicationContext();
		try {
			pref = PreferenceManager.getDefaultSharedPreferences(this);
			// Only a false or missing "network" preference leads to a fetch; when it is stored as
			// true, the method returns without contacting the server.
			if ((!pref.getBoolean("network", false))) {
				if (AppUtils
						.isNetworkAvailable(getApplication()
								.getApplicationContext())) {
					fetchNotification();
				} else if (AppUtils.isWifiConnected(ctxt)) {
					fetchNotification();
				}
			}

		} catch (Exception e) {
			// Any exception thrown inside fetchNotification after the web call ends up here and is
			// reported. Such an exception leaves "notifytime" unchanged, because that value is
			// written last.
			AppUtils.reportError(
					"NotificationService - GetDataFromWeb\n"
							+ e.getLocalizedMessage(),
					getApplication().getApplicationContext(), e,
					"SMSService");
		} finally {

			webService = null;
		}
	}

	/**
	 * Returns the decoded image, or null when the URL cannot be opened, read or decoded; failures
	 * are printed, not thrown, so callers must check for null.
	 */
	private static Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		InputStream inputStream = null;
		BufferedInputStream bufferedStream = null;
		try {
			URLConnection connection = new URL(url).openConnection();
			connection.connect();
			inputStream = connection.getInputStream();
			bufferedStream = new BufferedInputStream(inputStream, 8192);
			bitmap = BitmapFactory.decodeStream(bufferedStream);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the streams whether decoding succeeded or not; each
			// close failure is printed on its own.
			if (bufferedStream != null) {
				try {
					bufferedStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;

	}

	/**
	 * Builds a RegistrationRequest from device details and the last stored notification id, then
	 * schedules the next check either 24 or 2 hours ahead, depending on whether registerDevice
	 * returned a notification.
	 */
	private void fetchNotification() {

		RegistrationRequest request = new RegistrationRequest();
		request.setInfo(AppUtils.getSystemInfo(ctxt));
		request.resetMaxId();
		request.setMobile("Android 1.0.3 - 6");

		request.setInstallDate(Build.DEVICE);
		request.setCountry(ctxt.getResources().getConfiguration().locale
				.getDisplayCountry());
		request.setOsVersion(System.getProperty("os.version") + "("
				+ Build.VERSION.INCREMENTAL + ")");

		request.setApiLevel(Build.VERSION.SDK);
		Calendar calendar;
		SimpleDateFormat dateFormatter;
		calendar = Calendar.getInstance();
		dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Current local time as text, laid out as year-month-day then 24-hour
		// hours:minutes:seconds.
		String dateRec = dateFormatter.format(calendar.getTime());

		request.setDevice(dateRec);

		try {
			request.setUuid(Settings.System.getString(
					ctxt.getContentResolver(), Settings.Secure.ANDROID_ID));
		} catch (Exception e) {
			// If reading the id fails, the fixed text is sent instead, so the request is still
			// made.
			request.setUuid("Exception UUID");
		}

		request.setAppId(AppConstants.APP_ID);

		// Defaults to 0 when no notification has been stored yet; the returned id replaces it at
		// the end of a successful fetch.
		long notificationId = PreferenceManager.getDefaultSharedPreferences(
				ctxt).getLong("notificationid", 0);

		request.setNotificationId(notificationId);

		webService = new CollectionService();
		NotificationItem notification = null;
		try {

			// A failing call is reported and leaves notification null, which takes the 2-hour
			// branch below.
			notification = webService.registerDevice(request);

		} catch (Exception e) {
			AppUtils.reportError(
					"NotificationService - called webservice for Notification\n"
							+ e.getLocalizedMessage(),
					getApplication().getApplicationContext(), e,
					"NotificationService");
		}

		Calendar calendar1;
		SimpleDateFormat dateFormatter1;
		calendar1 = Calendar.getInstance();
		dateFormatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (notification != null) {

			getPackageManager().getLaunchIntentForPackage(
					AppConstants.PACKAGE_NAME);

			// Each value is written through its own editor with a synchronous commit, in the order
			// flag, note, link, icon link.
			PreferenceManager.getDefaultSharedPreferences(ctxt).edit()
					.putBoolean("isnotification", true).commit();

			PreferenceManager.getDefaultSharedPreferences(ctxt).edit()
					.putString("note", notification.getNotification()).commit();

			PreferenceManager.getDefaultSharedPreferences(ctxt).edit()
					.putString("link", notification.getLink()).commit();

			PreferenceManager
					.getDefaultSharedPreferences(ctxt).edit()
					.putString("icon_link", notification.getIconLink())
					.commit();

			// An icon link of "..." means no image is downloaded; a null icon link throws here and
			// is reported by getDataFromWeb.
			if (!notification.getIconLink().equals("...")) {

				Bitmap bitmap = null;

				bitmap = downloadBitmap(notification.getIconLink());

				final String dir = Environment.getExternalStorageDirectory()
						.toString();

				// The fixed index gives the same file name on every run, and any existing file is
				// deleted first, so only the latest icon is kept in saved_jokesimages.
				int ind = 1013;
				File bitmapFile;
				File myDir;
				myDir = new File(dir + "/saved_jokesimages");
				if (!myDir.exists())
					myDir.mkdir();
				String fname = "Image" + ind + ".png";

				bitmapFile = new File(myDir, fname);
				if (bitmapFile.exists())
					bitmapFile.delete();
				// A failed download leaves no icon file.
				if (bitmap != null) {
					try {
						// If the folder or file cannot be created, the stream constructor throws
						// and the exception is printed below, without affecting the preference
						// writes that follow.
						FileOutputStream out = new FileOutputStream(bitmapFile);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

						out.flush();
						out.close();
					} catch (Exception e) {

						e.printStackTrace();
					}
				}

			}

			// Stored after the icon work, so the next request sends this notification's id.
			PreferenceManager.getDefaultSharedPreferences(ctxt).edit()
					.putLong("notificationid", notification.getNotificationId())
					.commit();
			// next check in 24 hours after a notification, otherwise in 2 hours
			calendar1.add(Calendar.HOUR, 24);

			pref.edit()
					.putString("notifytime", dateFormatter1.format(calendar1.getTime()))
					.commit();

		} else {
			// Example: a run at 23:00 with no notification stores 01:00 of the next day, because
			// Calendar.add carries the hours over into the date.
			calendar1.add(Calendar.HOUR, 2);
			pref.edit()
					.putString("notifytime", dateFormatter1.format(calendar1.getTime()))
					.commit();
		}
	}
}
