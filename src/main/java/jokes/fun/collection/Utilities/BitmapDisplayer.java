/*
 * Puts a loaded bitmap into the ImageView of a PhotoToLoad, unless the ImageLoader says that view
 * now belongs to another url; a null bitmap shows the stub drawable instead.
 */
package jokes.fun.collection.Utilities;

import android.graphics.Bitmap;

import jokes.fun.collection.R;

/**
 * Task to display the image from online source that is loaded by the ImageLoader class
 * 
 */
final class BitmapDisplayer implements Runnable {
    
    final ImageLoader loader;
    Bitmap bitmap;
    PhotoToLoad photoToLoad;
    
    public  BitmapDisplayer(ImageLoader loader, Bitmap currBitmap, PhotoToLoad p){
    	this.loader = loader;
        bitmap=currBitmap;
        photoToLoad=p;
    }
    
    @Override
    public final void run()
    {
        // Stops a late result from overwriting a view that has since been given a newer url.
        if(loader.isImageViewReused(photoToLoad)) {
            return;
        }
        if (bitmap!=null) {
            photoToLoad.imageView.setImageBitmap(bitmap);
        }
        else {
            photoToLoad.imageView.setImageResource(R.drawable.stub);
        }
    }
}
