/*
 * Wraps one SQLite file behind methods that return cursors or model arrays. Every read goes
 * through query, and most writes through update; both bind all arguments as text and reach the
 * database through a single Helper kept in a static field. getMaxJokeId and getMaxPictureJokeId
 * give the highest ids held, and insertCatalogs and insertMessages add rows while skipping
 * MessageIds already present. Crash reports follow a read-then-mark order: getCrashReports records
 * the highest id it returned, and setCrashReportsStatus on the same instance marks only up to that
 * id.
 */
package jokes.fun.collection.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.Config;
import jokes.fun.collection.models.Catalog;
import jokes.fun.collection.models.CrashReport;
import jokes.fun.collection.models.Message;

/**
 * The local store of categories, text jokes (kept encrypted), picture jokes and crash reports.
 * Every instance works on one process-wide open database, so the cursors it returns can be
 * requeried by any screen. Deleting a joke or a category only marks it, so the highest ids stay
 * put and a sync does not bring it back.
 */
public final class JokesDatabase {

	/**
	 * Count is a correlated subquery that counts the jokes with the same CatId that are not marked
	 * deleted. Type 0 picks text categories, and each caller binds Hidden to 0 or 1.
	 */
	private static final String TEXT_CATEGORIES = "SELECT _id, CatId, CatName, "
			+ "(SELECT COUNT(*) FROM Jokes j WHERE j.CatId = c.CatId AND j.Deleted = 0) AS Count, Image"
			+ " FROM Categories c WHERE Type = 0 AND Deleted = 0 AND Hidden = ?";
	/**
	 * CatId and CatName are renamed PCatId and PCatName, the names that CategoriesCursorAdapter
	 * binds for picture lists. Count has no deletion filter, since PictureJokes has no Deleted
	 * column.
	 */
	private static final String PICTURE_CATEGORIES = "SELECT _id, CatId AS PCatId, CatName AS PCatName, "
			+ "(SELECT COUNT(*) FROM PictureJokes p WHERE p.PCatId = c.CatId) AS Count, Image"
			+ " FROM Categories c WHERE Type = 1 AND Deleted = 0 AND Hidden = ?";
	/**
	 * This is appended after Hidden = ?, so the hidden flag is bound first and the pattern second.
	 * An empty search gives %% and matches every name, and a typed % or _ acts as a wildcard.
	 */
	private static final String BY_NAME = " AND CatName LIKE ? ORDER BY CatId";
	private static final String MESSAGES = "SELECT _id, MessageId, Message, Favorite, Shared, Length, Description"
			+ " FROM Jokes WHERE Deleted = 0";
	/**
	 * The LEFT JOIN keeps a joke whose category row is missing, with CatName null. Only the joke's
	 * own Deleted flag is tested, so jokes of a hidden or deleted category still appear.
	 */
	private static final String LIST = "SELECT j._id, j.MessageId, j.Message, j.Favorite, c.CatName, j.Length,"
			+ " j.CatId, j.Shared FROM Jokes j LEFT JOIN Categories c ON c.CatId = j.CatId WHERE j.Deleted = 0";
	/**
	 * Archived is the Favorite column read a second time. There is no WHERE clause here, so each
	 * caller appends its own filter or order.
	 */
	private static final String PICTURES = "SELECT _id, MessageId, Body, Subject, Favorite, PCatId,"
			+ " Favorite AS Archived FROM PictureJokes";
	/**
	 * Column names of CrashReports. addErrorReport turns each into a CrashReport key by lowering
	 * its first letter, so AppVersion becomes appVersion and Uuid becomes uuid.
	 */
	private static final String[] REPORT_FIELDS = { "AppVersion", "DebugInfo", "JavaClass", "Message",
			"Uuid", "Country" };

	/**
	 * The single Helper of the process, replaced only when a different application context
	 * arrives.
	 */
	private static Helper shared;

	private final Helper helper;
	/**
	 * Holds -1 until getCrashReports runs. AUTOINCREMENT ids start at 1, so a status update made
	 * before any read matches no row.
	 */
	private long lastReportId = -1;

	public JokesDatabase(Context context) {
		helper = helper(context);
	}

	/**
	 * Synchronized so that instances built on different threads share one Helper. Contexts are
	 * compared by identity, and the given context is used only when getApplicationContext returns
	 * null.
	 */
	private static synchronized Helper helper(Context context) {
		Context application = context.getApplicationContext();
		if (application == null)
			application = context;
		if (shared == null || shared.context != application)
			shared = new Helper(application);
		return shared;
	}

	private SQLiteDatabase db() {
		return helper.getWritableDatabase();
	}

