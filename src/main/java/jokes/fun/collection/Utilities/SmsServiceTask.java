/*
 * Fetches SMS data and then syncs it on a background thread, in that order. An exception in the
 * fetch skips syncData, and any exception is discarded. stopSelf always runs at the end.
 */
package jokes.fun.collection.Utilities;

import android.os.AsyncTask;

final class SmsServiceTask extends AsyncTask {
    final SMSService service;

    SmsServiceTask(SMSService service) {
        this.service = service;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        try {
            service.getDataFromWeb();
            service.syncData();
        } catch (Exception e) {

        } finally {
            service.stopSelf();
        }
        return null;
    }
}
