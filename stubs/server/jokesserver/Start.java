/*
 * The start of the app in its host here, Robolectric: starts the stand-in jokes server, points
 * the app's web service at it, starts the launcher activity that the manifest names and saves
 * what it shows as target/main-menu.png. Run it with the command in README.md.
 */
package jokesserver;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import jokes.fun.collection.Utilities.AppConstants;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		JokesServer server = JokesServer.start();
		try {
			AppConstants.SERVICE_URL = server.serviceUrl();
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager()
					.queryIntentActivities(launcher, 0).get(0);
			launcher.setClassName(found.activityInfo.packageName, found.activityInfo.name);
			Activity activity = Robolectric
					.buildActivity(Class.forName(found.activityInfo.name).asSubclass(Activity.class), launcher)
					.setup().get();
			System.out.println("Started " + found.activityInfo.name + " against " + server.serviceUrl());
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/main-menu.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Saved target/main-menu.png");
		} finally {
			server.stop();
		}
	}
}
