/*
 * Holds the shared state for one vote (context, progress dialog, device ID, choice and result) and
 * starts a VoteTask to submit it. VoteTask reads and writes these package-private fields and
 * compares result against the three codes declared here.
 */
package jokes.fun.collection.Utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.provider.Settings;

import jokes.fun.collection.R;
import jokes.fun.collection.service.CollectionService;

public final class VoteSubmitter {
	
	Context context;
	Activity activity;
	ProgressDialog progressDialog;
	CollectionService api;
	String deviceId = "";
	long choice = 0;
	int result = 0;
	
	/**
	 * Expected values of result as returned by countRecords; VoteTask.onPostExecute picks the
	 * toast message from them.
	 */
	final int successCode = 1;
	final int failureCode = 0;
	final int duplicateCode = 2;

	public VoteSubmitter(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
		// The dialog is built once per submitter and reused by each VoteTask, which shows it
		// before the request and dismisses it afterwards.
		progressDialog = new ProgressDialog(this.activity);
		progressDialog.setIndeterminate(true);
		progressDialog.setIcon(R.drawable.icon);
		progressDialog.setTitle("Please Wait");
		progressDialog.setMessage("Posting your vote...");
		progressDialog.setCancelable(true);

	}

	public final void vote(long voiceId) {
		// Without a network only a toast is shown and no task starts, so choice and deviceId keep
		// their earlier values.
		if (AppUtils.isNetworkAvailable(context)) {
			choice = voiceId;

			try {
				deviceId = Settings.System.getString(context
						.getContentResolver(), Settings.System.ANDROID_ID);
				// A null Android ID becomes "9999". If the lookup throws, deviceId keeps its
				// previous value, which is "" on first use.
				if (deviceId == null)
					deviceId = "9999";
			} catch (Exception e) {
			}

			VoteTask task = new VoteTask(this);
			task.execute(new Object[] { null });
		} else
			AppUtils.showToast(context, NetworkMessages.noConnectionMessage);
	}




}
