// Stand-in for Google Analytics' Tracker (the app holds it as v).
package com.google.android.gms.analytics;

public class Tracker extends v {

    public final int configResId;

    Tracker(int configResId) {
        this.configResId = configResId;
    }
}
