/*
 * Confirmation text for a copied joke.
 */
package jokes.fun.collection.Utilities;

public final class JokeMessages {
	public static final String jokeCopied = "Joke Copied";
}
