/*
 * Forwards every touch to MessageActivity's gestureDetector and reports the event handled only
 * when the detector consumes it.
 */
package jokes.fun.collection.Activities;

import android.view.MotionEvent;
import android.view.View;

final class MessageTouchListener implements View.OnTouchListener
{
	MessageTouchListener(MessageActivity activity) {this.activity = activity;}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}

	final MessageActivity activity;
}
