/*
 * Fixed strings for the help dialogs. In the bodies, a pair of newlines separates paragraphs.
 */
package jokes.fun.collection.Utilities;

/**
 * Titles and bodies of the help dialogs.
 */
public final class HelpTexts {
	public static final String LISTEN_JOKES_TITLE = "Listen Jokes";
	public static final String picJokesTitle = "Picture Jokes";
	public static final String picJokesHelp = "Tap a picture to see it full size, then use previous and next to browse.\n\n"
			+ "Share a picture joke on WhatsApp, Viber or any other app, or save it to your phone.\n\n"
			+ "Mark the ones you like as favourites to find them again quickly.";
	/**
	 * The version shown is part of this literal, so it changes only when the text itself is
	 * edited.
	 */
	public static final String versionNotes = "Version 1.0.3\n\n- Picture jokes with favourites\n- Top rated jokes\n"
			+ "- Listen to jokes\n- Share on WhatsApp and Viber";
}
