/*
 * Feedback form where the user enters an email and a message. The send button starts
 * FeedBackSendTask, passing this activity, only when both fields pass their checks and a network
 * is available; otherwise a toast names what is missing. onCreate loads the ads, sets up a
 * non-cancelable "Sending..." progress dialog, wires the home, send and clear buttons, and focuses
 * the email field while keeping the soft keyboard hidden. Errors in each handler are passed to
 * AppUtils.reportError with the application context.
 */
package jokes.fun.collection.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AdManager;
import jokes.fun.collection.Utilities.AppUtils;

public class FeedBackActivity extends Activity implements View.OnClickListener {

	/**
	 * Configured in onCreate but never shown in this class.
	 */
	ProgressDialog progressDialog;
	EditText messageText, emailText;
	Button sendButton, clearButton;
	Context context;
	ImageButton homeButton;
	AdManager adHelper = new AdManager();
	boolean sent = false;
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {

			case R.id.btn_home_feed:
				Intent intent = new Intent(getApplicationContext(),
						SMSCollectionActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case R.id.btn_feedback_send:
				// Checks run in this order: email, then message, then network. With both fields
				// empty, only "Enter Valid Email" appears. The email check only requires non-empty
				// text, so "a" passes.
				if (emailText.getText().toString().length() > 0) {
					
					// Only an exactly empty message is rejected; a message of a single space
					// passes.
					if (!messageText.getText().toString().equals("")) {
						// If no network is available, nothing is sent and the form keeps its text.
						if (AppUtils.isNetworkAvailable(getBaseContext()))
							new FeedBackSendTask(this)
									.execute(new Object[] { null });
						else
							AppUtils.showToast(getApplication()
									.getApplicationContext(),
									"No network available");
					} else
						AppUtils.showToast(getApplication()
								.getApplicationContext(), "Enter Message");
				}
				else
					AppUtils.showToast(getApplication()
							.getApplicationContext(), "Enter Valid Email");
				break;
			case R.id.btn_feedback_clear:
				// Clear empties only the message and leaves the email as typed.
				messageText.setText("");
				break;
				
			}
		} catch (Exception ex) {
			AppUtils.reportError("FeedBackActivity - OnClick"
					+ '\n' + ex.getLocalizedMessage(),
					getApplication().getApplicationContext(), ex, "FeedBackActivity");

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.feedback);
			context = getApplication().getApplicationContext();
			LinearLayout adMobLayout = (LinearLayout) findViewById(R.id.ad_feedback);
			adHelper.loadBannerAd(adMobLayout, this);
			try {
				adHelper.showInterstitialAd(this);

			} catch (Exception e) {

			}
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setIcon(R.drawable.icon);
			progressDialog.setTitle("Please Wait");
			progressDialog.setMessage("Sending...");
			progressDialog.setCancelable(false);
			homeButton = (ImageButton) findViewById(R.id.btn_home_feed);
			homeButton.setOnClickListener(this);

			sendButton = (Button) findViewById(R.id.btn_feedback_send);
			sendButton.setOnClickListener(this);
			clearButton = (Button) findViewById(R.id.btn_feedback_clear);
			clearButton.setOnClickListener(this);
			messageText = (EditText) findViewById(R.id.edt_feedbck);
			emailText= (EditText) findViewById(R.id.edt_feedbck_email);
			// The email field takes focus, but the soft keyboard stays hidden until the user taps
			// a field.
			emailText.requestFocus();
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} catch (Exception ex) {
			AppUtils.reportError("FeedBackActivity - OnCreate \n"
					+ ex.getLocalizedMessage(),
					getApplication().getApplicationContext(), ex, "FeedBackActivity");

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// Back just finishes; returning true skips the default key handling.
				finish();
				return true;
			} catch (Exception ex) {
				AppUtils.reportError("FeedBackActivity - onKeyDown"
						+ '\n' + ex.getLocalizedMessage(),
						getApplication().getApplicationContext(), ex, "FeedBackActivity");

			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onStart() {
		try {
			super.onStart();
			AppUtils.registerAnalytics(this, this);

		} catch (Exception ex) {

			AppUtils.reportError("FeedBackActivity - onStart\n"
					+ ex.getLocalizedMessage(), getApplication()
					.getApplicationContext(), ex, "FeedBackActivity");
		}
	}

	@Override
	protected void onStop() {
		try {

			super.onStop();
			com.google.analytics.tracking.android.p.a((Context) this).a();
		} catch (Exception ex) {

			AppUtils
					.reportError("FeedBackActivity - onStop\n"
							+ ex.getLocalizedMessage(), getApplication()
							.getApplicationContext(), ex, "FeedBackActivity");

		}
	}
}
