package jokes.fun.collection.Utilities;

import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

	/**
	 * Copies to end of input. Read or write errors stop the copy silently, and neither stream is
	 * closed.
	 */
	public static void copyStream(InputStream input, OutputStream output) {
		try {
			byte[] buffer = new byte[1024];
			int bytesRead;
			while ((bytesRead = input.read(buffer, 0, 1024)) != -1) {
				output.write(buffer, 0, bytesRead);
			}
		} catch (Exception e) {
		}

	}

}
