/*
 * Maps image urls to files in a cache directory chosen at construction: a TempImages folder on
 * external storage when it is mounted, otherwise the app's internal cache directory. getFile only
 * builds a path named by the url's hashCode, so urls with equal hash codes share one file.
 */
package com.obrobex.teekeh.ref;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ImageCache {
    private File cacheDir; 

    public ImageCache(Context context){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        	cacheDir = new File(
                Environment.getExternalStorageDirectory(),
                "TempImages");
        }else {
            cacheDir = context.getCacheDir();
        }

        if(!cacheDir.exists()) {
        	cacheDir.mkdirs();
        }
    }

    public File getFile(String url) {
        String filename = String.valueOf(url.hashCode());
        return new File(cacheDir, filename);
    }

    public void clear() {
        File[] files = cacheDir.listFiles();

        if(files == null){ 
        	return; 
        }
        
        for(File f : files) {
        	f.delete();
        }
    }
}
