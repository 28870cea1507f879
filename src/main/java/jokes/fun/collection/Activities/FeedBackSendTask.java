/*
 * Sends the user's feedback in the background while the activity's progress dialog is shown, then
 * reports the outcome and returns to the main screen. doInBackground builds a FeedbackRequest from
 * device info and the activity's message and email fields, submits it, and stores the result in
 * the activity's sent flag. onPostExecute reads that flag to choose the toast and then starts
 * SMSCollectionActivity.
 */
package jokes.fun.collection.Activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;

import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.service.CollectionService;
import jokes.fun.collection.models.FeedbackRequest;

final class FeedBackSendTask extends AsyncTask {

	final FeedBackActivity activity;

	FeedBackSendTask(FeedBackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		try {
			FeedbackRequest request = new FeedbackRequest();
			request.setInfo(AppUtils.getSystemInfo(activity.context));
			request.setMessage(activity.messageText.getText().toString());
			request.setMobile("Android 1.0.3 - 6");
			// The device identifier is read through Settings.System using the Settings.Secure key
			// name.
			request.setUuid(Settings.System.getString(
					activity.context.getContentResolver(),
					Settings.Secure.ANDROID_ID));
			request.setEmail(activity.emailText.getText().toString());
			CollectionService service = new CollectionService();
			// If anything above throws, sent keeps its previous value, and that value decides
			// which toast is shown.
			activity.sent = service.submitFeedback(request);
		} catch (Exception ex) {
			AppUtils.reportError(
					"AsyncTask - doInBackgorud\n" + ex.getLocalizedMessage(),
					activity.context, ex, "FeedBackActivity");
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		try {
			activity.progressDialog.dismiss();
			if (activity.sent) {
				AppUtils.showToast(activity.context, "Thank your for your feedback!");
			} else {
				AppUtils.showToast(activity.context,
						"Sorry! Could not send feedback! Please try again");
			}
			super.onPostExecute(result);
			Intent takepic = new Intent(activity.getApplicationContext(),
					SMSCollectionActivity.class);
			// CLEAR_TOP reuses an SMSCollectionActivity already in the task and finishes the
			// activities above it, this one included.
			takepic.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			activity.startActivity(takepic);

		} catch (Exception ex) {
			AppUtils.reportError(
					"AsyncTask - onPostExecute\n" + ex.getLocalizedMessage(),
					activity.context, ex, "FeedBackActivity");
		}

	}

	@Override
	protected final void onPreExecute() {
		try {
			// The dialog is shown on the UI thread before doInBackground starts and is dismissed
			// first thing in onPostExecute.
			activity.progressDialog.show();
			super.onPreExecute();
		} catch (Exception ex) {
			AppUtils.reportError(
					"AsyncTask - onPreExecute\n" + ex.getLocalizedMessage(),
					activity.context, ex, "FeedBackActivity");
		}
	}
}
