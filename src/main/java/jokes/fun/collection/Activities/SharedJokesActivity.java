/*
 * Runs a list screen of shared jokes, with banner and interstitial ads, a home button and a button
 * that offers to share the app on Facebook. onCreate sets up a progress dialog that the user
 * cannot cancel and starts SharedJokesLoadTask with this activity. The fields are package-private,
 * so the load task and the dialog listeners, which are all given this activity, can reach them.
 * The two buttons send their clicks to onClick, which switches on the view id. Back-key handling
 * closes the cursor before the activity finishes.
 */
package jokes.fun.collection.Activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AdManager;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.FacebookMessages;
import jokes.fun.collection.Utilities.PreferenceKeys;
import jokes.fun.collection.database.JokesDatabase;

public class SharedJokesActivity extends ListActivity implements View.OnClickListener {
	JokesDatabase favoriteStore;
	SharedJokesAdapter pendingTask;
	ImageButton homeButton;
	ImageButton shareButton;
	/**
	 * Closed on the back key if it is still open.
	 */
	Cursor cursor;
	Context context;
	int[] indexes;
	ProgressDialog progressDialog;
	long startTime = 0;
	int index = 0;
	EditText messageInput;
	ImageButton selectedButton = null;
	AdManager adManager = new AdManager();
	boolean initialized = false;

	// shows the text length and the number of SMS parts it takes
	static void setPageLabel(int totalLength, TextView label) {
		// Parts are 160 characters for a single message, then 153 each, so the limits run 306,
		// 459, 612, 765 and 918. For example, 200 gives "(200/2)" and 460 gives "(460/4)".
		// Negative or zero lengths take the first branch. Lengths above 918 match no branch, so
		// the label keeps its previous text.
		if (totalLength <= 160) {
			label.setText("(" + String.valueOf(totalLength) + "/1)");
		} else if (totalLength > 160 && totalLength <= 306) {
			label.setText("(" + String.valueOf(totalLength) + "/2)");
		} else if (totalLength > 306 && totalLength <= 459) {
			label.setText("(" + String.valueOf(totalLength) + "/3)");
		} else if (totalLength > 459 && totalLength <= 612) {
			label.setText("(" + String.valueOf(totalLength) + "/4)");
		} else if (totalLength > 612 && totalLength <= 765) {
			label.setText("(" + String.valueOf(totalLength) + "/5)");
		} else if (totalLength > 765 && totalLength <= 918) {
			label.setText("(" + String.valueOf(totalLength) + "/6)");
		}
	}
	
