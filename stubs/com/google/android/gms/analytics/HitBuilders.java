// Stand-in for Google Analytics' hit builders: only the screen-view builder.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        // Builds a screen-view hit.
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>();
            // The library's builder keys the hit type as "&t"; this one uses a plain "type".
            hit.put("type", "screenview");
            return hit;
        }
    }
}
