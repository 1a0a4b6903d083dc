// Stand-in for Fabric: keeps the kits it was given, reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    public static final List<Kit> kits = new ArrayList<Kit>();
    private static Fabric instance;

    public final Context context;

    private Fabric(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Fabric with(Context context, Kit... started) {
        if (instance == null) {
            instance = new Fabric(context);
        }
        // Appends the kits on every call, unlike Fabric, which keeps only the first call's kits.
        kits.addAll(Arrays.asList(started));
        return instance;
    }
}
