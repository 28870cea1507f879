/*
 * Checks JokesDatabase through its public calls: rows are built with joke and picture, inserted,
 * and read back through cursors by column index. The expected lists show text categories 1, 2, 3,
 * 4, 786 and 787 and picture categories 11 to 13 present without the test inserting them.
 * Robolectric gives each test a fresh application, so each test starts from that state.
 */
package jokes.fun.collection.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.models.Catalog;
import jokes.fun.collection.models.Message;

@RunWith(RobolectricTestRunner.class)
public class JokesDatabaseTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final JokesDatabase database = new JokesDatabase(context);

	private static Catalog joke(long id, long category, String text) {
		Catalog catalog = new Catalog();
		catalog.setCatalogId(id);
		catalog.setCategoryId(category);
		catalog.setTitle(text);
		return catalog;
	}

	private static Message picture(long id, long category) {
		Message message = new Message();
		message.setMessageId(id);
		message.setCategoryId(category);
		message.setBody("http://localhost/thumb" + id + ".png");
		message.setSubject("http://localhost/picture" + id + ".png");
		return message;
	}

	/**
	 * Moves to before the first row first, so it works on a cursor that was already read or
	 * requeried, and gives one column's values in cursor order.
	 */
	private static List<String> column(Cursor cursor, int index) {
		List<String> values = new ArrayList<String>();
		for (cursor.moveToPosition(-1); cursor.moveToNext();)
			values.add(cursor.getString(index));
		return values;
	}

	@Test
	public void storedJokeTextIsEncryptedWithItsPlainLength() {
		database.insertCatalogs(new Catalog[] { joke(5, 1, "Knock knock.") });
		Cursor cursor = database.getMessagesByCategory(1);
		cursor.moveToFirst();
		// Column 1 is the joke id, column 2 its stored text and column 5 the plain text's length:
		// "Knock knock." has 12 characters.
		assertEquals(5, cursor.getLong(1));
		assertNotEquals("Knock knock.", cursor.getString(2));
		assertEquals("Knock knock.", AppUtils.postRemote(cursor.getString(2)));
		assertEquals(12, cursor.getInt(5));
	}

	@Test
	public void categoriesAreHiddenDeletedAndCounted() {
		database.insertCatalogs(new Catalog[] { joke(1, 1, "a"), joke(2, 1, "b"), joke(3, 2, "c") });
		database.insertMessages(new Message[] { picture(1001, 11), picture(1002, 11) });
		Cursor text = database.getAllCategories();
		assertEquals(List.of("1", "2", "3", "4", "786", "787"), column(text, 1));
		// Column 3 counts jokes per category: two in category 1 and one in category 2; the rest
		// have none.
		assertEquals(List.of("2", "1", "0", "0", "0", "0"), column(text, 3));
		Cursor pictures = database.getPictureCategories();
		assertEquals(List.of("11", "12", "13"), column(pictures, 1));
		assertEquals("2", column(pictures, 3).get(0));

		// Hiding works for text and picture categories alike; deleting joke 1 drops the count of
		// category 1 from 2 to 1.
		database.hideCategory(2);
		database.hideCategory(12);
		database.deleteCategory(3);
		database.deleteMessage(1);
		// requery runs the cursor's query again, so the same cursor shows the changes.
		text.requery();
		assertEquals(List.of("1", "4", "786", "787"), column(text, 1));
		assertEquals("1", column(text, 3).get(0));
		assertEquals(List.of("2"), column(database.queryHidden(), 1));
		assertEquals(List.of("12"), column(database.getHiddenPictureCategories(), 1));

		database.unhideCategory(2);
		text.requery();
		assertEquals(List.of("1", "2", "4", "786", "787"), column(text, 1));
		assertEquals(List.of("4"), column(database.searchCategories("school"), 1));
		// An empty search lists every picture category that is not hidden, which leaves out 12.
		assertEquals(List.of("11", "13"), column(database.searchPictureCategories(""), 1));
		assertEquals(List.of("13"), column(database.searchPictureCategories("Cartoon"), 1));
	}

	@Test
	public void favouritesAndSharedFlagsBuildTheLists() {
		database.insertCatalogs(new Catalog[] { joke(1, 1, "a"), joke(2, 2, "b"), joke(3, 1, "c") });
		database.insertMessages(new Message[] { picture(1001, 11), picture(1002, 12) });
		database.addFavorite(1);
		database.addFavorite(3);
		// removeFavorite undoes the earlier addFavorite, so joke 3 is not listed; addFavorite also
		// takes a picture id such as 1002.
		database.removeFavorite(3);
		database.addFavorite(1002);
		database.markShared(2);

		Cursor favorites = database.queryFavorites();
		assertEquals(List.of("1"), column(favorites, 1));
		favorites.moveToFirst();
		// In the favourites cursor column 4 gives the category name and column 3 reads 1 for the
		// favourite row.
		assertEquals("Funny Jokes", favorites.getString(4));
		assertEquals(1, favorites.getInt(3));
		Cursor shared = database.getSharedJokes();
		assertEquals(List.of("2"), column(shared, 1));
		shared.moveToFirst();
		assertEquals(1, shared.getInt(7));
		// Newest id first, and the picture jokes are not in this list.
		assertEquals(List.of("3", "2", "1"), column(database.getLatestMessages(), 1));
		assertEquals(List.of("1002"), column(database.queryFavoritePictures(), 1));

		Cursor pictures = database.getMessagesByCategory(12);
		pictures.moveToFirst();
		// For a picture row column 3 holds the full-size picture address and column 6 reads 1
		// because 1002 is a favourite; getPictureJokes reports that flag as archived.
		assertEquals("http://localhost/picture1002.png", pictures.getString(3));
		assertEquals(1, pictures.getInt(6));
		assertEquals(true, database.getPictureJokes(12)[0].isArchived());
		assertEquals(List.of("1"), column(database.searchMessages("A"), 1));
		// Per these assertions, "A" finds only joke 1, and the stored form of "c" finds joke 3.
		assertEquals(List.of("3"), column(database.searchMessages(AppUtils.fetchRemote("c")), 1));
	}

	@Test
	public void maxIdsKeepDeletedJokesAndSyncKeepsLocalFlags() {
		assertEquals(0, database.getMaxJokeId());
		database.insertCatalogs(new Catalog[] { joke(7, 1, "a"), joke(9, 1, "b") });
		database.insertMessages(new Message[] { picture(1005, 11) });
		database.addFavorite(9);
		database.deleteMessage(9);
		database.deleteCategory(1);
		// The highest ids still count joke 9 after it and its category are deleted; a sync asks
		// only for ids above the stored maximum, so a lower maximum would bring joke 9 back.
		assertEquals(9, database.getMaxJokeId());
		assertEquals(1005, database.getMaxPictureJokeId());

		// Inserting id 7 again keeps its first text "a" and its favourite flag, as the favourites
		// check below shows.
		database.insertCatalogs(new Catalog[] { joke(7, 1, "changed") });
		database.addFavorite(7);
		database.insertCatalogs(new Catalog[] { joke(7, 1, "again") });
		Cursor favorites = database.queryFavorites();
		assertEquals(List.of("7"), column(favorites, 1));
		favorites.moveToFirst();
		assertEquals("a", AppUtils.postRemote(favorites.getString(2)));
		assertEquals(2, database.countRecords());
	}
}
