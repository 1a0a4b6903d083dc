package com.obrobex.teekeh.ref;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps are held through SoftReferences, so the garbage collector may clear them when memory
 * runs low. get then returns null and the caller reloads.
 */
public class MemoryCache {
    /**
     * Synchronized because pool threads write to the map while the UI thread reads it.
     */
    private Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

    public Bitmap get(String id){ 
    	if(!cache.containsKey(id)) {
    		return null;
    	}
    	
    	SoftReference<Bitmap> ref = cache.get(id);
    	return ref.get();
    }
   
    public void put(String id, Bitmap bitmap){
             cache.put(id, new SoftReference<Bitmap>(bitmap)); 
    }
         
    public void clear() {
    	cache.clear();
    }
}
