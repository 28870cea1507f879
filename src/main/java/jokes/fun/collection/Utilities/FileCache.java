package jokes.fun.collection.Utilities;

import android.content.Context;

import java.io.File;

/**
 * A File Cache to handle the saving of files Fetchs the picture file from
 * cache or provides a file to save a picture to the Cache.
 * 
 */
public final class FileCache {

	private File cacheDir;

	/**
	 * Constructor that check if the SD Card is mounted and if yes creates the
	 * LazyList folder to store the cache <br>
	 * else uses the app context to create the cahce
	 * 
	 * @param context
	 *            : To find the cache folder (if required)
	 */
	public FileCache(Context context) {
		// Find the directory to save cached images
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED))
			cacheDir = new File(android.os.Environment
					.getExternalStorageDirectory(), "LazyList");
		else
			cacheDir = context.getCacheDir();
		// Creates the directory, parent folders included, on first use.
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * Returns a file handle to the file representing the image in the cache
	 * 
	 * @param url
	 *            Web URL to be stored
	 * @return Cache File.
	 */
	public final File fileFor(String url) {
		// The file name is the URL's hashCode in decimal, e.g. "a" gives "97"; URLs with equal
		// hashes share one file.
		String filename = String.valueOf(url.hashCode());
		File f = new File(cacheDir, filename);
		return f;
	}
}
