/*
 * Loads a font from the app's assets and writes it by reflection into a named static Typeface
 * field, so that text drawn with that system typeface uses the asset font.
 */
package com.obrobex.teekeh;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Puts an asset font into one of Typeface's static slots (DEFAULT, SERIF, ...).
 */
public final class FontOverrider {

    public static void overrideFont(Context context, String staticTypefaceField, String fontAsset) {
        try {
            Typeface font = Typeface.createFromAsset(context.getAssets(), fontAsset);
            // An unknown field name throws NoSuchFieldException, which the catch handles just like
            // a missing asset.
            Field field = Typeface.class.getDeclaredField(staticTypefaceField);
            field.setAccessible(true);
            // The target is null because the field is static.
            field.set(null, font);
        } catch (Exception e) {
            // The slot keeps the system font when it cannot be replaced.
            Log.e("FontOverrider", staticTypefaceField + ": " + e);
        }
    }
}
