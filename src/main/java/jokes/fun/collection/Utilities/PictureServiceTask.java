/*
 * Calls PictureService.getDataFromWeb on a background thread and discards any exception. The
 * finally block always stops the service afterwards, whether the fetch succeeded or failed.
 */
package jokes.fun.collection.Utilities;

import android.os.AsyncTask;

final class PictureServiceTask extends AsyncTask {
    final PictureService service;

    PictureServiceTask(PictureService service) {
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
