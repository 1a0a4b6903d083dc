// Stand-in for the Adad ad network client: fetches no ads; only switches banner boxes on and off.
package ir.adad.client;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Adad {

    static Context context;
    static boolean bannersEnabled;
    static final List<WeakReference<Banner>> banners = new ArrayList<WeakReference<Banner>>();

    public static void initialize(Context appContext) {
        context = appContext;
    }

    // No interstitial ad is fetched.
    public static void prepareInterstitialAd() {
    }

    public static void enableBannerAds() {
        bannersEnabled = true;
        showBanners();
    }

    public static void disableBannerAds() {
        bannersEnabled = false;
        showBanners();
    }

    static void register(Banner banner) {
        banners.add(new WeakReference<Banner>(banner));
        showBanners();
    }

    private static void showBanners() {
        for (int i = banners.size() - 1; i >= 0; i--) {
            Banner banner = banners.get(i).get();
            if (banner == null) {
                banners.remove(i);
            } else {
                banner.setVisibility(bannersEnabled ? View.VISIBLE : View.GONE);
            }
        }
    }
}
