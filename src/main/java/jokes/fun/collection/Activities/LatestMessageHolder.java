/*
 * Tag object carrying a row's joke text, id, position and share icon to the click handler.
 */
package jokes.fun.collection.Activities;

import android.widget.ImageView;

final class LatestMessageHolder {
	LatestMessageHolder(LatestSMSActivity activity) {this.activity = activity;}

	public String text;
	public long messageId;
	public int position;
	public ImageView image;
	final LatestSMSActivity activity;
}
