/*
 * Prompts for the share dialogs and the app's promotional text, which ends in a store link built
 * from the package name.
 */
package jokes.fun.collection.Utilities;

/**
 * Texts of the share dialogs and of the app's own Facebook post.
 */
public final class ShareMessages {
	public static final String fbShareAppPrompt = "Share this jokes app with your friends on Facebook?";
	/**
	 * Alias of fbShareAppPrompt, and FacebookMessages refers to the same string.
	 */
	public static final String SHARE_FACEBOOK_APP = fbShareAppPrompt;
	public static final String shareAppText = "I am laughing out loud with Jokes for Fun, a free collection of jokes and picture jokes. Get it here: market://details?id="
			+ AppConfig.packageName;
	public static final String noInternetMessage = "No internet connection.";
	public static final String fbLoginPrompt = "Log in to share jokes on your Facebook wall";
	public static final String fbLogoutPrompt = "Log out of your Facebook account";
	public static final String shareJokeWhatsAppPrompt = "Edit the joke if you like, then send it on WhatsApp.";
	public static final String shareJokeViberPrompt = "Edit the joke if you like, then send it on Viber.";
	public static final String shareWhatsAppPrompt = "Send this picture joke on WhatsApp?";
	public static final String shareViberPrompt = "Send this picture joke on Viber?";
}
