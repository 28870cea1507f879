package jokes.fun.collection.models;

/**
 * One app of the More Apps list: its name, drawable icon name and store package.
 */
public final class MoreApp {
	public final String name;
	public final String icon;
	public final String packageName;

	public MoreApp(String name, String icon, String packageName) {
		this.name = name;
		this.icon = icon;
		this.packageName = packageName;
	}
}
