package jokes.fun.collection.Utilities;

/**
 * Toasts shown when a feature needs the network.
 */
public final class NetworkMessages {
	public static final String noConnectionMessage = "This needs an internet connection. Please connect and try again.";
	public static final String NO_INTERNET = noConnectionMessage;
}
