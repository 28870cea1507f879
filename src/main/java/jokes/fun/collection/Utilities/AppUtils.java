/*
 * Static helpers for dialogs, toasts, network checks, encryption wrappers and local crash logging.
 * The notification dialog is driven by default shared preferences ("isnotification", "note",
 * "icon_link", "link"), and its positive button goes to LinkClickListener, which reads "link"
 * again. Failures in the network checks and in getSystemInfo go to reportError. reportError stores
 * a CrashReport in JokesDatabase only after the "firsttime" preference has been set to "2".
 */
package jokes.fun.collection.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import jokes.fun.collection.R;
import jokes.fun.collection.database.JokesDatabase;
import jokes.fun.collection.models.CrashReport;

public final class AppUtils {
	/**
	 * The package name string is passed to InstallListener along with the activity; the Cancel
	 * listener has an empty onClick, so Cancel only closes the dialog.
	 */
	public static void showInstallQuotesDialog(Activity activity) {
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(activity);
		dlgAlert.setIcon(R.drawable.icon);
		dlgAlert.setTitle("Install Best Quotes & Sayings");
		dlgAlert.setMessage("Install Best Quotes & Sayings Free?");
		dlgAlert.setPositiveButton("Install", new InstallListener(activity, "best.quotes.sayings.free"));
		dlgAlert.setNegativeButton("Cancel", new InstallCancelListener());
		dlgAlert.create();
		dlgAlert.show();
	}

	public static void showInstallWallpaperDialog(Activity activity) {
		AlertDialog.Builder dlgAlert = new AlertDialog.Builder(activity);
		dlgAlert.setIcon(R.drawable.icon);
		dlgAlert.setTitle("Install Valentine Day Wallpaper Wishes");
		dlgAlert.setMessage("Install Valentine Day Wallpaper Wishes Free?");
		dlgAlert.setPositiveButton("Install",
				new InstallListener(activity, "is.valentines.wallpapers.wishes"));
		dlgAlert.setNegativeButton("Cancel", new WishesCancelListener());
		dlgAlert.create();
		dlgAlert.show();
	}

	/**
	 * Runs only when "isnotification" is true and clears that flag before building the dialog, so
	 * each time the flag is set the dialog shows at most once. A missing "link" or "icon_link"
	 * falls back to "aa", which counts as set; only the exact value "..." hides the image and
	 * keeps the button as OK.
	 */
	public static void showNotification(Context context, Activity activity) {
		if (PreferenceManager.getDefaultSharedPreferences(
				context).getBoolean("isnotification", false)) {
			PreferenceManager.getDefaultSharedPreferences(context)
					.edit().putBoolean("isnotification", false).commit();

			LayoutInflater adbInflater = LayoutInflater.from(activity);
			View newView = adbInflater.inflate(R.layout.notificationlayout,
					null);
			TextView txt_notify = (TextView) newView
					.findViewById(R.id.txt_notify);
			txt_notify.setText(PreferenceManager.getDefaultSharedPreferences(
					context).getString("note", "Good news"));
			ImageView img_notify = (ImageView) newView
					.findViewById(R.id.img_notify);
			if (!PreferenceManager.getDefaultSharedPreferences(
					context).getString("icon_link", "aa").equals("...")) {
				// The image always comes from the fixed file Image1013.png in saved_jokesimages on
				// external storage; "icon_link" only decides whether it is shown.
				String dir = Environment.getExternalStorageDirectory()
						.toString() + "/saved_jokesimages/" + "Image" + 1013
						+ ".png";
				img_notify.setImageURI(Uri.parse(dir));
			}

			String okb = "OK";
			if (!PreferenceManager.getDefaultSharedPreferences(
					context).getString("link", "aa").equals("...")) {
				okb = "Get it!";
				
			}

			AlertDialog.Builder dlgAlert = new AlertDialog.Builder(
					activity);
			dlgAlert.setIcon(R.drawable.icon);
			dlgAlert.setTitle("Ready for Jokes");
			dlgAlert.setView(newView);
			dlgAlert.setPositiveButton(okb, new LinkClickListener(context,
					activity));
			dlgAlert.setNegativeButton("Cancel", new JokesCancelListener());
			dlgAlert.create();
			dlgAlert.show();

		}

	}

