// Stand-in for Fabric's starter `f`: keeps the kits it was given, reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class f {

    public static final List<Kit> kits = new ArrayList<Kit>();
    private static f instance;

    public final Context context;

    private f(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized f a(Context context, Kit... started) {
        if (instance == null) {
            instance = new f(context);
        }
        kits.addAll(Arrays.asList(started));
        return instance;
    }
}
