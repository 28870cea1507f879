/*
 * Sends the service's user log off the UI thread; the finally block calls stopSelf whether sending
 * succeeds or throws, and the result is always null.
 */
package jokes.fun.collection.Utilities;

import android.os.AsyncTask;

final class UserLogTask extends AsyncTask {
	final UserLogService service;

	UserLogTask(UserLogService service) {
		super();
		this.service = service;
	}

	protected final Object doInBackground(Object... params) {
		try {
			service.sendUserLog();
		} catch (Exception ex) {
			return null;
		} finally {
			service.stopSelf();
		}
		return null;
	}
}
