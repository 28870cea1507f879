/*
 * Background service that uploads one device profile per creation. onCreate starts a UserLogTask,
 * and the task is given this service. sendUserLog waits one second and returns early without
 * network. It then gathers the Android ID, country, OS build, SDK, device name and a timestamp,
 * each defaulting to a single space, and sends them through CollectionService.saveProfile. Only a
 * successful save sets the "userlog" preference to false. Every failure, at any step, is
 * swallowed.
 */
package jokes.fun.collection.Utilities;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import jokes.fun.collection.service.CollectionService;

public class UserLogService extends Service {


	Context context;

	CollectionService api = null;

	@Override
	public IBinder onBind(Intent args) {
		// Returning null means clients cannot bind; the service does its work only after being
		// started.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int id) {
		// START_NOT_STICKY tells the system not to recreate the service if it is killed, so an
		// upload cut off that way is not retried here.
		return START_NOT_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		UserLogTask logTask = new UserLogTask(this);
		logTask.execute(new Object[] { null });
	}


	public final void sendUserLog() {
		try {

			context = getApplication().getApplicationContext();
			String country = " ";
			String build = " ";
			String sdk = " ";
			String model = " ";
			String timestamp = " ";
			Thread.sleep(1000);

			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(this);

			if (!AppUtils.isNetworkAvailable(getApplication()
					.getApplicationContext()))
				return;
			api = new CollectionService();

			Calendar cal = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String deviceId = " ";
			try {
				deviceId = Settings.System.getString(context
						.getContentResolver(), Settings.System.ANDROID_ID);

				if (deviceId == null)
					deviceId = " ";
			} catch (Exception e) {
			}

			// your country
			try {
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				country = tm.getSimCountryIso();
			} catch (Exception e) {
			}
			// An empty SIM country code falls back to the display name of the configuration
			// locale's country.
			if (country.equals("")) {
				try {
					country = context.getResources().getConfiguration().locale
							.getDisplayCountry();
					if (country == null)
						country = " ";
				} catch (Exception e) {
				}
			}
			try {
				build = System.getProperty("os.version") + "(" + android.os.Build.VERSION.INCREMENTAL + ")";
				if (build == null)
					build = " ";
			} catch (Exception e) {
			}
			try {
				sdk = android.os.Build.VERSION.SDK;
				if (sdk == null)
					sdk = " ";
			} catch (Exception e) {
			}
			try {
				model = android.os.Build.DEVICE;
				if (model == null)
					model = " ";
			} catch (Exception e) {
			}
			try {
				timestamp = sdf.format(cal.getTime());
				if (timestamp == null)
					timestamp = " ";
			} catch (Exception e) {
			}

			// When saveProfile returns false, "userlog" is left unchanged, so a later run can try
			// again.
			if (api.saveProfile(deviceId, country, build, sdk, model, timestamp,
					"Android 1.0.3 - 6")) {
				// success
				settings.edit().putBoolean("userlog", false).commit();
			}

		} catch (Exception e) {
		}
	}

}