	/**
	 * Each argument is bound as text, so 5L becomes "5" and null becomes "null". SQLite applies a
	 * column's integer affinity when comparing, so Hidden = "0" still matches 0.
	 */
	private Cursor query(String sql, Object... args) {
		String[] values = new String[args.length];
		for (int i = 0; i < args.length; i++)
			values[i] = String.valueOf(args[i]);
		return db().rawQuery(sql, values);
	}

	private void update(String table, String column, int value, String where, long id) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		db().update(table, values, where + " = ?", new String[] { String.valueOf(id) });
	}

	// Text categories: _id, CatId, CatName, Count, Image

	public Cursor getAllCategories() {
		return query(TEXT_CATEGORIES + " ORDER BY CatId", 0);
	}

	public Cursor searchCategories(String text) {
		return query(TEXT_CATEGORIES + BY_NAME, 0, "%" + text + "%");
	}

	public Cursor queryHidden() {
		return query(TEXT_CATEGORIES + " ORDER BY CatId", 1);
	}

	// Picture categories: _id, PCatId, PCatName, Count, Image

	public Cursor getPictureCategories() {
		return query(PICTURE_CATEGORIES + " ORDER BY CatId", 0);
	}

	public Cursor searchPictureCategories(String text) {
		return query(PICTURE_CATEGORIES + BY_NAME, 0, "%" + text + "%");
	}

	public Cursor getHiddenPictureCategories() {
		return query(PICTURE_CATEGORIES + " ORDER BY CatId", 1);
	}

	// Category ids are unique across text and picture categories.

	public void hideCategory(long categoryId) {
		update("Categories", "Hidden", 1, "CatId", categoryId);
	}

	public void unhideCategory(long categoryId) {
		update("Categories", "Hidden", 0, "CatId", categoryId);
	}

	public void deleteCategory(long categoryId) {
		// Only the category row is flagged. Its jokes keep Deleted 0, so they still show in the
		// favourite, latest and shared lists.
		update("Categories", "Deleted", 1, "CatId", categoryId);
	}

	/**
	 * A text category gives _id, MessageId, Message, Favorite, Shared, Length, Description; a
	 * picture category gives the picture rows of getPictureJokesCursor.
	 */
	public Cursor getMessagesByCategory(long categoryId) {
		// The category's Type decides the row shape: 1 gives picture rows, and any other value or
		// an unknown id falls through to the text query.
		Cursor type = query("SELECT Type FROM Categories WHERE CatId = ?", categoryId);
		try {
			if (type.moveToFirst() && type.getInt(0) == 1)
				return getPictureJokesCursor(categoryId);
		} finally {
			// The lookup cursor is closed even when the picture cursor is returned from inside the
			// try.
			type.close();
		}
		return query(MESSAGES + " AND CatId = ? ORDER BY MessageId", categoryId);
	}

	/**
	 * Takes the words either plain or as AppUtils.fetchRemote gives them; the rows have the
	 * columns of getMessagesByCategory and hold the jokes whose text contains the words.
	 */
	public Cursor searchMessages(String query) {
		// If postRemote gives an empty result, the words are used as typed. Either way they are
		// lowercased, so the match ignores case.
		String plain = AppUtils.postRemote(query);
		String words = (plain.length() > 0 ? plain : query).toLowerCase();
		// Every non-deleted joke is read and tested in Java, because the comparison needs
		// postRemote applied to each stored Message.
		Cursor all = query(MESSAGES + " ORDER BY MessageId");
		MatrixCursor found = new MatrixCursor(all.getColumnNames());
		try {
			while (all.moveToNext()) {
				// This is a substring test: "doctor" matches a joke that contains "My Doctor
				// said", and empty words match every row.
				if (AppUtils.postRemote(all.getString(2)).toLowerCase().contains(words)) {
					// The copied row keeps Message in its stored form, not the postRemote result,
					// the same as getMessagesByCategory rows.
					found.addRow(new Object[] { all.getLong(0), all.getLong(1), all.getString(2),
							all.getInt(3), all.getInt(4), all.getInt(5), all.getString(6) });
				}
			}
		} finally {
			all.close();
		}
		return found;
	}

	/**
	 * Favorite and Shared stay set on the row, but every list and search skips it through Deleted
	 * = 0.
	 */
	public void deleteMessage(long messageId) {
		update("Jokes", "Deleted", 1, "MessageId", messageId);
	}

	// Favourites: text jokes and picture jokes have their own id ranges.

	public void addFavorite(long messageId) {
		setFavorite(messageId, 1);
	}

	public void removeFavorite(long messageId) {
		setFavorite(messageId, 0);
	}

	/**
	 * Writes to both tables with the same id; the table that holds that MessageId changes, and the
	 * other update matches no row.
	 */
	private void setFavorite(long messageId, int favorite) {
		update("Jokes", "Favorite", favorite, "MessageId", messageId);
		update("PictureJokes", "Favorite", favorite, "MessageId", messageId);
	}

	public void markShared(long messageId) {
		update("Jokes", "Shared", 1, "MessageId", messageId);
	}

	// Joke lists: _id, MessageId, Message, Favorite, CatName, Length, CatId, Shared

	public Cursor queryFavorites() {
		return query(LIST + " AND j.Favorite = 1 ORDER BY j.MessageId DESC");
	}

	public Cursor getLatestMessages() {
		return query(LIST + " ORDER BY j.MessageId DESC LIMIT 50");
	}

	public Cursor getSharedJokes() {
		return query(LIST + " AND j.Shared = 1 ORDER BY j.MessageId DESC");
	}

	// Picture jokes: _id, MessageId, Body, Subject, Favorite, PCatId, Archived

	public Message[] getPictureJokes(long categoryId) {
		Cursor cursor = getPictureJokesCursor(categoryId);
		try {
			Message[] jokes = new Message[cursor.getCount()];
			// i advances with the cursor from before the first row, so the array is filled in
			// query order, MessageId ascending.
			for (int i = 0; cursor.moveToNext(); i++) {
				jokes[i] = new Message();
				jokes[i].setMessageId(cursor.getLong(1));
				jokes[i].setBody(cursor.getString(2));
				jokes[i].setSubject(cursor.getString(3));
				// Column 4 is Favorite, so archived mirrors the favourite flag.
				jokes[i].setArchived(cursor.getInt(4) == 1);
				jokes[i].setCategoryId(cursor.getLong(5));
			}
			return jokes;
		} finally {
			cursor.close();
		}
	}

	public Cursor getPictureJokesCursor(long categoryId) {
		return query(PICTURES + " WHERE PCatId = ? ORDER BY MessageId", categoryId);
	}

	public Cursor queryFavoritePictures() {
		return query(PICTURES + " WHERE Favorite = 1 ORDER BY MessageId DESC");
	}

	public Cursor queryLatestPictures() {
		return query(PICTURES + " ORDER BY MessageId DESC LIMIT 50");
	}

	// Sync

	public long getMaxJokeId() {
		// MAX covers all rows, including those marked deleted.
		return count("SELECT MAX(MessageId) FROM Jokes");
	}

	public long getMaxPictureJokeId() {
		return count("SELECT MAX(MessageId) FROM PictureJokes");
	}

	public long countRecords() {
		return count("SELECT COUNT(*) FROM Jokes");
	}

	private long count(String sql) {
		Cursor cursor = query(sql);
		try {
			return cursor.moveToFirst() ? cursor.getLong(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/** Stores the jokes' text encrypted with its plain length; jokes already held are kept. */
	public void insertCatalogs(Catalog[] catalogs) {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (Catalog catalog : catalogs) {
			ContentValues values = new ContentValues();
			values.put("MessageId", catalog.getCatalogId());
			values.put("CatId", catalog.getCategoryId());
			// Message holds the fetchRemote form of the title while Length holds the plain length,
			// so "Knock knock" stores 11.
			values.put("Message", AppUtils.fetchRemote(catalog.getTitle()));
			values.put("Length", catalog.getTitle().length());
			values.put("Description", catalog.getDescription());
			rows.add(values);
		}
		insertNew("Jokes", rows);
	}

	public void insertMessages(Message[] messages) {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (Message message : messages) {
			ContentValues values = new ContentValues();
			values.put("MessageId", message.getMessageId());
			values.put("PCatId", message.getCategoryId());
			values.put("Body", message.getBody());
			values.put("Subject", message.getSubject());
			rows.add(values);
		}
		insertNew("PictureJokes", rows);
	}

	/** Inserts the rows in one transaction, keeping any row whose MessageId is already held. */
	private void insertNew(String table, List<ContentValues> rows) {
		SQLiteDatabase db = db();
		// The whole batch runs in one transaction. If any insert throws, setTransactionSuccessful
		// is skipped and endTransaction rolls back every row.
		db.beginTransaction();
		try {
			// CONFLICT_IGNORE drops a row whose MessageId clashes with the UNIQUE column, so the
			// row already held keeps its Favorite, Shared and Deleted flags.
			for (ContentValues values : rows)
				db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	// Crash reports: Status 0 new, 1 sent, 3 failed

	public void addErrorReport(CrashReport report) {
		ContentValues values = new ContentValues();
		for (String field : REPORT_FIELDS)
			values.put(field, report.get(Character.toLowerCase(field.charAt(0)) + field.substring(1)));
		values.put("Status", 0);
		db().insert("CrashReports", null, values);
	}

	/** The reports not sent yet, or null when there are none. */
	public CrashReport[] getCrashReports() {
		// Status 0 and 3 are both read, so failed reports are offered again. Ascending _id leaves
		// lastReportId at the highest id returned.
		Cursor cursor = query("SELECT _id, AppVersion, DebugInfo, JavaClass, Message, Uuid, Country"
				+ " FROM CrashReports WHERE Status IN (0, 3) ORDER BY _id");
		try {
			if (cursor.getCount() == 0)
				return null;
			List<CrashReport> reports = new ArrayList<CrashReport>();
			while (cursor.moveToNext()) {
				lastReportId = cursor.getLong(0);
				CrashReport report = new CrashReport();
				report.setAppVersion(cursor.getString(1));
				report.setDebugInfo(cursor.getString(2));
				report.setJavaClass(cursor.getString(3));
				report.setMessage(cursor.getString(4));
				report.setUuid(cursor.getString(5));
				report.setCountry(cursor.getString(6));
				reports.add(report);
			}
			return reports.toArray(new CrashReport[reports.size()]);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Marks the reports that the last getCrashReports returned; sent tells the same as the status
	 * (1 sent, 3 failed).
	 */
	public void setCrashReportsStatus(int status, boolean sent) {
		// Only rows still at 0 or 3 with _id up to lastReportId change. After ids 4 to 7 are read,
		// a report 8 added in the meantime stays at 0.
		ContentValues values = new ContentValues();
		values.put("Status", status);
		db().update("CrashReports", values, "Status IN (0, 3) AND _id <= ?",
				new String[] { String.valueOf(lastReportId) });
	}

	/** The database is shared by every screen, so it stays open. */
	public void closeDatabase() {
	}

	private static final class Helper extends SQLiteOpenHelper {
		final Context context;

		Helper(Context context) {
			// The file is jokes.db at version Config.dbSchemaVersion. SQLiteOpenHelper calls
			// onCreate on a new file and onUpgrade when the stored version is lower.
			super(context, "jokes.db", null, Config.dbSchemaVersion);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE Categories(_id INTEGER PRIMARY KEY AUTOINCREMENT, CatId INTEGER NOT NULL UNIQUE,"
					+ " CatName TEXT NOT NULL, Image TEXT, Type INTEGER NOT NULL DEFAULT 0,"
					+ " Hidden INTEGER NOT NULL DEFAULT 0, Deleted INTEGER NOT NULL DEFAULT 0)");
			// The UNIQUE MessageId is what lets insertNew skip jokes already held.
			db.execSQL("CREATE TABLE Jokes(_id INTEGER PRIMARY KEY AUTOINCREMENT, MessageId INTEGER NOT NULL UNIQUE,"
					+ " CatId INTEGER NOT NULL, Message TEXT NOT NULL, Favorite INTEGER NOT NULL DEFAULT 0,"
					+ " Shared INTEGER NOT NULL DEFAULT 0, Length INTEGER NOT NULL DEFAULT 0, Description TEXT,"
					+ " Deleted INTEGER NOT NULL DEFAULT 0)");
			db.execSQL("CREATE TABLE PictureJokes(_id INTEGER PRIMARY KEY AUTOINCREMENT, MessageId INTEGER NOT NULL UNIQUE,"
					+ " PCatId INTEGER NOT NULL, Body TEXT, Subject TEXT, Favorite INTEGER NOT NULL DEFAULT 0)");
			db.execSQL("CREATE TABLE CrashReports(_id INTEGER PRIMARY KEY AUTOINCREMENT, AppVersion TEXT,"
					+ " DebugInfo TEXT, JavaClass TEXT, Message TEXT, Uuid TEXT, Country TEXT,"
					+ " Status INTEGER NOT NULL DEFAULT 0)");
			// Text categories, the two rows that open other apps, then picture categories.
			Object[][] categories = { { 1, "Funny Jokes", "ico_funny", 0 }, { 2, "Kids Jokes", "ico_kids", 0 },
					{ 3, "Doctor Jokes", "ico_doctor", 0 }, { 4, "School Jokes", "ico_school", 0 },
					{ 786, "Best Quotes & Sayings", "ico_quotes", 0 },
					{ 787, "Valentine Wallpapers", "ico_vall", 0 }, { 11, "Funny Pictures", "ico_picfunny", 1 },
					{ 12, "Animals", "ico_animals", 1 }, { 13, "Cartoons", "ico_cartoon", 1 } };
			// Each array binds the four values in column order, so 786 and 787 carry Type 0 and
			// are listed among the text categories.
			for (Object[] category : categories)
				db.execSQL("INSERT INTO Categories(CatId, CatName, Image, Type) VALUES (?, ?, ?, ?)", category);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
