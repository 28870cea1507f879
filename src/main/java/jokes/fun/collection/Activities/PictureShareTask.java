/*
 * Downloads the joke image at picture.imageUrl, writes it to external storage, and then either
 * shares it or reports it saved. For the "copy" action the JPEG goes to a timestamped file under
 * DCIM. For any other action it overwrites one fixed file and builds an ACTION_SEND intent for
 * ImageMessages.savedImageUri. onPreExecute shows the progress dialog with an action-specific
 * message; onPostExecute uses success and action to choose a chooser or a toast, then dismisses
 * the dialog. Callers set imageUrl and action on the activity before execute.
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

final class PictureShareTask extends AsyncTask {

    final SingleJokesPicture picture;



     PictureShareTask(SingleJokesPicture singleJokesPicture) {

        picture = singleJokesPicture;
    }

    /**
     * Connects to the URL and decodes the response through an 8 KB buffer; it returns null if the
     * request fails (the error is reported) or the data cannot be decoded. Both streams are closed
     * in finally, and close errors are ignored.
     */
    private Bitmap loadBitmap(String s) {
        Bitmap bitmap;
        bitmap = null;
        InputStream inputStream= null;
        BufferedInputStream bufferedInputStream=null;
        try {
            URL url = new URL(s);
            URLConnection urlconnection = url.openConnection();
            urlconnection.connect();
            inputStream = urlconnection.getInputStream();
            bufferedInputStream = new BufferedInputStream(inputStream, 8192);
            bitmap = BitmapFactory.decodeStream(bufferedInputStream);
        }
        catch (Exception exception) {
            AppUtils.reportError("loadBitmap\n" + exception.getLocalizedMessage(), picture.context, exception,
                    "SingleJokesPicture");
        }
        finally {
            if (bufferedInputStream != null)
                try {
                    bufferedInputStream.close();
                }
                catch (IOException ioexception) {
                    //IOCatch
                }
            if (inputStream != null)
                try {
                    inputStream.close();

                }
                catch (IOException ioexception) {
                    //IOCatch
                }
        }
        return bitmap;
    }

    /**
     * Assigned only on the non-copy path; the share branches of onPostExecute send it.
     */
    Intent shareIntent;

    /** Cleared when the picture could not be downloaded and saved. */
    boolean success = true;

    protected final Object doInBackground(Object aobj[]) {

        try {
            String root="";
            String path="";

            FileOutputStream fileOutPutStream=null ;
            File file ;

            // Every action except "copy" (share, whatsapp, viber) goes through the fixed temporary
            // file and gets a share intent.
            if(!picture.action.equals("copy")) {

                Bitmap bitmap1 = loadBitmap(picture.imageUrl);
                try {

                    //Saving Image on SD Card
                    root = Environment.getExternalStorageDirectory().toString();
                    // mkdir creates only the last directory level and its result is not checked;
                    // if the folder is missing, opening the output stream throws and clears
                    // success.
                    File myDir = new File(root + "/saved_jokesimages"); //dir for pictures

                    if (!myDir.exists()) {
                        myDir.mkdir();
                    }
                    // Because the name is fixed, each share replaces the previous image; the
                    // delete below removes the old copy first.
                    String fname = "Image999.jpg";


                    File file1 = new File(myDir, fname);


                    if (file1.exists())
                        file1.delete();
                    fileOutPutStream = new FileOutputStream(file1);

                    // Quality 100. If loadBitmap returned null, the exception is reported here and
                    // the intent below is built but not sent.
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fileOutPutStream);
                    fileOutPutStream.flush();
                    fileOutPutStream.close();

                } catch (Exception e) {
                    success = false;
                    AppUtils.reportError("saveimage\n" + e.getLocalizedMessage(), picture.context,
                            e, "SingleJokesPicture");
                }

                // The stream extra is the URI from ImageMessages.savedImageUri, not one derived
                // from file1.
                picture.pictureUri = Uri.parse(ImageMessages.savedImageUri);
                shareIntent = new Intent(Intent.ACTION_SEND); //new intent to share pictue
                shareIntent.setType("image/jpeg");

                shareIntent.putExtra(Intent.EXTRA_STREAM, picture.pictureUri);


            }else
            {
                String filename = "";
                // The copy path makes a permanent save named by the current millisecond time, so a
                // time of 1234567 ms gives 1234567.jpg and successive saves do not collide.
                path = "/DCIM/Jokes for Fun";

                Bitmap bitmap = loadBitmap(picture.imageUrl);
                try {
                    root = Environment.getExternalStorageDirectory().toString();
                    File dir = new File(root + path);
                    filename=String.valueOf(System.currentTimeMillis())+".jpg";
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    file = new File(dir, filename);
                    if (file.exists()) {
                        file.delete();
                    }
                    fileOutPutStream = new FileOutputStream(file);
                    // A null bitmap from loadBitmap throws here, which clears success and reports
                    // the error.
                    bitmap.compress(Bitmap.CompressFormat.JPEG,
                            100, fileOutPutStream);
                    fileOutPutStream.flush();
                    fileOutPutStream.close();


                } catch (Exception e) {
                    success = false;
                    AppUtils.reportError("saveparmanentimage\n" + e.getLocalizedMessage(), picture.context,
                            e, "SingleJokesPicture");

                }

            }
        } catch (Exception e) {
            // Errors caught at this level are reported but leave success unchanged.
            AppUtils.reportError("picturesharesync doinbackground\n" + e.getLocalizedMessage(), picture.context,
                    e, "SingleJokesPicture");
        }
        // The result is unused; onPostExecute works from success and shareIntent instead.
        return null;
    }

    /**
     * Routes by action unless the save failed. "share" opens a plain chooser, while "whatsapp" and
     * "viber" pin the intent's package first. Any other action only shows the saved toast. All
     * share paths use request code 999.
     */
    protected final void onPostExecute(Object obj) {

        super.onPostExecute(obj);
        try {
            if (!success) {
                AppUtils.showShortToast(picture.context, ImageMessages.failedImageMessage);
            } else if (picture.action.equals("share")) {
                picture.startActivityForResult(
                        Intent.createChooser(
                                shareIntent,
                                "Share Image"),
                        999);
            } else if (picture.action.equals("whatsapp")) {
                // setPackage limits the intent to that app before the chooser is shown.
                shareIntent.setPackage("com.whatsapp");
                picture.startActivityForResult(
                        Intent.createChooser(
                                shareIntent,
                                "Share Image"),
                        999);
            } else if (picture.action.equals("viber")) {
                shareIntent.setPackage("com.viber.voip");
                picture.startActivityForResult(
                        Intent.createChooser(
                                shareIntent,
                                "Share Image"),
                        999);
            } else {
                AppUtils.showShortToast(
                        picture.context,
                        ImageMessages.savedImageMessage);
            }
            // Dismissal comes after routing, so if a branch throws, the catch reports it and this
            // line is skipped.
            picture.progressDialog.dismiss();
        } catch (Exception exception) {
            AppUtils.reportError("picturesharesync on post execute\n" + exception.getLocalizedMessage(), picture.context,
                    exception, "SingleJokesPicture");
        }
    }

    protected final void onPreExecute() {

        super.onPreExecute();
        try {
            // "share" and any unlisted action fall to the generic Loading message.
            if (picture.action.equals("copy")) {
                picture.progressDialog.setMessage("Saving...");
            } else if (picture.action.equals("whatsapp")) {
                picture.progressDialog.setMessage("Sharing to Whatsapp ...");
            } else if (picture.action.equals("viber")) {
                picture.progressDialog.setMessage("Sharing to Viber ...");
            } else {
                picture.progressDialog.setMessage("Loading...");
            }
            picture.progressDialog.show();
        } catch (Exception exception) {
            AppUtils.reportError("PicturesShareAsync - onpostexecute\n" + exception.getLocalizedMessage(), picture.context,
                    exception, "SingleJokesPicture");
        }
    }
}
