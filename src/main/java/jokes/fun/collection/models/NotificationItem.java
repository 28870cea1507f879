/*
 * Holds one notification that CollectionService.registerDevice builds from the web service's
 * reply. Link and icon link start as "...", and registerDevice falls back to the same value when
 * the reply lacks them, so callers test for one marker either way.
 */
package jokes.fun.collection.models;

/**
 * A notification from the web service. "..." as link or icon link means none.
 */
public final class NotificationItem {
	private long notificationId;
	private String notification;
	private String link = "...";
	private String iconLink = "...";

	public long getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(long notificationId) {
		this.notificationId = notificationId;
	}

	public String getNotification() {
		return notification;
	}

	public void setNotification(String notification) {
		this.notification = notification;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getIconLink() {
		return iconLink;
	}

	public void setIconLink(String iconLink) {
		this.iconLink = iconLink;
	}
}
