/*
 * Loads one image off the UI thread for ImageLoader and stores the bitmap in its memoryCache. It
 * then posts a BitmapDisplayer to the Activity's UI thread. The reuse check is made before the
 * download and again after it, so a view that was rebound meanwhile is never given a stale bitmap,
 * though the cache entry is still written.
 */
package jokes.fun.collection.Utilities;

import android.app.Activity;
import android.graphics.Bitmap;

final class PhotoLoaderRunnable implements Runnable {
	PhotoToLoad photo;
	final ImageLoader loader;

	PhotoLoaderRunnable(ImageLoader loader, PhotoToLoad photo) {
		this.loader = loader;
		this.photo = photo;
	}

	@Override
	public final void run() {
		try {
			if (loader.isImageViewReused(photo))
				return;
			Bitmap bmp = loader.getBitmap(photo.url);
			loader.memoryCache.put(photo.url, bmp);
			if (loader.isImageViewReused(photo))
				return;
			BitmapDisplayer bd = new BitmapDisplayer(loader, bmp, photo);
			// The view's context must be an Activity; any other context throws ClassCastException,
			// which the Throwable catch prints.
			Activity activity = (Activity) photo.imageView.getContext();
			activity.runOnUiThread(bd);
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}
}
