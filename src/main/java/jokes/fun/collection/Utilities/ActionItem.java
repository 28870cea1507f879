package jokes.fun.collection.Utilities;

import android.graphics.drawable.Drawable;

/**
 * Action item, holds info for an action popup window.
 * 
 */
public final class ActionItem {
	
	private Drawable icon;
	private String title;
	private boolean dirty;
	private int id = -1;
	
	/**
	 * Constructor.
	 */
	public ActionItem() {
		this(-1, null, null);
	}
	
	/**
	 * Constructor to specify the relevant info.
	 * 
	 * @param id the id corresponding to the popup item.
	 * @param title the text for the item.
	 * @param icon the drawable for the item.
	 */
	public ActionItem(int id, String title, Drawable icon) {
		this.title = title;
		this.icon = icon;
		this.id = id;
	}
	
	/**
	 * Get action title.
	 * @return action title
	 */
	public final String getTitle() {
		return title;
	}
	/**
	 * Get action icon.
	 * @return {link Drawable} action icon
	 */
	public final Drawable getIcon() {
		return icon;
	}
	/**
	 * Get action id.
	 * @return action id
	 */
	public final int getId() {
		return id;
	}
	
	/**
	 * Reset state.
	 */
	public final void clearDirty() {
		dirty = false;
	}
	
	/**
	 * Check dirty state.
	 * @return boolean if dirty.
	 */
	public final boolean isDirty() {
		return dirty;
	}
	
}
