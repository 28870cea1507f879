/*
 * Handles a choice from LatestSMSActivity's quick share menu, acting on the text the adapter
 * stored in pendingText. The chosen action's id picks the route: 1 opens the system share chooser
 * for plain text. Ids 2 and 3 first check that a messaging app's package is installed, then open
 * the activity's custom share dialog with that app's prompt and package. Any other id does
 * nothing.
 */
package jokes.fun.collection.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import jokes.fun.collection.Utilities.ActionListener;
import jokes.fun.collection.Utilities.AppPackages;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.ShareMessages;

final class ShareItemClickListener implements ActionListener
{
	ShareItemClickListener(LatestSMSActivity activity) {this.activity = activity;}

	@Override
	public final void onItemSelected(int position) 
	{
		// Dispatch uses the action's id, not its position, so reordering menu entries does not
		// change which branch runs.
		switch(activity.quickMenu.getAction(position).getId())
		{
		case 1:
			try{
				// ACTION_SEND with a text/plain type, wrapped in a chooser so the user picks the
				// receiving app each time.
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
		    	share.setType("text/plain");

		        // Add data to the intent, the receiving app will decide what to do with it.
		    	share.putExtra(Intent.EXTRA_TEXT, activity.pendingText);

		        activity.startActivity(Intent.createChooser(share, "Share Text"));
			}
			catch(Exception ex)
			{
				AppUtils.reportError("MessageActivity - onItemclick - ShareVia"+ "\n" + ex.getLocalizedMessage(), 
						activity.context, ex, "MessageActivity");
			}
			break;
		case 2:
			try{
				// Throws when WhatsApp is not installed
				PackageManager packageManager = activity.getPackageManager();
				activity.getPackageManager();
				// getPackageInfo throws NameNotFoundException when the package is absent, and the
				// outer catch turns that into an install prompt.
				packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
	        	try{
        			// busy is set false in this branch and true in the other app's branch before
        			// the dialog opens.
        			activity.busy = false;
        			activity.showCustomShareDialog(activity.pendingText, "Share on WhatsApp", ShareMessages.shareJokeWhatsAppPrompt, AppPackages.whatsAppPackage);
	        	}
	        	catch(Exception ex)
	    		{
	    			// Dialog errors are reported on their own so they are not mistaken for a
	    			// missing app.
	    			AppUtils.reportError("MessageActivity - onItemclick - ShareVia"+ "\n" + ex.getLocalizedMessage(), 
	    					activity.context, ex, "MessageActivity");
	    		}
			}
			catch(Exception ex)
			{
				Toast.makeText(activity.getApplicationContext(), "First Install WatsApp Please!!! ", Toast.LENGTH_LONG).show();
			}
			break;
		case 3:
			try{
				// Throws when Viber is not installed
				PackageManager packageManager = activity.getPackageManager();
				activity.getPackageManager();
				// Same installed check as above, for the other app's package; absence falls
				// through to the toast below.
				packageManager.getPackageInfo("com.viber.voip", PackageManager.GET_META_DATA);
	        	try
				{
        			activity.busy = true;
        			activity.showCustomShareDialog(activity.pendingText, "Share on Viber", ShareMessages.shareJokeViberPrompt ,AppPackages.viberPackage);
				}
				catch(Exception ex)
				{
					AppUtils.reportError("MessageActivity - onItemclick - ShareVia"+ "\n" + ex.getLocalizedMessage(), 
							activity.context, ex, "MessageActivity");
				}
			}
			catch(Exception ex)
			{
				Toast.makeText(activity.getApplicationContext(), "First Install Viber Please!!! ", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}



	final LatestSMSActivity activity;
}
