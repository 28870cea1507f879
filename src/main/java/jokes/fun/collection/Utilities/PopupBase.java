package jokes.fun.collection.Utilities;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base class wrapping a {@link PopupWindow}; subclasses supply the content view.
 * 
 */
public class PopupBase  {
	protected Context context;
	protected PopupWindow popupWindow;
	
	protected WindowManager windowManager;
	
	protected View contentView;
	
	protected Drawable background = null;

	/**
	 * Constructor.
	 * 
	 * @param context Context
	 */
	public PopupBase(Context context) {
		this.context  = context;
		
		this.popupWindow = new PopupWindow(context);
		popupWindow.setTouchInterceptor(new TouchDismissListener(this));
		
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);


	}
	
	/**
	 * Prepare the popup window for display.
	 * 
	 */
	protected final void show() {
		if (contentView == null) {
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}
		
		if (background == null) {
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		} else {
			popupWindow.setBackgroundDrawable(background);
		}
		popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(contentView);
	}
	
	/**
	 * Set content view.
	 * 
	 * @param root Root view
	 */
	public final void setContentView(View root) {
		contentView = root;

		popupWindow.setContentView(root);
	}
	
	
	/**
	 * Set listener on window dismissed.
	 * 
	 * @param listener
	 */
	public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		popupWindow.setOnDismissListener(listener);
	}
	
	/**
	 * Dismiss the popup window.
	 */
	public final void dismiss() {
		popupWindow.dismiss();
	}
	
	protected void onDismiss() {
	}
}
