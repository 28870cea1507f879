package jokes.fun.collection.Utilities;

import android.widget.ImageView;

// Pending image load: source URL and target view
final class PhotoToLoad {
	public String url;
	public ImageView imageView;
	final ImageLoader loader;

	public PhotoToLoad(ImageLoader loader, String u, ImageView i) {
		this.loader = loader;
		url = u;
		imageView = i;
	}
}
