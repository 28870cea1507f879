/*
 * Fetches quotes data on a background thread, records the next "updatetime" in the service's
 * preferences, then calls syncData. An exception from getDataFromWeb skips both later steps, but
 * stopSelf still runs in the finally block.
 */
package jokes.fun.collection.Utilities;

import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class QuotesServiceTask extends AsyncTask {
    final QuotesAndPicturesService service;

    QuotesServiceTask(QuotesAndPicturesService service) {
        this.service = service;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        try {
            service.getDataFromWeb();

            try {

                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                // After an update the next time is 24 / Config.dbSchemaVersion hours away, using
                // integer division (a value of 4 gives 6 hours); otherwise it is 1 hour. A zero
                // divisor throws, and the inner catch then skips the write but still lets syncData
                // run.
                if (service.updated) {
                    cal.add(Calendar.HOUR, (24 / Config.dbSchemaVersion));
                    service.pref.edit().putString("updatetime",
                            sdf.format(cal.getTime())).commit();
                } else {
                    cal.add(Calendar.HOUR, 1);
                    service.pref.edit().putString("updatetime",
                            sdf.format(cal.getTime())).commit();
                }
            } catch (Exception e) {
            }

            service.syncData();

        } catch (Exception e) {

        } finally {
            service.stopSelf();
        }
        return null;
    }
}
