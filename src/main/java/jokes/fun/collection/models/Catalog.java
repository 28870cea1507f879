package jokes.fun.collection.models;

/**
 * One text joke. The title holds the joke text (encrypted once stored), visible the favourite
 * flag, featured the shared-on-Facebook flag and count the text length. An online search result
 * carries its plain text in archived.
 */
public final class Catalog {
	private long catalogId;
	private long categoryId;
	private String title;
	private boolean visible;
	private boolean featured;
	private int count;
	private String description;
	private String archived;

	public long getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(long catalogId) {
		this.catalogId = catalogId;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isFeatured() {
		return featured;
	}

	public void setFeatured(boolean featured) {
		this.featured = featured;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String isArchived() {
		return archived;
	}

	public void setArchived(String archived) {
		this.archived = archived;
	}
}
