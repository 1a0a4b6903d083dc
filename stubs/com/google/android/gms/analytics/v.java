// Stand-in for Google Analytics' tracker type `v`: keeps the screen name and the hits, sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class v {

    public String screenName;
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    // Sets the screen name the following hits belong to.
    public void a(String screenName) {
        this.screenName = screenName;
    }

    // Records one hit, tagged with the current screen name.
    public void a(Map<String, String> hit) {
        Map<String, String> copy = new HashMap<String, String>(hit);
        copy.put("screen", screenName);
        hits.add(copy);
    }
}
