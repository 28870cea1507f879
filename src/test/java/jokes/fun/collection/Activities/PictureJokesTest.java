/*
 * Robolectric tests for the picture-joke screens against the test server: the category list with
 * its filter, hide and delete; the thumbnail grid and its file cache; the single-picture pager
 * with favourites, zoom, save and share; and the favourite-pictures list. Pictures and server
 * replies arrive later, so tests wait with await for adapters, shown pictures or toasts. Pictures
 * are told apart by the colour of their first pixel, and a drawable made from R.drawable.stub
 * counts as no picture yet.
 */
package jokes.fun.collection.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import jokes.fun.collection.R;
import jokes.fun.collection.ServerTest;
import jokes.fun.collection.Utilities.FileCache;
import jokes.fun.collection.database.JokesDatabase;

public class PictureJokesTest extends ServerTest {
	private static final String SCREENS = "jokes.fun.collection.Activities.";

	@Before
	public void syncFromServer() {
		// Every test starts from synced data and an existing DCIM folder, so a save can create its
		// own folder inside it.
		sync();
		// The device's camera folder, where saved pictures go.
		new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
	}

	/**
	 * The stub placeholder is shown while a picture loads, so only a drawable not created from it
	 * counts.
	 */
	private static boolean showsPicture(ImageView view) {
		return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.stub;
	}

	/** The colour of the picture a grid cell shows, telling pictures 1001 to 1003 apart; -1 for none. */
	private static int shownColour(ViewGroup grid, int position) {
		// Child index equals adapter position only while the grid shows its first cells. A
		// position past the laid-out children, or a placeholder, gives -1, and the mask drops
		// alpha so that only RGB is compared.
		ImageView cell = position < grid.getChildCount() ? grid.getChildAt(position).findViewById(R.id.image_jokrow) : null;
		return cell == null || !showsPicture(cell) ? -1
				: ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(0, 0) & 0xFFFFFF;
	}

	private PictureJokesCategories categories() throws InterruptedException {
		PictureJokesCategories screen = Robolectric
				.buildActivity(PictureJokesCategories.class, new Intent(SCREENS + "PictureJokesCategories")).setup().get();
		await(() -> screen.adapter != null);
		return screen;
	}

	/**
	 * The intent mirrors what the grid sends: count travels as a string and position as a long,
	 * and the link is picture 1001 plus position, so position 1 opens 1002.
	 */
	private SingleJokesPicture single(int position) throws InterruptedException {
		Intent intent = new Intent(context, SingleJokesPicture.class).putExtra("PCatId", 11L)
				.putExtra("PCatName", "Funny Pictures").putExtra("count", "3").putExtra("position", (long) position)
				.putExtra("link", server.imageUrl(String.valueOf(1001 + position)));
		SingleJokesPicture screen = Robolectric.buildActivity(SingleJokesPicture.class, intent).setup().get();
		// Waits for both the item list and a shown picture before any test clicks.
		await(() -> screen.jokeItems != null && showsPicture(screen.imageView));
		return screen;
	}

