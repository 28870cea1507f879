package jokes.fun.collection.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

	/**
	 * Copies to end of input. A read or write error is thrown to the caller, and neither stream is
	 * closed.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer, 0, 1024)) != -1) {
			output.write(buffer, 0, bytesRead);
		}

	}

}
