/*
 * Shows remote images in ImageViews using a soft-reference memory cache, files on disk and
 * downloads on a five-thread pool. displayImage serves memory hits at once. Otherwise it shows a
 * placeholder and queues an ImageLoadRunnable, which calls downloadBitmap, fills the memory cache
 * and posts a DisplayImageRunnable. The imageViews map holds the latest url asked for each view,
 * and isViewReused checks it at each step, so a recycled view isn't given an image for a url it no
 * longer shows.
 */
package com.obrobex.teekeh.ref;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.obrobex.teekeh.R;

import java.io.File;
import java.io.FileInputStream;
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

public class ImageLoader {
    MemoryCache memoryCache             = new MemoryCache();
    ImageCache diskCache;
    /**
     * Weak keys let views that are garbage collected drop out. The map is synchronized because
     * worker threads read it through isViewReused.
     */
    private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    ExecutorService executor;
    /**
     * Shared by all views: each displayImage call overwrites it, and DisplayImageRunnable uses
     * whatever value it holds when a load yields null.
     */
    int placeholderResId                = R.drawable.ic_launcher;

    public ImageLoader(Context context){ 
        diskCache = new ImageCache(context);
        executor = Executors.newFixedThreadPool(5);
    }

    public void displayImage(String url, int placeholderResId, ImageView imageView) {
    	  this.placeholderResId = placeholderResId;

        // Recorded before the cache lookup, so isViewReused drops any load still running for this
        // view's previous url.
        imageViews.put(imageView, url);
        
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
        	imageView.setImageBitmap(bitmap);
        } else {
        	submitLoad(url, imageView);
            imageView.setImageResource(placeholderResId);
        } 
    }
            
    private void submitLoad(String url, ImageView imageView) {
        ImageLoadRequest request    = new ImageLoadRequest(this, url, imageView);
        executor.submit(new ImageLoadRunnable(this, request));
    }

    Bitmap downloadBitmap(String url) {
      // A file already on disk is decoded first; the url is fetched and the file overwritten only
      // when that decode gives null.
      File file = diskCache.getFile(url);

      Bitmap cachedBitmap = decodeSampledBitmap(file);
      
      if (cachedBitmap != null) {
      	return cachedBitmap;
      }

      HttpURLConnection connection = null;
      InputStream is        = null;
      OutputStream os       = null;
      try {
        URL imageUrl        = new URL(url);
        connection          = (HttpURLConnection) imageUrl.openConnection();
        // Connect and read timeouts of 30 seconds keep a stalled server from holding one of the
        // five worker threads without end.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        
        is                  = connection.getInputStream();
        os                  = new FileOutputStream(file);
        StreamUtils.copyStream(is, os);
        os.close();
        
        // Decoding from the saved file applies the same sampling to fresh and cached images.
        return decodeSampledBitmap(file);
      } catch (Exception ex){
        ex.printStackTrace();
        // A partly written file would be taken for a cache hit on the next load.
        file.delete();
        return null;
      } finally {
        try { if (os != null) os.close(); if (is != null) is.close(); } catch (Exception e) {}
        if (connection != null) connection.disconnect();
      }
    }

    // Halves the sample size until either side would drop below 250 pixels.
    private Bitmap decodeSampledBitmap(File f){
        try {
          BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
          boundsOptions.inJustDecodeBounds = true;
          
          // A missing file throws FileNotFoundException, an IOException, so a disk miss returns
          // null.
          FileInputStream stream    = new FileInputStream(f);
          // This first pass only fills outWidth and outHeight; when the file isn't an image they
          // come back as -1, so scale stays 1 and the second decode returns null.
          BitmapFactory.decodeStream(stream,null,boundsOptions);
          stream.close();
          int width_tmp             = boundsOptions.outWidth;
          int height_tmp            = boundsOptions.outHeight;
          int scale                 = 1;
          while(true) {
            // Example: 1000x800 halves to 500x400 with scale 2. The next halving would give
            // 250x200, and 200 is below 250, so decoding uses inSampleSize 2.
            if(width_tmp / 2 >= 250 && height_tmp / 2 >= 250) {
              width_tmp           /= 2;
              height_tmp          /= 2;
              scale               *= 2;
            } else {
              break;
            }
          }

          BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
          decodeOptions.inSampleSize = scale;
          stream                    = new FileInputStream(f);
          Bitmap bitmap             = BitmapFactory.decodeStream(stream, null, decodeOptions);
          stream.close();
          return bitmap;
        } catch (IOException e) {}
        return null;
    }

    boolean isViewReused(ImageLoadRequest photoToLoad)  {
        // A view with no entry, or whose latest url differs, counts as reused, and the request is
        // abandoned.
        String tag = imageViews.get(photoToLoad.imageView);
        
        if(tag == null || !tag.equals(photoToLoad.url)) {
        	return true;
        }
        
        return false;
    }

    public void clearCache() {
    	memoryCache.clear();
        diskCache.clear();
    }
}