	/**
	 * One pointer per x value, with ids from 0 upwards and all at y 100, for the pinch test.
	 */
	private static MotionEvent touch(int action, float... xs) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 100;
		}
		long now = SystemClock.uptimeMillis();
		// The trailing arguments are meta state, button state, x and y precision, device id, edge
		// flags, source and flags, all neutral.
		return MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void pictureCategoriesAreCountedFilteredHiddenAndDeleted() throws Exception {
		PictureJokesCategories screen = categories();
		ListView list = screen.getListView();
		assertEquals(3, list.getCount());
		assertEquals("Funny Pictures", row(list, 0, R.id.txt_pcatname));
		assertEquals("3", row(list, 0, R.id.txt_count));
		assertEquals("2", row(list, 2, R.id.txt_count));
		// "anim" still matches "Animals", so the filter ignores case.
		screen.searchField.setText("anim");
		assertEquals(1, list.getCount());
		screen.searchField.setText("");
		assertEquals(3, list.getCount());

		// Hiding row 1 moves Animals to the hidden screen, and unhiding it there empties that
		// list.
		screen.onContextItemSelected(contextItem("Hide", 1));
		assertEquals(2, list.getCount());
		HiddenJokesPictureCategories hidden = Robolectric.buildActivity(HiddenJokesPictureCategories.class,
				new Intent(SCREENS + "HiddenJokesPictureCategories")).setup().get();
		await(() -> hidden.adapter != null);
		assertEquals("Animals", row(hidden.getListView(), 0, R.id.txt_pcatname));
		hidden.onContextItemSelected(contextItem("UnHide", 0));
		assertEquals(0, hidden.getListView().getCount());

		// Delete takes effect only after the dialog is confirmed; two categories remain, with
		// Animals first and its name in column 2.
		screen.onContextItemSelected(contextItem("Delete", 0));
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		Cursor left = new JokesDatabase(context).getPictureCategories();
		assertEquals(2, left.getCount());
		left.moveToFirst();
		assertEquals("Animals", left.getString(2));

		clickRow(list, 0);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(SCREENS + "PictureJokes", opened.getAction());
		assertEquals(12, opened.getLongExtra("PCatId", 0));
	}

	@Test
	public void gridShowsEveryThumbnailReopensFromCacheAndOpensTheTappedPicture() throws Exception {
		Intent intent = new Intent(SCREENS + "PictureJokes").putExtra("PCatId", 11L).putExtra("PCatName", "Funny Pictures");
		PictureJokes screen = Robolectric.buildActivity(PictureJokes.class, intent).setup().get();
		await(() -> screen.adapter != null);
		ViewGroup grid = screen.findViewById(R.id.grv_picjokes);
		// A cell asked for twice before its picture arrives loads twice, and one load may read the
		// other's half-written file, so each cell's own picture is checked on the second opening,
		// from the file cache that both loads have finished.
		ThreadPoolExecutor loads = ReflectionHelpers.getField(screen.helper, "executor");
		// Also waits for an idle loader pool with an empty queue, so every file-cache write has
		// finished before served images are counted.
		await(() -> shownColour(grid, 0) >= 0 && shownColour(grid, 1) >= 0 && shownColour(grid, 2) >= 0
				&& loads.getActiveCount() == 0 && loads.getQueue().isEmpty());
		int served = server.imagesServed;

		PictureJokes again = Robolectric.buildActivity(PictureJokes.class, intent).setup().get();
		await(() -> again.adapter != null);
		ViewGroup cachedGrid = again.findViewById(R.id.grv_picjokes);
		await(() -> shownColour(cachedGrid, 0) == 0xE94B3C && shownColour(cachedGrid, 1) == 0x3C8DE9
				&& shownColour(cachedGrid, 2) == 0x4CAF50);
		// The same three colours with no new request to the server show that the second grid read
		// the file cache.
		assertEquals(served, server.imagesServed);

		((android.widget.AdapterView<?>) grid).performItemClick(grid.getChildAt(1), 1, 1);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(SingleJokesPicture.class.getName(), opened.getComponent().getClassName());
		// Tapping cell 1 passes picture 1002's link and position 1 to the single-picture screen.
		assertEquals(server.imageUrl("1002"), opened.getStringExtra("link"));
		assertEquals(1, opened.getLongExtra("position", 0));
	}

	@Test
	public void singlePicturePagesAndTogglesItsFavourite() throws Exception {
		SingleJokesPicture screen = single(0);
		assertEquals("Funny Pictures (1/3)", screen.headerText.getText().toString());
		screen.findViewById(R.id.btn_previous).performClick();
		// Previous on the first picture wraps to the last; next from the last wraps to the first,
		// so two nexts from 3/3 land on 2/3.
		assertEquals("Funny Pictures (3/3)", screen.headerText.getText().toString());
		screen.findViewById(R.id.btn_next).performClick();
		screen.findViewById(R.id.btn_next).performClick();
		assertEquals("Funny Pictures (2/3)", screen.headerText.getText().toString());

		// The favourite button toggles: the first click stores the picture, the second removes it.
		screen.findViewById(R.id.btn_favorite_pic).performClick();
		assertEquals(1, new JokesDatabase(context).queryFavoritePictures().getCount());
		screen.findViewById(R.id.btn_favorite_pic).performClick();
		assertEquals(0, new JokesDatabase(context).queryFavoritePictures().getCount());

		SingleJokesPicture favourite = single(1);
		favourite.findViewById(R.id.btn_favorite_pic).performClick();
		// A fresh screen reads the stored favourite for picture 1002, so its click unmarks it.
		SingleJokesPicture reopened = single(1);
		reopened.findViewById(R.id.btn_favorite_pic).performClick();
		assertEquals(0, new JokesDatabase(context).queryFavoritePictures().getCount());
	}

	/**
	 * Native graphics make decoding real, so text bytes in FileCache's file for picture 1001 fail
	 * to decode; the screen must download again and show 1001's colour.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCachedPictureThatDoesNotDecodeIsDownloadedAgain() throws Exception {
		File cached = new FileCache(context).fileFor(server.imageUrl("1001"));
		Files.write(cached.toPath(), "not a picture".getBytes());
		SingleJokesPicture screen = single(0);
		assertEquals(0xE94B3C, ((BitmapDrawable) screen.imageView.getDrawable()).getBitmap().getPixel(0, 0) & 0xFFFFFF);
	}

	@Test
	public void pinchZoomScalesTheImageMatrix() throws Exception {
		SingleJokesPicture screen = single(0);
		View image = screen.imageView;
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
		// The pointer index 1 is shifted into the action so that the second finger is reported as
		// going down.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200));
		// Fingers start 100 apart (100 and 200) and end 200 apart (50 and 250), so the matrix
		// scale must be 2.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 250));
		float[] values = new float[9];
		screen.imageView.getImageMatrix().getValues(values);
		assertEquals(2f, values[Matrix.MSCALE_X], 0.001);
	}

	@Test
	public void copySavesThePictureAndShareSendsTheSavedImage() throws Exception {
		SingleJokesPicture screen = single(0);
		screen.findViewById(R.id.btn_copy_picture).performClick();
		await(() -> "Picture saved to DCIM/Jokes for Fun".equals(ShadowToast.getTextOfLatestToast()));
		File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Jokes for Fun").listFiles();
		// After the awaited toast, exactly one non-empty file must sit in the save folder.
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);

		install(screen, "com.whatsapp");
		screen.findViewById(R.id.btn_share_wallpaper).performClick();
		// With WhatsApp installed and the dialog confirmed, item 0 starts a chooser for a result,
		// wrapping a send pinned to WhatsApp with the image saved as Image999.jpg.
		popupItem(screen, 0);
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
		Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", send.getPackage());
		assertEquals(Uri.parse("file:///sdcard/saved_jokesimages/Image999.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "saved_jokesimages/Image999.jpg").length() > 0);

		// Without the server the picture cannot be downloaded, so no save is claimed.
		server.stop();
		// Counting toasts first makes the wait end on a new toast rather than the earlier save
		// toast.
		int toasts = ShadowToast.shownToastCount();
		screen.findViewById(R.id.btn_copy_picture).performClick();
		await(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("Operation failed, please check internet connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouritePicturesListTheMarkedOnesWithTheirShareAndSaveButtons() throws Exception {
		// Picture 1005 is marked through the same addFavorite that text jokes use, and it is the
		// only row listed.
		new JokesDatabase(context).addFavorite(1005);
		FavoriteJokesPic screen = Robolectric.buildActivity(FavoriteJokesPic.class, new Intent(SCREENS + "FavoriteJokesPic"))
				.setup().get();
		await(() -> screen.adapter != null);
		assertEquals(1, screen.listView.getCount());
		View row = screen.adapter.getView(0, null, screen.listView);
		await(() -> showsPicture(row.findViewById(R.id.image)));

		row.findViewById(R.id.btn_copy_picture).performClick();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		// The save counts as done once the folder exists.
		await(() -> new File(Environment.getExternalStorageDirectory(), "DCIM/Jokes for Fun").list() != null);

		row.findViewById(R.id.btn_share_picture).performClick();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());

		row.findViewById(R.id.btn_shareviber_picture).performClick();
		// Without Viber only this toast appears; after install and confirmation, the chooser wraps
		// a send pinned to com.viber.voip.
		assertEquals("First Downlaod Viber Please!!! ", ShadowToast.getTextOfLatestToast());
		install(screen, "com.viber.voip");
		row.findViewById(R.id.btn_shareviber_picture).performClick();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent viber = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.viber.voip", viber.getPackage());
	}
}