	// Encrypts the content with the application key
	public static String fetchRemote(final String remoteContent) {
		String decryptedContent = "";
		try {
			final String appKey = AppConstants.encryptionKey
					+ PreferenceKeys.secretKey;
			decryptedContent = AesCipher.encrypt(appKey, remoteContent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Any failure leaves the result as the empty string, so callers cannot tell a failure from
		// an empty result.
		return decryptedContent;

	}

	// Decrypts the content with the application key
	public static String postRemote(final String encryptedContent) {
		String decryptedContent = "";
		try {
			final String appKey = AppConstants.encryptionKey
					+ PreferenceKeys.secretKey;
			decryptedContent = AesCipher.decrypt(appKey, encryptedContent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return decryptedContent;

	}

	final public static void showShortToast(Context context, String value) {
		Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
	}

	final public static void showToast(Context context, String value) {
		Toast.makeText(context, value, Toast.LENGTH_LONG).show();
	}

	final public static boolean isNetworkAvailable(final Context context) {
		boolean isNetworkAvailable = false;
		try {
			NetworkInfo netInfo;
			ConnectivityManager conManager;

			conManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			netInfo = conManager.getActiveNetworkInfo();
			// Only checks that active network info exists; isConnected is not consulted here.
			isNetworkAvailable = netInfo != null;
		} catch (final Exception ex) {
			reportError(
					"UtilityManager - isNetworkAvailable\n"
							+ ex.getLocalizedMessage(), context, ex,
					"UtilityManager");
		}
		return isNetworkAvailable;
	}

	final public static boolean isWifiConnected(final Context context) {
		boolean isWifiConnected = false;
		try {
			ConnectivityManager conManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = null;
			if (conManager != null) {
				netInfo = conManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			}

			// A null manager or missing Wi-Fi info yields false; otherwise the result is the Wi-Fi
			// network's connected state.
			isWifiConnected = netInfo == null ? false
					: netInfo.isConnected();
			return isWifiConnected;
		} catch (Exception ex) {
			reportError(
					"UtilityManager - isWifiConnected\n"
							+ ex.getLocalizedMessage(), context, ex,
					"UtilityManager");
			return false;
		}
	}

	final public static void registerAnalytics(Context context,
			Activity activity) {
		com.google.analytics.tracking.android.p.a(context)
				.a(activity);
	}

	final public static void reportError(final String message,
			Context context, final Exception ex, final String javaClass) {
		String firsttimeService = PreferenceManager.getDefaultSharedPreferences(
				context).getString("firsttime", "1");
		// Errors are dropped unless "firsttime" equals "2"; with the default "1" nothing is
		// stored.
		if (!firsttimeService.equals("2"))
			return;

		JokesDatabase dataBase = new JokesDatabase(context);
		// Everything in this try has an empty catch, so a failure while building or saving the
		// report is silently dropped.
		try {
			String messageToSend = message;
			String country = context.getResources().getConfiguration().locale
					.getDisplayCountry();

			CrashReport errorReport = new CrashReport();

			errorReport.setAppVersion((context
					.getPackageManager().getPackageInfo(
							context.getPackageName(), 0)).versionName);

			errorReport.setDebugInfo(getSystemInfo(context));

			errorReport.setJavaClass(javaClass);

			// Only the first half of the stack trace is attached
			for (int i = 0; i < (ex.getStackTrace().length / 2); i++) {
				// Worked: with 7 frames, 7 / 2 is 3, so frames 0 to 2 are appended one per line; a
				// single-frame trace adds nothing.
				messageToSend = messageToSend + "\n"
						+ ex.getStackTrace()[i].toString();
			}

			// Caps the stored message at 3900 characters, which cuts the tail of the appended
			// frames first.
			if (messageToSend.length() > 3900) {
				messageToSend = messageToSend.substring(0, 3900);
			}
			errorReport.setMessage(messageToSend);
			String uuid = Settings.System.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
			errorReport.setUuid(uuid);
			errorReport.setCountry(country);
			dataBase.addErrorReport(errorReport);

		} catch (Exception e) {
		}

	}

	final public static String getSystemInfo(Context context) {
		// Stays at this text if anything fails before the header is written, so the caller always
		// gets a string.
		String debug = "Error getSystemInfo";
		String country = "";

		try {
			try {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				country = tm.getSimCountryIso();
			} catch (Exception ex) {
			}
			// The SIM country ISO code is preferred. If reading it failed or gave an empty string,
			// the locale's display country name is used, so this line may hold either a code or a
			// full name.
			if (country.equals("")) {
				country = context.getResources().getConfiguration().locale
						.getDisplayCountry();
			}

			debug = "Debug-infos:";
			debug = debug + ("\n OS Version: "
					+ System.getProperty("os.version") + "("
					+ android.os.Build.VERSION.INCREMENTAL + ")");
			debug = debug
					+ ("\n OS API Level: " + android.os.Build.VERSION.SDK);
			debug = debug + ("\n Device: " + android.os.Build.DEVICE);
			debug = debug + ("\n Country: " + country);
			debug = debug
					+ ("\n Model (and Product): " + android.os.Build.MODEL
							+ " (" + android.os.Build.PRODUCT + ")");
		} catch (Exception ex) {
			reportError("getSystemInfo" + ex.getLocalizedMessage(), context,
					ex, "Utility");
		}
		return debug;
	}

}
