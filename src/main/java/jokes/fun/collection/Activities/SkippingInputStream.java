/*
 * Wraps the picture download stream for BitmapFactory so that each skip request is carried out in
 * full.
 */
package jokes.fun.collection.Activities;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SkippingInputStream extends FilterInputStream {

	final FavoriteJokesPic picActivity;
	
	public SkippingInputStream(FavoriteJokesPic picActivity, InputStream in) {
		super(in);
		this.picActivity = picActivity;
	}

	// Keeps skipping until n bytes are skipped or the stream stops advancing
	@Override
	public final long skip(long n) throws IOException {
		// For example, with n = 10 where the inner stream skips 6 and then 4, 10 is returned. If
		// the second call returns 0 instead, 6 is returned.
		long totalBytesSkipped = 0L;
		while (totalBytesSkipped < n) {
			final long bytesSkipped = in.skip(n - totalBytesSkipped);
			if (bytesSkipped == 0L) {
				break;
			}
			totalBytesSkipped += bytesSkipped;
		}
		return totalBytesSkipped;
	}
}
