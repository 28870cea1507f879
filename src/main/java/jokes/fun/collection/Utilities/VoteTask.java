/*
 * Sends a vote in three AsyncTask phases that share the VoteSubmitter's fields. onPreExecute shows
 * the progress dialog on the UI thread, and doInBackground calls countRecords with the stored
 * deviceId and choice, saving the returned code in result. onPostExecute dismisses the dialog and
 * shows a toast chosen by that code.
 */
package jokes.fun.collection.Utilities;

import android.os.AsyncTask;

import jokes.fun.collection.service.CollectionService;

final class VoteTask extends AsyncTask {
	final VoteSubmitter submitter;

	VoteTask(VoteSubmitter submitter) {
		this.submitter = submitter;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		try {
			submitter.api = new CollectionService();
			submitter.result = submitter.api.countRecords(submitter.deviceId,
					submitter.choice);
		} catch (Exception e) {
			// On any exception the result is forced to failureCode and the error is reported with
			// the submitter's context.
			submitter.result = submitter.failureCode;
			AppUtils.reportError("JokeSync - doinbackground - Vote\n"
					+ e.getLocalizedMessage(), submitter.context, e,
					"JokeVoting");
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object results) {
		super.onPostExecute(results);
		submitter.progressDialog.dismiss();

		// A result other than 1, 0 or 2 matches no branch, so the dialog closes without any toast.
		if (submitter.result == submitter.successCode)
			AppUtils.showToast(submitter.context, VoteMessages.voteSuccess);
		else if (submitter.result == submitter.failureCode)
			AppUtils.showToast(submitter.context, VoteMessages.voteFailure);
		else if (submitter.result == submitter.duplicateCode)
			AppUtils.showToast(submitter.context, VoteMessages.alreadyVoted);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		submitter.progressDialog.show();
	}
}
