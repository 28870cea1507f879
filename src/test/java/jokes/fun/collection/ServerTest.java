package jokes.fun.collection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.function.BooleanSupplier;

import jokesserver.JokesServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jokes.fun.collection.Utilities.AppConstants;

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