	/**
	 * The edit box is kept in messageInput rather than a local, so code holding this activity can
	 * read the text the user edited after this method returns. The Share and Cancel buttons get
	 * listeners built with this activity.
	 */
	final void showShareDialog(String message){
		final LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.fbdialog, null);
        this.messageInput = (EditText) textEntryView.findViewById(R.id.edt_usermsg);
        this.messageInput.setText(message);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("Share on Facebook");
		builder.setView(textEntryView);
		builder.setPositiveButton("Share",
				new SharedJokesSaveListener(this));
		builder.setNegativeButton("Cancel",
				new SharedJokesCancelListener(this));
		builder.create();
		builder.show();
	}

	@Override
	public void onClick(View view) {
		// Any exception from either button is passed to AppUtils.reportError instead of ending the
		// activity.
		try {
			switch (view.getId()) {
			case R.id.btn_fashreapp_shared:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Share on Facebook");
				builder.setMessage(FacebookMessages.fbShareAppPrompt);
				builder.setPositiveButton("Share", new SharedJokesShareListener(this));
				builder.setNegativeButton("Cancel", new SharedJokesNoOpListener(this));
				builder.show();
				break;
			
				
			case R.id.btn_home_shared:
				Intent intent = new Intent(getApplicationContext(),
						SMSCollectionActivity.class);
				// With CLEAR_TOP, if SMSCollectionActivity is already in the back stack, the
				// activities above it are finished and it is brought forward instead of a second
				// copy being stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
				
			}
		} catch (Exception ex) {
			AppUtils.reportError("SharedJokesActivity - onClick\n"
					+ ex.getLocalizedMessage(), context, ex,
					"SharedJokesActivity");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// Assigned first, so error reports from the catch below carry a context if a later
			// step fails.
			context = this.getApplication().getBaseContext();
			super.onCreate(savedInstanceState);
			setContentView(R.layout.sharedjoke);
			// initialize all view items
			LinearLayout adLayout = (LinearLayout) this.findViewById(R.id.ad_fav);
			adManager.loadBannerAd(adLayout, this);
			// A failing interstitial is swallowed so that it cannot stop the rest of the screen
			// being set up.
			try{
				adManager.showInterstitialAd(this);
			}
			catch(Exception ex){ }
			
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setIcon(R.drawable.icon);
			progressDialog.setTitle("Please Wait");
			SharedPreferences previewPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			// The default of "1" applies when nothing is stored, so a fresh install sees the
			// first-time message, and "2" is then written back.
			String firstTime = previewPreferences.getString(PreferenceKeys.firstTimeKey, "1");
			if (firstTime.equals("1")){
				progressDialog.setMessage("Configuring for first time...");
				previewPreferences.edit().putString("firsttime", "2").commit();
			}
			else
				progressDialog.setMessage("Loading...");
			// The dialog cannot be cancelled, so the user cannot dismiss it while the load is
			// running.
			progressDialog.setCancelable(false);
			homeButton = (ImageButton) this.findViewById(R.id.btn_home_shared);
			homeButton.setOnClickListener(this);
			shareButton = (ImageButton) this.findViewById(R.id.btn_fashreapp_shared);
			shareButton.setOnClickListener(this);
			// call load data asynchronously
			new SharedJokesLoadTask(this).execute((Void) null);
		} catch (Exception ex) {
			AppUtils.reportError("SharedJokeActivity - onCreate\n"
					+ ex.getLocalizedMessage(), context, ex,
					"SharedJokeActivity");
		}
	}

	@Override
	protected void onDestroy() {
		try{
			// adManager is set to null only when an ad view existed and was destroyed.
			if(adManager.getAdView() != null){
				adManager.getAdView().destroy();
				adManager = null;
			}
				super.onDestroy();
			}
		catch(Exception ex){
			AppUtils.reportError("SharedJokeActivity - onDestroy\n" + ex.getLocalizedMessage(), context, ex, "SharedJokeActivity");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back event. If closing the cursor or finishing throws, the
		// error is reported and the key falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				if(cursor != null){
					if(!cursor.isClosed())
					cursor.close();
				}
				finish();
				return true;
			} catch (Exception ex) {
				AppUtils.reportError("SharedJokesActivity - onKeyDown\n"
						+ ex.getLocalizedMessage(), context, ex,
						"SharedJokesActivity");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Pauses the banner ad while the activity is not in the foreground, and onResume resumes
		// it.
		if(adManager.getAdView() != null)adManager.getAdView().pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		try{
			if(adManager.getAdView() != null)adManager.getAdView().resume();
			
			super.onResume();
		}
		catch(Exception ex){
		 AppUtils.reportError("AuthorsActivity - onResume \n" + ex.getLocalizedMessage(), context, ex, "AuthorsActivity");
		}
	}
	
	@Override
	protected void onStart() {
		try {
			super.onStart();
			AppUtils.registerAnalytics(SharedJokesActivity.this, this);
		} catch (Exception ex) {
			AppUtils.reportError("SharedJokeActivity - onStart\n"
					+ ex.getLocalizedMessage(), context, ex,
					"SharedJokeActivity");
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			com.google.analytics.tracking.android.p.a((Context) this).a();
		} catch (Exception ex) {
			AppUtils.reportError("SharedJokesActivity - onStop\n"
					+ ex.getLocalizedMessage(), context, ex,
					"SharedJokesActivity");
		}
	}
}
