/*
 * Handles picks from the picture screen's quick menu, dispatching on the chosen action's id. Ids 1
 * and 2 check that a messaging app's package is installed, record the action name on the activity
 * and open its share dialog. Id 3 downloads and shares the current image when the network is up.
 * The action string set here is what PictureShareTask later reads to choose its progress message
 * and intent target.
 */
package jokes.fun.collection.Activities;

import android.content.pm.PackageManager;
import android.widget.Toast;

import jokes.fun.collection.Utilities.ActionListener;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.NetworkMessages;
import jokes.fun.collection.Utilities.ShareMessages;

final class PictureShareMenuListener implements
        ActionListener {

    final SingleJokesPicture activity;

    PictureShareMenuListener(SingleJokesPicture singleJokesPicture) {
        activity = singleJokesPicture;
    }

    @Override
    public void onItemSelected(int position) {
        switch (activity.quickMenu.getAction(position).getId()) {
            // Ids other than 1, 2 and 3 do nothing.
            default:
                break;


            case 1: // '\001'
                //Whtasapp
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent; that
                    // lands in the outer catch, which shows the install toast instead of the
                    // dialog.
                    activity.getPackageManager().getPackageInfo(
                            "com.whatsapp",
                            PackageManager.GET_META_DATA);
                    try {
                        activity.action = "whatsapp";

                        activity.showShareDialog(
                                "Share on WhatsApp",
                                ShareMessages.shareWhatsAppPrompt);
                    } catch (Exception exception) {
                        // This inner catch covers failures while opening the dialog, so they are
                        // reported rather than being mistaken for a missing app.
                        exception.printStackTrace();
                        AppUtils.reportError("LazyAdapter - onClick - btn_copy_picture\n" + exception.getLocalizedMessage(), activity.context,
                                exception,
                                "PictureQuoteActivity");
                    }
                } catch (Exception exception) {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            "First Downlaod WhatsApp Please!!! ",
                            Toast.LENGTH_LONG).show();
                }
                break;

            case 2: // '\002'
                //Viber
                try {
                    // The same installed-package check as above, for the Viber package, with the
                    // same outer catch showing a toast.
                    activity.getPackageManager().getPackageInfo(
                            "com.viber.voip",
                            PackageManager.GET_META_DATA);
                    try {
                        activity.action = "viber";
                        activity.showShareDialog(
                                "Share on Viber",
                                ShareMessages.shareViberPrompt);
                    } catch (Exception exception1) {
                        exception1.printStackTrace();
                        AppUtils.reportError("LazyAdapter - onClick - btn_copy_picture\n" + exception1.getLocalizedMessage(), activity.context,
                                exception1,
                                "PictureQuoteActivity");
                    }
                } catch (Exception exception1) {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            "First Downlaod Viber Please!!! ",
                            Toast.LENGTH_LONG).show();
                }
                break;

            case 3: // '\003'
                //Share
                try {
                    // Without a connection only a toast appears and no task starts; the break
                    // inside the if keeps that toast from showing after a successful start.
                    if (AppUtils.isNetworkAvailable(activity.context)) {
                        // The current joke's subject serves as the download address for the task.
                        activity.imageUrl = activity.jokeItems[activity.position].getSubject();
                        activity.action = "share";
                        (new PictureShareTask(activity)).execute(new Object[] {
                                null
                        });
                        break;
                    }
                    AppUtils.showShortToast(
                            activity.context,
                            NetworkMessages.noConnectionMessage);
                } catch (Exception exception1) {
                    exception1.printStackTrace();
                    AppUtils.reportError("LazyAdapter - onClick - btn_share\n" + exception1.getLocalizedMessage(), activity.context,
                            exception1,
                            "SingleJokesPicture");
                }

                break;
        }
    }
}
