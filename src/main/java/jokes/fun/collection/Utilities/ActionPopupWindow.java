/*
 * Builds and places a popup that lists ActionItems as icon-and-text rows. Items are inflated into
 * the track container as they are added, and each row gets an ActionItemClickListener that reports
 * its position back through actionListener. show(View) measures the content and compares the
 * anchor's screen rectangle with the screen size to pick a top-left position. It then decides
 * whether the popup opens above or below the anchor, moves the matching arrow under the anchor's
 * centre, chooses an animation style, and displays the window. dismissSuppressed is shared with
 * the click listener so that onDismiss can tell tap-driven dismissals from others.
 */
package jokes.fun.collection.Utilities;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jokes.fun.collection.R;

/**
 * Popup window, shows action list as icon and text.
 * 
 */
public final class ActionPopupWindow extends PopupBase implements
		PopupWindow.OnDismissListener {
	
	/**
	 * Root of the inflated layout; it is also passed to the base class as the content view, so the
	 * base show() doesn't throw.
	 */
	private View containerView;
	private LayoutInflater inflater;
	private ViewGroup trackContainer;
	
	private ScrollView scroller;
	
	private ImageView arrowUp;
	private ImageView arrowDown;

	private List<ActionItem> items = new ArrayList<ActionItem>();
	
	private DismissListener dismissListener;
	boolean dismissSuppressed;
	
	/**
	 * Insertion index into trackContainer; it counts separators as well as item rows, unlike
	 * itemCount.
	 */
	private int rowIndex;
	private int animationType;
	/**
	 * Width measured on the first show() only; later calls reuse it even if items were added after
	 * that.
	 */
	private int cachedWidth = 0;
	/**
	 * No code in this class changes this value, so the constructor always inflates popup_vertical
	 * and the vertical item layout is used.
	 */
	private int orientation = LinearLayout.VERTICAL;
	
	
	/**
	 * Number of ActionItems added; it becomes the position handed to each row's click listener.
	 */
	private int itemCount;

	/**
	 * Constructor for popup window.
	 * @param context {@link Context}
	 */
	public ActionPopupWindow(Context context) {
		super(context);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The layout must be inflated here because addActionItem and show() rely on the views that
		// inflateLayout looks up.
		if (orientation == LinearLayout.HORIZONTAL) {
			inflateLayout(R.layout.popup_horizontal);
		} else {
			inflateLayout(R.layout.popup_vertical);
		}

		// 5: animation chosen from the anchor position
		animationType = 5;

		itemCount = 0;
	}

	/**
	 * Attach the layout with given resource.
	 * @param resId resource id.
	 */
	private  void inflateLayout(int resId) {
		// Inflating with a null parent means the root has no layout params, so explicit
		// WRAP_CONTENT params are set further down.
		containerView = (ViewGroup) inflater.inflate(resId, null);
		
		trackContainer = (ViewGroup) containerView.findViewById(R.id.tracks);
		arrowDown = (ImageView) containerView.findViewById(R.id.arrow_down);
		arrowUp = (ImageView) containerView.findViewById(R.id.arrow_up);

		scroller = (ScrollView) containerView.findViewById(R.id.scroller);

		
		containerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(containerView);
	}

	
	/**
	 * Get quickaction item at an index
	 * @param index index of the item to get.
	 * @return Action item object
	 */
	public final ActionItem getAction(int index) {
		// Positions match insertion order, so an index outside 0..itemCount-1 throws
		// IndexOutOfBoundsException.
		return items.get(index);
	}
	
	/**
	 * Add an action item to the popup.
	 * 
	 * @param action item to add
	 */
	public final void addActionItem(ActionItem action) {
		items.add(action);
		
		String title = action.getTitle();
		Drawable icon = action.getIcon();
		View container;
		
		if (orientation == LinearLayout.HORIZONTAL) {
			container = inflater.inflate(R.layout.action_item_horizontal, null);
		} else {
			container = inflater.inflate(R.layout.action_item_vertical, null);
		}

		ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
		TextView text = (TextView) container.findViewById(R.id.tv_title);

		// A null icon or title hides that view (GONE) instead of leaving an empty gap in the row.
		if (icon != null) {
			img.setImageDrawable(icon);
		} else {
			img.setVisibility(View.GONE);
		}

		if (title != null) {
			text.setText(title);
		} else {
			text.setVisibility(View.GONE);
		}

		// The position is captured before itemCount is incremented, so the first item gets 0, the
		// second 1, and so on.
		final int pos = itemCount;
		final int itemId = action.getId();

		container.setOnClickListener(new ActionItemClickListener(this, pos,  itemId));

		container.setFocusable(true);
		container.setClickable(true);

		// Separators go only between horizontal items, never before the first, and each one moves
		// rowIndex on so the next row lands after it.
		if (orientation == LinearLayout.HORIZONTAL && itemCount != 0) {
			View separator = inflater.inflate(R.layout.horiz_separator, null);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);

			separator.setLayoutParams(params);
			separator.setPadding(5, 0, 5, 0);

			trackContainer.addView(separator, rowIndex);
			rowIndex++;
		}

		trackContainer.addView(container, rowIndex);
		
		itemCount++;
		rowIndex++;
	}
	

	ActionListener actionListener;
	
	/**
	 * Set listener for action popup window.
	 * 
	 * @param listener {@link ActionListener}
	 */
	public final void setActionListener(ActionListener listener) {
		this.actionListener = listener;
	}
	
	
	
	/**
	 * Set listener for dismiss popup window.
	 * 
	 * @param listener {@link DismissListener}
	 */
	public final void setDismissListener(DismissListener listener) {
		// The popup registers itself as the window's dismiss listener, so onDismiss runs instead
		// of the caller's object.
		setOnDismissListener(this);
		this.dismissListener = listener;
	}


	/**
	 * Show dropdown menu popop window.
	 * 
	 */
	public final void show(View anchor) {
		// The base show() configures the window and throws IllegalStateException if no content
		// view was set; dismissSuppressed is then reset so a dismissal from an earlier tap doesn't
		// carry over.
		show();
		dismissSuppressed = false;
		
		
		int xPos, yPos, arrowPos;

		int[] location = new int[2];
		
		anchor.getLocationOnScreen(location);

		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());

		containerView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		int rootHeight = containerView.getMeasuredHeight();

		if (cachedWidth == 0)
			cachedWidth = containerView.getMeasuredWidth();

		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		int screenHeight = windowManager.getDefaultDisplay().getHeight();



		//automatically get X coord of popup (top left)
		if ((anchorRect.left + cachedWidth) > screenWidth) {
			
			// Right-aligns the popup with the anchor when it would run off the right edge, clamped
			// at 0. Example: screen 480, width 200, anchor left 400 and width 50 gives xPos 250,
			// centreX 425 and arrowPos 175.
			xPos = anchorRect.left - (cachedWidth - anchor.getWidth());
			xPos = (xPos < 0) ? 0 : xPos;

			
			arrowPos = anchorRect.centerX() - xPos;

		} else {
			if (anchor.getWidth() > cachedWidth) {
				// A wider anchor centres the popup on it. Example: anchor left 10, width 300,
				// cachedWidth 200 gives centreX 160 and xPos 60.
				xPos = anchorRect.centerX() - (cachedWidth / 2);
			} else {
				xPos = anchorRect.left;
			}

			arrowPos = anchorRect.centerX() - xPos;
		}

		int dyTop = anchorRect.top;

		int dyBottom = screenHeight - anchorRect.bottom;

		// The popup opens on whichever side of the anchor has more room; ties go below.
		boolean onTop = (dyTop > dyBottom) ? true : false;

		if (onTop) {
			// When the content is taller than the space above, the popup is pinned at y 15 and the
			// scroller is shrunk to dyTop minus the anchor's height.
			if (rootHeight > dyTop) {
				yPos = 15;

				ViewGroup.LayoutParams l = scroller.getLayoutParams();
				l.height = dyTop - anchor.getHeight();
			} else {
				yPos = anchorRect.top - rootHeight;
			}
		} else {
			yPos = anchorRect.bottom;

			// Below the anchor, content taller than the remaining space is cut to dyBottom by
			// resizing the scroller.
			if (rootHeight > dyBottom) {
				ViewGroup.LayoutParams l = scroller.getLayoutParams();
				l.height = dyBottom;
			}
		}

		// Opening above the anchor shows the downward arrow, and opening below shows the upward
		// one; the other arrow is made INVISIBLE.
		int arrowId = onTop ? R.id.arrow_down : R.id.arrow_up;

		ImageView arrow = (arrowId ==  R.id.arrow_up) ? arrowUp : arrowDown;
		ImageView suppressed = (arrowId ==  R.id.arrow_up) ? arrowDown : arrowUp;
		
		// Only arrowUp's measured width is used, so both arrows are assumed to be the same width.
		final int arrowWidth = arrowUp.getMeasuredWidth();

		arrow.setVisibility(View.VISIBLE);

		ViewGroup.LayoutParams param = arrow.getLayoutParams();

		((ViewGroup.MarginLayoutParams) param).leftMargin = arrowPos - arrowWidth / 2;

		suppressed.setVisibility(View.INVISIBLE);
		
		final int arrowLeft = anchorRect.centerX() - arrowUp.getMeasuredWidth() / 2;
		
		// 1 grow from left, 2 from right, 3 from center, 4 reflect, 5 chosen by anchor position
		switch (animationType) {
		case 1:
			popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
			break;
			
		case 2:
			popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
			break;
			
		case 3:
			popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
			break;
			
		case 4:
			popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect);
			break;
			
		case 5:
			// Integer thirds are not used; the bands are quarters. With screenWidth 480, arrowLeft
			// up to 120 gives left, 121 to 359 gives centre, and 360 or more gives right.
			if (arrowLeft <= screenWidth / 4) {
				popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
			} else if (arrowLeft > screenWidth / 4 && arrowLeft < screenWidth / 4 * 3) {
				popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
			} else {
				popupWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
			}
			
			break;
		}

		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}


	/**
	 * Called when the popup window is dismissed.
	 */
	@Override
	public final void onDismiss() {
		// dismissSuppressed is set by an item tap and cleared by show(), so this branch is entered
		// only for dismissals not caused by a tap.
		if (!dismissSuppressed) {
			if (dismissListener != null) {
				// DismissListener declares no callback
			}
			
		}
	}

}
