/*
 * Handles a tap on one row of the action popup: it tells the popup's ActionListener, if one is
 * set, which position was tapped, and then closes the popup unless that item is marked dirty.
 */
package jokes.fun.collection.Utilities;

import android.view.View;

final class ActionItemClickListener implements View.OnClickListener {
    private final int itemId;
    private final int position;
    final ActionPopupWindow popup;

    ActionItemClickListener(ActionPopupWindow popupwindow, int i, int j) {
        popup = popupwindow;
        position = i;
        itemId = j;
    }

    @Override
    public final void onClick(View v) {
        // The listener receives the zero-based position assigned in addActionItem, not the item
        // id.
        if (popup.actionListener != null) {
            ActionListener listener = popup.actionListener;
            ActionPopupWindow popup = this.popup;
            int i = position;
            int j = itemId;
            listener.onItemSelected(position);
        }

        // Setting dismissSuppressed before dismiss() makes onDismiss skip its listener branch for
        // dismissals caused by an item tap.
        if (!popup.getAction(position).isDirty()) {
            popup.dismissSuppressed = true;
            popup.dismiss();
        }
    }
}
