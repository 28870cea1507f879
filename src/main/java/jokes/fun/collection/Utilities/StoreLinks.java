/*
 * Alias of ImageMessages.savedImageUri, the URI that picture sharing attaches.
 */
package jokes.fun.collection.Utilities;

public final class StoreLinks {
	public static final String savedImageUrl = ImageMessages.savedImageUri;
}
