package jokes.fun.collection.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

/**
 * "Share" button of the edit dialogs: sends the edited text to one messaging app, named by its
 * package.
 */
final class ShareTextConfirmListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final EditText text;
	private final String packageName;

	ShareTextConfirmListener(Activity activity, EditText text, String packageName) {
		this.activity = activity;
		this.text = text;
		this.packageName = packageName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text.getText().toString());
		send.setPackage(packageName);
		activity.startActivity(send);
	}
}
