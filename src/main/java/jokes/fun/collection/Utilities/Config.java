package jokes.fun.collection.Utilities;

public final class Config {
	/** Also the version of the local database schema. */
	public static final int dbSchemaVersion = 1;
}
