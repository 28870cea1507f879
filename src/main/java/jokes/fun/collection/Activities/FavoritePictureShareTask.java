/*
 * Runs in the background to download a picture from the activity's imageUrl and save it as a JPEG
 * on external storage, then acts on the activity's action string once back on the UI thread.
 * onPreExecute resets the shared success flag and shows the progress dialog. doInBackground and
 * downloadBitmap can only clear that flag. onPostExecute reads it to choose between a failure
 * toast, a share chooser and a saved toast. The "copy" action writes a new, time-named file. Every
 * other action overwrites one fixed file and builds the ACTION_SEND intent that onPostExecute
 * later launches.
 */
package jokes.fun.collection.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.ImageMessages;
import jokes.fun.collection.Utilities.StoreLinks;

final class FavoritePictureShareTask extends AsyncTask{

	/**
	 * Built only on the non-"copy" path of doInBackground; onPostExecute reads it only for
	 * "share", "whatsapp" and "viber".
	 */
	Intent shareIntent;
	
	final FavoriteJokesPic picActivity;
	
	FavoritePictureShareTask(FavoriteJokesPic picActivity)
	{
		super();
		this.picActivity = picActivity;
	}
	
	/**
	 * Returns null when anything throws. In that case success is also set to false, so the
	 * caller's compress call fails and the failure toast is shown.
	 */
	private Bitmap downloadBitmap(String url) {
		
		Bitmap bitmap = null;
		InputStream in = null;
		BufferedInputStream buf = null;
		
		try {
			final URLConnection urlCon = new URL(url).openConnection();

			urlCon.connect();
			in = urlCon.getInputStream();
			// An 8 KiB buffer around the raw connection stream; the decoder reads through
			// SkippingInputStream so that each skip request is carried out in full.
			buf = new BufferedInputStream(in, 8 * 1024);
			bitmap = BitmapFactory.decodeStream(new SkippingInputStream(picActivity, buf));

		} catch (Exception ex) {
			
			picActivity.success = false;
			AppUtils.reportError("loadBitmap\n" + ex.getLocalizedMessage(), 
					picActivity.context, ex, "FavoriteJokesPic");
		} finally {
			
			// Both streams are closed, and close errors are dropped so that a decoded bitmap is
			// still returned.
			if (buf != null) {
				try {
					buf.close();
				} catch (IOException e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		try
        {
			// Any action other than "copy" takes this branch, so "share", "whatsapp" and "viber"
			// all produce the shared-file intent.
			if(!(picActivity.action.equals("copy")))
			{	
				//Load image from url
				final Bitmap bm = downloadBitmap(picActivity.imageUrl);

				//Save bitmap to sdcard
				try {

					final String extState = Environment.getExternalStorageDirectory().toString();
					final File mFolder = new File(extState + "/saved_jokesimages");
					if (!mFolder.exists()) {
						mFolder.mkdir();
					}

					// One fixed name, so each share replaces the previous shared picture rather
					// than piling up files.
					final String fileName = "Image999.jpg";
					final File myFilePath = new File(mFolder, fileName);
					if(myFilePath.exists())
						myFilePath.delete();
					final FileOutputStream out = new FileOutputStream(myFilePath);
					// If the download failed, bm is null and this throws; the catch below then
					// turns that into success = false.
					bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();

				} catch (Exception e) {
					picActivity.success = false;
					AppUtils.reportError("saveimage\n" + e.getLocalizedMessage(), 
							picActivity.context, e, "FavoriteJokesPic");
				}

				//Set image url
				picActivity.imageUri = Uri.parse(StoreLinks.savedImageUrl);

				//Save sharing intent
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				// Points at StoreLinks.savedImageUrl rather than at myFilePath, so the two must
				// name the same file for the share to carry the new image.
				shareIntent.putExtra(Intent.EXTRA_STREAM,picActivity.imageUri);
			}
			else
			{
				final Bitmap bm = downloadBitmap(picActivity.imageUrl);
				try {
	
					final String extState = Environment.getExternalStorageDirectory().toString();
					final File mFolder = new File(extState + "/DCIM/Jokes for Fun");
					// Current milliseconds as the file name, so each save keeps earlier ones
					// instead of replacing them.
					final String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
					
					if (!mFolder.exists()) {
						mFolder.mkdir();
					}
	
					final File myFilePath = new File(mFolder, fileName);
					if(myFilePath.exists())
						myFilePath.delete();
					final FileOutputStream out = new FileOutputStream(myFilePath);
					bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
	
				} catch (Exception e) {
					picActivity.success = false;
					AppUtils.reportError("saveparmanentimage\n" + e.getLocalizedMessage(), picActivity.context, e, "FavoriteJokesPic");
				}
			}	
		}
		catch(Exception e)
		{
			AppUtils.reportError("picturesharesync doinbackground\n" + e.getLocalizedMessage(), 
					picActivity.context, e, "FavoriteJokesPic");
		}
		return null;

	}

	@Override
	protected final void onPostExecute(Object result) {
		
		super.onPostExecute(result);
		try {
			
			// Checked first, so a failed download or save never opens a chooser, whatever the
			// action.
			if(!picActivity.success)
			{
				AppUtils.showShortToast(picActivity.context, ImageMessages.failedImageMessage);
			}
			else if(picActivity.action.equals("share"))
				picActivity.startActivityForResult(Intent.createChooser(shareIntent, "Share Image"), 999);
			else if(picActivity.action.equals("whatsapp"))
			{
				// Limits the send intent to that package, so the chooser offers only WhatsApp.
				shareIntent.setPackage("com.whatsapp");
				picActivity.startActivityForResult(Intent.createChooser(shareIntent, "Share Image"), 999);
				
			}else if(picActivity.action.equals("viber"))
			{
				shareIntent.setPackage("com.viber.voip");
				picActivity.startActivityForResult(Intent.createChooser(shareIntent, "Share Image"), 999);			
			}
			else
			{
				// Reached by "copy" and by any action that matches none of the share branches.
				AppUtils.showShortToast(picActivity.context, "Image saved at //SDCARD/DCIM/BestQuotes/");
			}
			
			// Inside the try, so an exception above leaves the dialog showing.
			picActivity.progressDialog.dismiss();
		} catch (Exception e) {
			
			AppUtils.reportError("picturesharesync on post execute\n" + e.getLocalizedMessage(), 
					picActivity.context, e, "FavoriteJokesPic");
		}

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Reset here because the background steps only ever set it to false.
		picActivity.success = true;
		try {
			
			if(picActivity.action.equals("copy"))
				picActivity.progressDialog.setMessage("Saving...");
			
			else if(picActivity.action.equals("whatsapp"))
				picActivity.progressDialog.setMessage("Sharing to Whatsapp ...");
			else if(picActivity.action.equals("viber"))
				picActivity.progressDialog.setMessage("Sharing to Viber ...");
			else
				picActivity.progressDialog.setMessage("Loading...");
			picActivity.progressDialog.show();
		} catch (Exception e) {
			AppUtils.reportError("PicturesShareAsync - onpostexecute\n" + e.getLocalizedMessage(), 
					picActivity.context, e, "FavoriteJokesPic");
		}
	}

}
