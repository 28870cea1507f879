package jokes.fun.collection.Utilities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Install" button of the dialogs that offer another app: opens that app's store page.
 */
final class InstallListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final String packageName;

	InstallListener(Activity activity, String packageName) {
		this.activity = activity;
		this.packageName = packageName;
	}

	public final void onClick(DialogInterface dialog, int id) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id=" + packageName)));
	}
}
