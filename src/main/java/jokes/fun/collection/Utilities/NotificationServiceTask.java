/*
 * Runs NotificationService.getDataFromWeb on the AsyncTask background thread and discards any
 * exception. The finally block calls stopSelf, so the service stops whether or not the fetch
 * succeeds.
 */
package jokes.fun.collection.Utilities;

import android.os.AsyncTask;

final class NotificationServiceTask extends AsyncTask {
    final NotificationService service;

    NotificationServiceTask(NotificationService service) {
        this.service = service;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        try {
            service.getDataFromWeb();

        } catch (Exception e) {

        } finally {
            service.stopSelf();
        }
        return null;
    }
}
