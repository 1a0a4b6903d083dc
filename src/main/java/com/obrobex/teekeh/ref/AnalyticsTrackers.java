/*
 * Lazily builds and caches one Google Analytics tracker for each TrackerTarget behind a single
 * process-wide instance. getTracker creates a tracker on its first request from the app_tracker
 * XML config and returns the same object after that. The static entry points are synchronized on
 * the class and getTracker on the instance, so the creation check and the put can't interleave.
 */
package com.obrobex.teekeh.ref;

import android.content.Context;

import com.obrobex.teekeh.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder for analytics trackers. initialize must run once before any getInstance
 * call.
 */
public final class AnalyticsTrackers {

    private static AnalyticsTrackers instance;

    public static synchronized void initialize(Context context) {

        if (instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        instance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {

        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }

        return instance;
    }

    private final Map<TrackerTarget, Tracker> trackers = new HashMap<TrackerTarget, Tracker>();
    private final Context context;

    private AnalyticsTrackers(Context context) {
        // Keeps the application context, so the singleton doesn't hold on to an Activity that a
        // caller passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Only APP has a case. Any other target throws before anything is put in the map, so a failed
     * lookup leaves the cache unchanged.
     */
    public synchronized Tracker getTracker(TrackerTarget target) {

        if (!trackers.containsKey(target)) {

            Tracker tracker;
            switch (target) {
                case APP:
                    tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
                    break;
                default:
                    throw new IllegalArgumentException(
                            "Unhandled analytics target " + target);
            }

            trackers.put(target, tracker);
        }

        return trackers.get(target);
    }

}
