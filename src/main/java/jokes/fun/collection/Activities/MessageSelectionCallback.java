/*
 * Holds the message activity as a DismissListener and declares no methods of its own.
 */
package jokes.fun.collection.Activities;

import jokes.fun.collection.Utilities.DismissListener;

final class MessageSelectionCallback implements DismissListener {

	final MessageActivity activity;

	MessageSelectionCallback(MessageActivity activity) {
		this.activity = activity;
	}

}
