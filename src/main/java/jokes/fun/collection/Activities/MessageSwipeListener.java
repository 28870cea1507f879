/*
 * Turns horizontal flings on the message screen into moving between jokes. Each qualifying fling
 * animates the view flipper and steps activity.position with wraparound over jokeCount. It then
 * refreshes the text, length label, icons and header from the activity's joke data. Exceptions in
 * either branch are swallowed, and the method returns true in every case, so the gesture is always
 * reported as consumed.
 */
package jokes.fun.collection.Activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

import jokes.fun.collection.Utilities.AppUtils;

final class MessageSwipeListener extends GestureDetector.SimpleOnGestureListener {

	final MessageActivity activity;

	MessageSwipeListener(MessageActivity activity) {
		this.activity = activity;
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		try {
			// A left swipe needs the start x to exceed the end x by more than 120 and a horizontal
			// speed above 200. For example, x=400 to x=250 at velocityX −300 moves 150 and passes
			// both tests.
			if (e1.getX() > e2.getX() && Math.abs(e1.getX() - e2.getX()) > 120F && Math.abs(velocityX) > 200F) {
				activity.viewFlipper.setInAnimation(activity.flipInPrevious);
				activity.viewFlipper.setOutAnimation(activity.flipOutPrevious);
				activity.viewFlipper.showPrevious();
				try {
					// a left swipe moves on to the next joke, wrapping to the first
					if (activity.position + 1 < activity.jokeCount) {
						// With jokeCount 5, position 3 becomes 4. Position 4 fails the check (5 <
						// 5) and wraps to 0.
						++activity.position;
					} else {
						activity.position = 0;
					}
					// For online search results only the text is cleared here. Other modes reload
					// text, count, favorite and share images from activity.jokes.
					if (activity.isSearch && !activity.isOffline) {
						activity.messageText.setText("");
					} else {
						activity.messageText.setText("");
						activity.scrollView.fullScroll(33);
						activity.messageText.setText(AppUtils.postRemote(activity.jokes[activity.position].getTitle()));
						activity.updateLengthLabel(activity.jokes[activity.position].getCount());
						activity.setFavoriteImage(activity.jokes[activity.position].isVisible());
						activity.setShareImage(activity.jokes[activity.position].isFeatured());
						activity.updateHeader();
					}
					activity.scrollView.fullScroll(33);
					// After either path, the text is set from jokeList at the new position and the
					// length label is recomputed from that text. If jokeList has no item at
					// position, the catch below skips the remaining steps.
					activity.messageText.setText((CharSequence) activity.jokeList.get(activity.position));
					activity.updateLengthLabel(activity.messageText.getText().length());
					activity.updateHeader();
				} catch (Exception exception) {
				}
			} else if (e1.getX() < e2.getX() && e2.getX() - e1.getX() > 120F && Math.abs(velocityX) > 200F) {
				activity.viewFlipper.setInAnimation(activity.flipInNext);
				activity.viewFlipper.setOutAnimation(activity.flipOutNext);
				activity.viewFlipper.showNext();
				try {
					// a right swipe goes back to the previous joke, wrapping to the last
					if ((activity.position - 1) >= 0) {
						--activity.position;
					} else {
						// From position 0 the check −1 >= 0 fails, so position becomes jokeCount −
						// 1; for example, 4 when jokeCount is 5.
						activity.position = (int) (activity.jokeCount - 1L);
					}
					if (activity.isSearch && !activity.isOffline) {
						activity.messageText.setText("");
					} else {
						activity.messageText.setText("");
						activity.scrollView.fullScroll(33);
						activity.messageText.setText(AppUtils.postRemote(activity.jokes[activity.position].getTitle()));
						activity.updateLengthLabel(activity.jokes[activity.position].getCount());
						activity.setFavoriteImage(activity.jokes[activity.position].isVisible());
						activity.setShareImage(activity.jokes[activity.position].isFeatured());
						activity.updateHeader();
					}
					activity.scrollView.fullScroll(33);
					activity.messageText.setText((CharSequence) activity.jokeList.get(activity.position));
					activity.updateLengthLabel(activity.messageText.getText().length());
					activity.updateHeader();
				} catch (Exception exception2) {
				}
			}
		} catch (Exception exception1) {
			return true;
		}
		return true;
	}
}
