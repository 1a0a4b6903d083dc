// Stand-in for Google Analytics' Tracker: keeps the screen name and the hits, sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    public final int configResId;
    public String screenName;
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    // Sets the screen name the following hits belong to.
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    // Records one hit, tagged with the current screen name.
    public void send(Map<String, String> hit) {
        Map<String, String> copy = new HashMap<String, String>(hit);
        // The library sends the screen name as the "&cd" parameter; here it is a plain "screen"
        // key.
        copy.put("screen", screenName);
        hits.add(copy);
    }
}
