/*
 * Counts the records in JokesDatabase in the background while SettingsActivity's loading dialog is
 * shown, keeps the total in count and dismisses the dialog when done.
 */
package jokes.fun.collection.Activities;

import android.os.AsyncTask;

import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;

final class FirstTimeAppTask extends AsyncTask
{

	@Override
	protected Object doInBackground(Object... params)
	{
		
		JokesDatabase	database;
		database = new JokesDatabase(
		activity.context);
		
		try
		{
		// If countRecords throws, the error is reported and count stays 0.
		this.count = database.countRecords();
		}
		catch(Exception e)
		{
			AppUtils.reportError("FirstTimeAPP - doInBackground\n" +
									e.getLocalizedMessage(), 
									this.activity.context, e,
									"SettingsActivity");
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		activity.loadingDialog.
		dismiss();
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute()
	{
		activity.loadingDialog.show();
		super.onPreExecute();
	}
	
	FirstTimeAppTask(SettingsActivity activity)
	{
		this.activity = activity;
	}
	
	final SettingsActivity activity;
	long count = 0;

}
