/*
 * Builds a fixed list of nine promoted apps and shows it on the more-apps screen. doInBackground
 * fills activity.apps with MoreApp entries holding a display name, a drawable name and a package
 * id. onPostExecute wraps that array in a MoreAppsAdapter, installs it as the list adapter and
 * dismisses the progress dialog that onPreExecute showed. The adapter reads activity.apps
 * directly, so the array must be filled before onPostExecute runs.
 */
package jokes.fun.collection.Activities;

import android.os.AsyncTask;

import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.models.MoreApp;

final class MoreAppsLoadTask extends AsyncTask {

	final MoreAppsActivity activity;

	MoreAppsLoadTask(MoreAppsActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object params[]) {
		try {
			// Adding an entry means raising this size too, since assigning index 9 or above would
			// throw.
			activity.apps = new MoreApp[9];
			activity.apps[0] = new MoreApp("Ghost in Cam", "ico_ghostfree", "is.ghostcameraphoto.free");
			activity.apps[1] = new MoreApp("Best Quotes & Sayings", "ico_quotes", "best.quotes.sayings.free");
			activity.apps[2] = new MoreApp("Wall", "ico_wall", "is.backgrounds.wallpapers");

			activity.apps[3] = new MoreApp("Valentine’s Day Live Wallpaper Free", "ico_vallwall",
					"is.valentinelivewallpaper.free");
			activity.apps[4] = new MoreApp("Valentine’s Wallpaper & Wishes", "ico_vall",
					"is.valentines.wallpapers.wishes");
			activity.apps[5] = new MoreApp("Best Poems and Quotes", "ico_bestpoem", "best.poems.quotes.free");

			activity.apps[6] = new MoreApp("SMSPunch", "ico_smspunch", "is.smspunch.freesms");
			activity.apps[7] = new MoreApp("Ezee SMS Collection", "ico_ezeesms", "com.sms.punch.collection");
			activity.apps[8] = new MoreApp("Santa Catch", "ico_santa", "is.christmas.santaclaus.games");

		} catch (Exception exception) {
			AppUtils.reportError(
					"AsyncLoadList - DoInBackGround \n" + exception.getLocalizedMessage(),
							activity.context, exception, "MoreAppsActivity");
		}
		return null;
	}

	protected final void onPostExecute(Object obj) {
		try {
			super.onPostExecute(obj);
			// The adapter is built here, on the UI thread, after the array is complete.
			activity.loadTask = new MoreAppsAdapter(activity);
			activity.setListAdapter(activity.loadTask);
			activity.progressDialog.dismiss();
		} catch (Exception exception) {
			AppUtils.reportError(
					"AsyncLoadList - onPostExecute \n" + exception.getLocalizedMessage(),
							activity.context, exception, "MoreAppsActivity");
		}
	}

	protected final void onPreExecute() {
		try {
			super.onPreExecute();
			activity.progressDialog.show();
		} catch (Exception exception) {
			AppUtils.reportError(
					"AsyncLoadList - onPreExecute \n" + exception.getLocalizedMessage(), activity.context, exception,
					"MoreAppsActivity");
		}
	}
}
