/*
 * Lists the latest messages and offers ways to share them or the app itself. onCreate sets up the
 * ads, a progress dialog whose text depends on a first-run preference flag, the home and share-app
 * buttons, and a popup quick menu of three share actions, then starts LoadLatestMessagesTask. The
 * two dialog builders each inflate a fresh editable text field and store it in messageEdit, so
 * that field always points to the most recently built dialog. Back closes the cursor before
 * finishing, and the lifecycle methods pause, resume and destroy the banner view.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.ActionItem;
import jokes.fun.collection.Utilities.ActionPopupWindow;
import jokes.fun.collection.Utilities.AdManager;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.ShareMessages;
import jokes.fun.collection.database.JokesDatabase;
import jokes.fun.collection.models.Catalog;

public class LatestSMSActivity extends ListActivity implements View.OnClickListener {

	
	AdManager adHelper = new AdManager();
	JokesDatabase store;
	Cursor cursor;
	LatestMessagesAdapter adapter;
	/***
	 * TextEdit for the message
	 */
	EditText messageEdit;
	long loadedAt = 0;

	int[] selectedIds;

	
	
	ImageView imageView;
	ImageView previewImage = null;
	
	/***
	 * Application context
	 */
	Context context;
	
	
	int count = 0;
	

	ProgressDialog progressDialog;
	
	

	
	boolean busy = false;
	
	String pendingText = "";
	
	Catalog[] items;
	ImageButton homeButton;
	ImageButton shareButton;



	
	/**
	 * Writes the length and a part count into the label. For example, a length of 200 falls in 161
	 * to 306, so the label reads "(200/2)", and a length of 0 gives "(0/1)". Lengths above 918
	 * match no branch and leave the label unchanged.
	 */
	static void updateCharCount(int length, TextView label) {
		if (length <= 160) {
			label.setText("(" + String.valueOf(length) + "/1)");
		} else if (length > 160 && length <= 306) {
			label.setText("(" + String.valueOf(length) + "/2)");
		} else if (length > 306 && length <= 459) {
			label.setText("(" + String.valueOf(length) + "/3)");
		} else if (length > 459 && length <= 612) {
			label.setText("(" + String.valueOf(length) + "/4)");
		} else if (length > 612 && length <= 765) {
			label.setText("(" + String.valueOf(length) + "/5)");
		} else if (length > 765 && length <= 918) {
			label.setText("(" + String.valueOf(length) + "/6)");
		}
	}
	
	/**
	 * Each call replaces messageEdit with the new dialog's field. The position is handed to
	 * MessageSaveClickListener so that saving can refer back to the chosen message.
	 */
	final void showShareDialog(String text, long position) {

		LayoutInflater inflater = LayoutInflater.from(this);
		View outerView = inflater.inflate(R.layout.fbdialog, null);
		messageEdit = (EditText) outerView.findViewById(R.id.edt_usermsg);
		messageEdit.setText(text);

		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setIcon(R.drawable.icon);
		adb.setTitle("Share on Facebook");
		adb.setView(outerView);
		adb.setPositiveButton("Share", new MessageSaveClickListener(this, position));
		adb.setNegativeButton("Cancle", new DismissClickListener(this));
		AlertDialog adTest = adb.create();
		adb.show();

	}	final void showCustomShareDialog(String text, String title, String positive, String negative) {

		// The parameter named positive becomes the dialog message, and the one named negative goes
		// to ShareTextConfirmListener together with the edit field. Neither is used as a button
		// label.
		LayoutInflater inflater = LayoutInflater.from(this);
		View outerView = inflater.inflate(R.layout.fbdialog, null);
		messageEdit = (EditText) outerView.findViewById(R.id.edt_usermsg);
		messageEdit.setText(text);

		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setIcon(R.drawable.icon);
		adb.setTitle(title);
		adb.setMessage(positive);
		adb.setView(outerView);
		adb.setPositiveButton("Share", new ShareTextConfirmListener(this, messageEdit, negative));
		adb.setNegativeButton("Cancel", new CancelClickListener(this));
		AlertDialog adTest = adb.create();
		adb.show();
		
	}
	
	/***
	 * Called from OnClick method
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		try{
		switch (view.getId()) {
		case R.id.btn_fashreapp_latest:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Share on Facebook");
			builder.setMessage(ShareMessages.fbShareAppPrompt);
		
			// ConfirmSendClickListener runs the share only if the user confirms. The prompt text
			// comes from ShareMessages.
			builder.setPositiveButton("Share", new ConfirmSendClickListener(this));
			builder.setNegativeButton("Cancel", new DismissDialogListener(this));
				
				builder.show();
			
			break;

		case R.id.btn_home_latest:
			Intent adImageViewer = new Intent(getApplicationContext(), SMSCollectionActivity.class);
			// CLEAR_TOP returns to an existing SMSCollectionActivity instead of stacking a new
			// one.
			adImageViewer.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(adImageViewer);
			break;
				
		}
		}catch(Exception ex)
		{
			AppUtils.reportError("LatestSMSActivity - onclick\n" + ex.getLocalizedMessage(), context, ex, "LatestSMSActivity");
		}
		
	}
	
	/***
	 * Called when the activity is created
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		try
		{
		super.onCreate(bundle);
		setContentView(R.layout.latestsms);
		
		LinearLayout adLayout = (LinearLayout)findViewById(R.id.ad_latest);

		adHelper.loadBannerAd(adLayout, this);
		
		
		try
		{
			// A failing interstitial is ignored, so that the rest of the setup still runs.
			adHelper.showInterstitialAd(this);
			}
		catch(Exception ex)
		{
			//Failed to display interstitial ad
		}
		
		progressDialog  = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setIcon(R.drawable.icon);
		progressDialog.setTitle("Please Wait");
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	  
		// When the "firsttime" key is missing it reads as "1". The first run then writes "2" with
		// commit, which saves the value at once, so every later run shows "Loading..." instead.
		String isFirstTimeUse = settings.getString("firsttime", "1");
	  
	  
		if(isFirstTimeUse.equals("1")) 
		{ 
			progressDialog.setMessage("Configuring for first time...");
			settings.edit().putString("firsttime", "2").commit();
		} 
		else
		{
	    	  progressDialog.setMessage("Loading...");
		}
	    
		// onCreate only configures the dialog. It never calls show() here.
		progressDialog.setCancelable(false);

		homeButton = (ImageButton)findViewById(R.id.btn_home_latest);
		homeButton.setOnClickListener(this);
		
		shareButton = (ImageButton)findViewById(R.id.btn_fashreapp_latest);
		shareButton.setOnClickListener(this);
		
		
		context = this.getApplication().getBaseContext();
		
	
		try
		{
			// The ids 1, 2 and 3 identify the actions to ShareItemClickListener. The items are
			// added in the order 1, 3, 2, so the ids do not follow the insertion order.
			ActionItem facebookItem 	= new ActionItem(1, "Share", getResources().getDrawable(R.drawable.ico_share_btn));
			ActionItem whatsAppItem 	= new ActionItem(2, "Send to WhatsApp", getResources().getDrawable(R.drawable.watsapp));
			ActionItem viberItem 		= new ActionItem(3, "Send to Viber", getResources().getDrawable(R.drawable.viber));
			
			facebookItem.clearDirty();
	    	whatsAppItem.clearDirty();
	    	viberItem.clearDirty();
	    	
			quickMenu = new ActionPopupWindow(this);
			quickMenu.addActionItem(facebookItem);
			quickMenu.addActionItem(viberItem);
			quickMenu.addActionItem(whatsAppItem);
	
			//setup the action item click listener
			quickMenu.setActionListener(new ShareItemClickListener(this));
			quickMenu.setDismissListener(new LatestSmsListener(this));
		} catch(Exception ex)
		{
				// This inner catch keeps a failing quick menu from stopping the message load that
				// follows.
				AppUtils.reportError("MessageActivity - InitializeQuickMenu\n" + ex.getLocalizedMessage(), context, ex, "MessageActivity");
		}
 
	    // The load starts last, after the buttons, context and quick menu are set up.
	    new LoadLatestMessagesTask(this).execute(new Void[] {null});
	    
		}catch(Exception ex)
		{
			AppUtils.reportError("LatestSMSActivity - onCreate\n" + ex.getLocalizedMessage(), context, ex, "LatestSMSActivity");
		}
		
	}
	
	/***
	 * Called when the activity is destroyed
	 */
	@Override
	protected void onDestroy() {
		try
		{
			// The ad view is destroyed only when one exists. Otherwise adHelper is kept.
			if  (adHelper.getAdView()!=null)
			{
				adHelper.getAdView().destroy();
				adHelper = null;
			}	
			

			super.onDestroy();
		}
		catch(Exception ex)
		{
			AppUtils.reportError("LatestSMSActivity - onDestroy \n" + ex.getLocalizedMessage(), context, ex, "LatestSMSActivity");
		}
	}
	
	/***
	 * Called when a hardware key is pressed
	 * @param keyCode
	 * @param keyEvent
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try
			{
				// Back closes the cursor before finishing. If that throws, the error is reported
				// and the key falls through to the default handling.
				if(cursor != null && !cursor.isClosed()) 
				{
					cursor.close();				
				}
				finish();
				return true;
				}
			catch(Exception ex)
			{
				AppUtils.reportError("LatestSMSActivity - onKeyDown\n" + ex.getLocalizedMessage(), context, ex, "LatestSMSActivity");
			}
		}
		return super.onKeyDown(keyCode, keyEvent);
	}
	
	/***
	 * Called when the activity is paused
	 */
	@Override
	protected void onPause() {
		// The banner is paused whenever the activity leaves the foreground. onResume resumes the
		// same view.
		if  (adHelper.getAdView()!=null)
		{
			adHelper.getAdView().pause();
		}		super.onPause();
	}
	
	/***
	 * Called when the activity in resumed
	 */
	@Override
	protected void onResume() {
		try
		{
			if  (adHelper.getAdView()!=null)
			{
				adHelper.getAdView().resume();
			}	
			
		super.onResume();
		}
		catch(Exception ex)
		{
			AppUtils.reportError("AuthorsActivity - onResume \n" + ex.getLocalizedMessage(), context, ex, "AuthorsActivity");
		}
	}
	
	@Override
	protected void onStart() {
		try
		{
			super.onStart();
			// Analytics registration happens after the superclass start, each time the activity
			// becomes visible.
			AppUtils.registerAnalytics(this, this);
		}
		catch(Exception ex)
		{
			AppUtils.reportError("LatestSMSActivity - onstart\n" + ex.getLocalizedMessage(), context, ex, "LatestSMSActivity");
		}
	}
	@Override
	protected void onStop() {
		try
		{
			super.onStop();
			com.google.analytics.tracking.android.p.a((Context) this).a();
		}
		catch(Exception ex)
		{
			AppUtils.reportError("LatestSMSActivity - onStop\n" + ex.getLocalizedMessage(), context, ex, "LatestSMSActivity");
		}
	}

	

	/**
	 * This field is declared last but is still initialised to null before onCreate runs. onCreate
	 * then replaces it with the built popup.
	 */
	ActionPopupWindow quickMenu = null;	
	
}
