/*
 * Maps quick-menu action ids 1 to 7 on the message screen to actions on the shown joke: SMS,
 * plain-text share, clipboard copy, vote, speech setup and two app-specific share dialogs. Each
 * branch catches its own failures and either reports them through AppUtils.reportError or shows a
 * toast, so nothing propagates to the menu. Ids outside 1 to 7 do nothing. Voting reads
 * activity.jokes at activity.position, so that array must already be loaded.
 */
package jokes.fun.collection.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.widget.Toast;

import jokes.fun.collection.Utilities.ActionListener;
import jokes.fun.collection.Utilities.AppPackages;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.ShareMessages;
import jokes.fun.collection.Utilities.SpeechPlayer;
import jokes.fun.collection.Utilities.TextSpeaker;
import jokes.fun.collection.Utilities.VoteSubmitter;

final class MessageActionListener implements ActionListener {

	final MessageActivity activity;

	MessageActionListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int index) {
		// The switch keys on the action's id, not the tapped index, so menu order can change
		// without remapping these cases.
		switch (activity.quickMenu.getAction(index).getId()) {
		case 1:
			try {
				// An sms: URI with an empty number opens the messaging app with only the body
				// prefilled from messageText.
				Intent smsIntent = new Intent("android.intent.action.VIEW", Uri
						.fromParts("sms", "", null));
				smsIntent.putExtra("sms_body", activity.messageText.getText());
				activity.startActivity(smsIntent);
			} catch (Exception e) {
				// If no activity handles the SMS intent, startActivity throws and a web page is
				// opened instead.
				Intent intent = new Intent("android.intent.action.VIEW", Uri
						.parse("http://surl.pk/l1e5qM"));
				activity.startActivity(intent);
			}
			break;

		case 2:
			try {
				Intent textIntent = new Intent("android.intent.action.SEND");
				textIntent.setType("text/plain");
				textIntent.putExtra("android.intent.extra.TEXT", activity.messageText.getText());
				// The chooser lets the user pick any installed app that accepts text/plain.
				activity.startActivity(Intent.createChooser(textIntent, "Share Text"));
			} catch (Exception ex) {
				AppUtils.reportError("MessageActivity - onItemclick - ShareVia\n" + ex.getLocalizedMessage(),
						activity.context, ex, "MessageActivity");
			}
			break;

		case 3:
			try {
				// Uses the older android.text.ClipboardManager, which stores plain text through
				// setText.
				ClipboardManager clip = (ClipboardManager) activity.getSystemService("clipboard");
				clip.setText(activity.messageText.getText());
				AppUtils.showToast(activity.context, "Joke Copied");
			} catch (Exception e) {
				AppUtils.reportError("MessageActivity - onItemclick - Copy text\n" + e.getLocalizedMessage(),
						activity.context, e, "MessageActivity");
			}
			break;

		case 4:
			try {
				VoteSubmitter vs = new VoteSubmitter(activity.context, activity);
				vs.vote(activity.jokes[activity.position].getCatalogId());
			} catch (Exception e) {
				AppUtils.reportError("MessageActivity - onItemclick - Vote\n" + e.getLocalizedMessage(),
						activity.context, e, "MessageActivity");
			}
			break;

		case 5:
			try {
				// The readertold preference gates speech setup. Once it is true, this case does
				// nothing.
				boolean tmp = PreferenceManager.getDefaultSharedPreferences(activity.context).getBoolean(
						"readertold", false);
				if (!tmp) {
					activity.showSpeechDialog();
					boolean cpyWebTTs = PreferenceManager.getDefaultSharedPreferences(activity.context)
							.getBoolean("chk_goolewebtts", false);
					// chk_goolewebtts chooses the speech helper. Only the TextSpeaker path asks
					// the engine to check its voice data, with the result coming back to the
					// activity under request code 555.
					if (cpyWebTTs) {
						activity.webTts = new SpeechPlayer(activity.context);
					} else {
						activity.googleTts = new TextSpeaker(activity.context);
						// ask the TTS engine to check its voice data
						try {
							Intent intent = new Intent();
							intent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
							activity.startActivityForResult(intent, 555);
						} catch (Exception ea) {
						}
					}
				}

			} catch (Exception e) {
				AppUtils.reportError("MessageActivity - onItemclick - Vote\n" + e.getLocalizedMessage(),
						activity.context, e, "MessageActivity");
			}
			break;

		case 6:
			try {
				// getPackageInfo throws when the package is not installed. That lands in the outer
				// catch and shows the install toast instead of the dialog.
				activity.getPackageManager().getPackageInfo("com.whatsapp",
						PackageManager.GET_META_DATA);

				try {
					// pendingText keeps the text on the activity so the share dialog's later
					// handlers can read it.
					activity.pendingText = activity.messageText.getText().toString();
					activity.showShareDialog(activity.pendingText, "Share on WhatsApp",
							ShareMessages.shareJokeWhatsAppPrompt, AppPackages.whatsAppPackage);
				} catch (Exception ex) {
					AppUtils.reportError(
							"MessageActivity - onItemclick - ShareVia\n" + ex.getLocalizedMessage(), activity.context, ex,
							"MessageActivity");
				}

			} catch (Exception e) {

				Toast.makeText(activity.getApplicationContext(), "First Install WatsApp Pleas!!! ",
						Toast.LENGTH_LONG).show();
			}
			break;

		case 7:
			try {
				// Same installation check as case 6, for the second messaging package.
				activity.getPackageManager().getPackageInfo("com.viber.voip",
						PackageManager.GET_META_DATA);

				try {
					activity.pendingText = activity.messageText.getText().toString();
					activity.showShareDialog(activity.pendingText, "Share on Viber",
							ShareMessages.shareJokeViberPrompt, AppPackages.viberPackage);
				} catch (Exception ex) {
					AppUtils.reportError(
							"MessageActivity - onItemclick - ShareVia\n" + ex.getLocalizedMessage(), activity.context, ex,
							"MessageActivity");
				}

			} catch (Exception e) {

				Toast.makeText(activity.getApplicationContext(), "First Install Viber Please!!! ",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
