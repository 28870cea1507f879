package jokes.fun.collection.Utilities;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps already loaded by ImageLoader, by URL. The references are soft, so the system may take
 * them back when memory runs low.
 */
final class MemoryCache {
	private final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	synchronized Bitmap get(String url) {
		SoftReference<Bitmap> reference = cache.get(url);
		return reference == null ? null : reference.get();
	}

	synchronized void put(String url, Bitmap bitmap) {
		cache.put(url, new SoftReference<Bitmap>(bitmap));
	}

	synchronized void clear() {
		cache.clear();
	}
}
