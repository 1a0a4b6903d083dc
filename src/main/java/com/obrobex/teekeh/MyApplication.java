/*
 * Once per process, before any activity is created, replaces the DEFAULT, MONOSPACE, SERIF and
 * SANS_SERIF typefaces with the bundled iransans font through FontOverrider.
 */
package com.obrobex.teekeh;

import android.app.Application;

public class MyApplication extends Application {

    public static final String TAG = MyApplication.class
            .getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        FontOverrider.overrideFont(this, "DEFAULT", "fonts/iransans.ttf");
        FontOverrider.overrideFont(this, "MONOSPACE", "fonts/iransans.ttf");
        FontOverrider.overrideFont(this, "SERIF", "fonts/iransans.ttf");
        FontOverrider.overrideFont(this, "SANS_SERIF", "fonts/iransans.ttf");

    }


}
