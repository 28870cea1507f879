/*
 * Touch interceptor that PopupBase installs on its PopupWindow. An ACTION_OUTSIDE event dismisses
 * the window and is consumed by returning true. Every other event returns false, so the popup
 * handles it normally.
 */
package jokes.fun.collection.Utilities;

import android.view.MotionEvent;
import android.view.View;

final class  TouchDismissListener implements View.OnTouchListener {
    final PopupBase popup;

    TouchDismissListener(PopupBase popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        boolean result = false;

        // a touch outside the popup dismisses it

        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {

            popup.popupWindow.dismiss();
            result = true;
        }
        return result;
    }
}
