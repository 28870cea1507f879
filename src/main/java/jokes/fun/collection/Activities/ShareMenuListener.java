/*
 * Handles the favorite-SMS quick menu by the id of the selected action. Id 1 opens a plain-text
 * share chooser. Ids 2 and 3 first confirm that WhatsApp or Viber is installed and then open the
 * activity's share dialog for that package. Any other id does nothing.
 */
package jokes.fun.collection.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import jokes.fun.collection.Utilities.ActionListener;
import jokes.fun.collection.Utilities.AppPackages;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.ShareMessages;

final class ShareMenuListener implements ActionListener{

	final FavoriteSMSActivity smsActivity;

	ShareMenuListener(FavoriteSMSActivity smsActivity)
	{
		this.smsActivity = smsActivity;
	}
	
	@Override
	public final void onItemSelected(final int index) {
		switch (smsActivity.quickMenu.getAction(index).getId()) 
		{
		case 1:
			
			try
			{
				final Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, smsActivity.message);
				smsActivity.startActivity(Intent.createChooser(shareIntent, "Share Text"));
			}
			catch(Exception e)
			{
				AppUtils.reportError("MessageActivity - onItemclick - ShareVia\n" +
						e.getLocalizedMessage(), smsActivity.context, e, "MessageActivity");
			}
			break;
		case 2:
			try {
				// getPackageInfo throws when the package is missing; the outer catch shows the
				// install toast and no dialog opens.
				final PackageManager packageManager = smsActivity.getPackageManager();
				smsActivity.getPackageManager();
				packageManager.getPackageInfo("com.whatsapp",
						PackageManager.GET_META_DATA);
				try {
	
					// Set to false for WhatsApp here, but to true for Viber below.
					smsActivity.shared = false;
					smsActivity.showShareDialog(smsActivity.message, "Share on WhatsApp",
							ShareMessages.shareJokeWhatsAppPrompt, AppPackages.whatsAppPackage);
	
				} catch (Exception ex) {
					AppUtils.reportError("MessageActivity - onItemclick - ShareVia\n" +
							ex.getLocalizedMessage(), smsActivity.context, ex, "MessageActivity");
				}
			} catch (Exception e) {
				Toast.makeText(smsActivity.getApplicationContext(),
						"First Install WatsApp Please!!! ",
						Toast.LENGTH_LONG).show();
			}
			break;
		case 3:
			try {
				final PackageManager packageManager = smsActivity.getPackageManager();
				smsActivity.getPackageManager();
				packageManager.getPackageInfo("com.viber.voip",
						PackageManager.GET_META_DATA);
				try {

					smsActivity.shared = true;
					
					smsActivity.showShareDialog(smsActivity.message, "Share on Viber",
							ShareMessages.shareJokeViberPrompt, AppPackages.viberPackage);
					
				} catch (Exception ex) {
					AppUtils.reportError("MessageActivity - onItemclick - ShareVia\n" + ex.getLocalizedMessage()
							, smsActivity.context, ex, "MessageActivity");
				}
			} catch (Exception e1) {
				Toast.makeText(smsActivity.getApplicationContext(),
						"First Install Viber Please!!! ", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
