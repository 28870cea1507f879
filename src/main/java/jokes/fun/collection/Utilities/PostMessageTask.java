/*
 * Posts a FacebookPoster's pending message without blocking the UI thread: the progress dialog is
 * shown first, postToWall runs in the background, and afterwards a toast reports the outcome read
 * from the static FacebookPoster.posted flag. Every step catches its own exceptions and hands them
 * to AppUtils.reportError.
 */
package jokes.fun.collection.Utilities;

import android.os.AsyncTask;

/**
 * Posts the pending message of a FacebookPoster to the Facebook wall in the
 * background and reports the result.
 *
 */
final class PostMessageTask extends AsyncTask {

    private final FacebookPoster poster;

    PostMessageTask(FacebookPoster facebookPoster) {
        poster = facebookPoster;
    }

    @Override
    protected final void onPreExecute() {

        try {
            poster.progressDialog.show();
            super.onPreExecute();
        } catch (Exception e) {
            AppUtils.reportError("AsyncPostMessage - onPreExecute\n" + e.getLocalizedMessage(),
                    poster.context, e, "AsyncPostMessage");
        }

    }

    @Override
    protected final Object doInBackground(Object... params) {

        try {
            // postToWall stores its outcome in FacebookPoster.posted rather than returning it;
            // onPostExecute reads that flag.
            poster.postToWall(poster.message);
        } catch (Exception e) {
            AppUtils.reportError("AsyncPostMessage - doinbackground\n" + e.getLocalizedMessage(),
                    poster.context, e, "MessageActivity");
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object results) {

        try {
            if (!FacebookPoster.posted) {
                AppUtils.showShortToast(poster.context, "Falied to post mesage on FB");
            } else {
                AppUtils.showShortToast(poster.context, "Message posted to your facebook wall!");
                // Only a share from a topic updates the share button and the Catalog listener;
                // publish clears sharing, and its button and listener may never have been set.
                if (poster.sharing) {
                    poster.button.setImageResource(poster.context.getResources().getIdentifier(
                            "@drawable/unshare_button", null, poster.context.getPackageName()));
                    poster.listener.setFeatured(true);
                }
            }
            poster.progressDialog.dismiss();
            super.onPostExecute(results);
        } catch (Exception e) {
            AppUtils.reportError("AsyncPostMessage - onPostExecute\n" + e.getLocalizedMessage(),
                    poster.context, e, "MessageActivity");
        }
    }

}
