/*
 * Tests two AppUtils helpers: reportError, whose stored crash reports are then read and marked
 * through JokesDatabase, and the fetchRemote/postRemote pair that turns text into its stored form
 * and back.
 */
package jokes.fun.collection.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jokes.fun.collection.database.JokesDatabase;
import jokes.fun.collection.models.CrashReport;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void crashReportsAreStoredOnlyAfterTheFirstRunAndMarkedWhenSent() {
		// No "firsttime" preference is set yet, so the report must not be stored; getCrashReports
		// answers null, not an empty array, when nothing is listed.
		AppUtils.reportError("before first run", context, new Exception("x"), "Test");
		assertNull(new JokesDatabase(context).getCrashReports());

		// commit() writes at once, so the reportError call that follows already sees the run
		// counted as past the first.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("firsttime", "2").commit();
		AppUtils.reportError("broken", context, new Exception("x"), "Test");
		JokesDatabase database = new JokesDatabase(context);
		CrashReport[] reports = database.getCrashReports();
		assertEquals(1, reports.length);
		assertEquals("Test", reports[0].get("javaClass"));
		assertEquals("1.0.3", reports[0].get("appVersion"));

		// Per these assertions, status 3 with false leaves the report listed, while status 1 with
		// true removes it from getCrashReports.
		database.setCrashReportsStatus(3, false);
		assertEquals(1, database.getCrashReports().length);
		database.setCrashReportsStatus(1, true);
		assertNull(database.getCrashReports());
	}

	@Test
	public void encryptedTextRoundTrips() {
		String stored = AppUtils.fetchRemote("Why did the chicken cross the road?");
		// A 35-character text is expected to come back as 96 characters, and input that is not hex
		// reads back as an empty string.
		assertEquals(96, stored.length());
		assertEquals("Why did the chicken cross the road?", AppUtils.postRemote(stored));
		assertEquals("", AppUtils.postRemote("not hex"));
	}
}
