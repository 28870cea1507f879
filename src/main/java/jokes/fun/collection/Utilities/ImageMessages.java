/*
 * Texts for saved and failed pictures, and the fixed file URI that picture sharing attaches.
 */
package jokes.fun.collection.Utilities;

public final class ImageMessages {
	public static final String savedImageMessage = "Picture saved to DCIM/Jokes for Fun";
	public static final String failedImageMessage = "Operation failed, please check internet connection";
	public static final String savedImageUri = "file:///sdcard/saved_jokesimages/Image999.jpg";
}
