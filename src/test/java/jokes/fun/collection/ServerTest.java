package jokes.fun.collection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import jokesserver.JokesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import jokes.fun.collection.Utilities.AppConstants;
import jokes.fun.collection.database.JokesDatabase;
import jokes.fun.collection.models.SyncRequest;
import jokes.fun.collection.service.CollectionService;

/** Runs each test against a fresh stub jokes server that AppConstants.SERVICE_URL points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected final Application context = RuntimeEnvironment.getApplication();
	protected final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	protected JokesServer server;

	@Before
	public void startServer() throws Exception {
		server = JokesServer.start();
		AppConstants.SERVICE_URL = server.serviceUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Stores what a first sync from the server brings: all its jokes and picture jokes. */
	protected void sync() {
		SyncRequest request = new SyncRequest();
		request.setMaxId(0);
		JokesDatabase database = new JokesDatabase(context);
		database.insertCatalogs(new CollectionService().syncCatalogs(request));
		database.insertMessages(new CollectionService().fetchMessages(request));
	}

	/** A context menu item for the list row at position. */
	protected static MenuItem contextItem(String title, int position) {
		MenuItem item = new RoboMenuItem() {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, 0);
			}
		};
		return item.setTitle(title);
	}

	/** The text of a view in the list's row at position. */
	protected static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** Clicks the list's row at position. */
	protected static void clickRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
	}

	/** Makes the app with this package count as installed. */
	protected static void install(Activity screen, String packageName) {
		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		shadowOf(screen.getPackageManager()).installPackage(app);
	}

	/** Clicks an item of the quick menu shown last. */
	protected static void popupItem(Activity screen, int item) {
		ViewGroup tracks = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tracks);
		tracks.getChildAt(item).performClick();
	}

	/** Clicks the positive or negative button of the dialog shown last. */
	protected static void answerDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for at most 40 seconds. */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 40000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(50);
		}
	}
}
