/*
 * Loads images for ImageViews by url. displayImage records which url each view wants and serves
 * memory-cache hits at once; otherwise it shows the stub and submits a PhotoLoaderRunnable to a
 * pool of five threads. getBitmap tries the FileCache file first, downloads into that file on a
 * miss, and decodes and scales either way. isImageViewReused compares a view's latest recorded url
 * with the one a load was for, so stale results can be dropped.
 */
package jokes.fun.collection.Utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jokes.fun.collection.R;

public final class ImageLoader {
    
    MemoryCache memoryCache = new MemoryCache();
    FileCache fileCache;
    /**
     * Maps each view to the last url asked for it; the weak keys let discarded views drop out, and
     * the map is synchronized.
     */
    private Map imageViews = Collections.synchronizedMap(new WeakHashMap());
    ExecutorService executor;

    final int stubResId = R.drawable.stub;

    public ImageLoader(Context context){
    	fileCache = new FileCache(context);
        executor=Executors.newFixedThreadPool(5);
    }
    
    public final void displayImage(String url, ImageView imageView)
    {
    	
        // Recorded before any load starts, so a later call for the same view replaces the url and
        // marks earlier loads stale.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if(bitmap!=null)
            imageView.setImageBitmap(bitmap);
        else
        {
        	PhotoToLoad p = new PhotoToLoad(this,url, imageView);
            executor.submit(new PhotoLoaderRunnable(this,p));
            imageView.setImageResource(stubResId);
        }
        
    }
    
    private static Bitmap decodeFile(File f){
        Bitmap b=null;

             BitmapFactory.Options o=new BitmapFactory.Options();
    		 FileInputStream stream;
			try {
				stream = new FileInputStream(f);
			    b = BitmapFactory.decodeStream(stream,null,o);        
		        stream.close();
		        // Scaled to AppConfig.screenWidth - 3 by screenHeight / 1.2, e.g. 480 and 800 give
		        // 477 x 666; a file that does not decode gives null, so it is downloaded again.
		        if(b!=null)
		            b=Bitmap.createScaledBitmap(b, AppConfig.screenWidth-3,(int)(AppConfig.screenHeight/(1.2)), true);
			} catch (FileNotFoundException e) {
				// not cached yet

			}  catch (IOException e) {
				e.printStackTrace();
			}
     
        return b;
    }
    
    Bitmap getBitmap(String url) 
    {
        // The cache file name comes from url.hashCode(), so the same url always maps to the same
        // file.
        File f=fileCache.fileFor(url);
        
        //from file cache
        Bitmap b = decodeFile(f);
        if(b!=null)
            return b;
        
        //from web
        try {
            Bitmap bitmap=null;
            URL imageUrl = new URL(url);
            HttpURLConnection conn= (HttpURLConnection)imageUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is=conn.getInputStream();
            // The download is written straight into the cache file and then decoded from it, so
            // the next call for this url is a cache hit.
            OutputStream os = new FileOutputStream(f);
            try {
                StreamUtils.copyStream(is, os);
            } finally {
                os.close();
                is.close();
                conn.disconnect();
            }
            bitmap = decodeFile(f);
            return bitmap;
        } catch (Throwable ex){
           ex.printStackTrace();
           // Running out of memory empties the memory cache to free room; any failure returns
           // null.
           if(ex instanceof OutOfMemoryError)
               memoryCache.clear();
           return null;
        }
    }

    
  
    /**
     * Checks whether the image view has since been assigned to another url
     */
    final boolean isImageViewReused(PhotoToLoad photoToLoad) {
        String currentTag = (String)imageViews.get(photoToLoad.imageView);
        if (currentTag == null || !currentTag.equals(photoToLoad.url)) {
            return true;
        }
        return false;
    }

}
