/*
 * Facebook prompt texts; the share prompt is the same string that ShareMessages holds.
 */
package jokes.fun.collection.Utilities;

/**
 * Texts of the Facebook prompts.
 */
public final class FacebookMessages {
	public static final String fbShareAppPrompt = ShareMessages.fbShareAppPrompt;
	public static final String fbLogoutSuccess = "You are logged out of Facebook.";
}
