package jokes.fun.collection.Utilities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Install" button of the Best Quotes & Sayings dialog: opens the app's store page.
 */
final class InstallListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	InstallListener(Activity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id=best.quotes.sayings.free")));
	}
}
