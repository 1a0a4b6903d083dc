/*
 * Shows a help list filled from the helpitems string array, with each entry shown in the
 * row_part_list layout. A tap on an entry goes to HelpMenuClickListener, which gets this activity,
 * a title-less dialog holding the activity_help_u layout and the host_name string; the back button
 * gets a listener that receives this activity. Like the other screens, it reports a "Help Screen"
 * view to analytics on resume and sets MainActivity.isVisible, then clears the flag on pause.
 */
package com.obrobex.teekeh;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import com.obrobex.teekeh.ref.AnalyticsTrackers;
import com.obrobex.teekeh.ref.TrackerTarget;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class HelpActivity extends FragmentActivity {

    public static ImageButton backButton;
    IntroPagerAdapter helpPagerAdapter;
    ViewPager viewPager;
    com.viewpagerindicator.PageIndicator pageIndicator;
    Button helpButton;
    ArrayList helpTexts = new ArrayList();
    static  ListView helpList;
    static ArrayList helpItems = new ArrayList();
    static String selectedItem = "";
    String currentTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

        final String hostName = getResources().getString(R.string.host_name);
        // One dialog is built here and handed to the menu listener, so every help entry shown
        // through it uses this same dialog.
        final Dialog dialog = new Dialog(HelpActivity.this);
        // Android requires window features to be requested before content is set, so this must
        // stay above setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with this activity, as ImageLoader shows pictures through the view's Activity.
        dialog.setContentView(getLayoutInflater().inflate(R.layout.activity_help_u, null));
        helpList = (ListView) findViewById(R.id.home_listView);
        final String[] helpString = getResources().getStringArray(R.array.helpitems);
        // Each string from helpitems is bound to the item_title TextView of a row_part_list row.
        ArrayAdapter<String> helpAdapter = new ArrayAdapter<String>(HelpActivity.this, R.layout.row_part_list, R.id.item_title, helpString);
        helpList.setAdapter(helpAdapter);
        helpList.setOnItemClickListener(new HelpMenuClickListener(HelpActivity.this, dialog, hostName));
        ((ImageButton) findViewById(R.id.back_btn)).setOnClickListener(new ActivityFinishListener(HelpActivity.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking errors are swallowed so that resuming always reaches the visibility flag.
        try {

            Tracker t = AnalyticsTrackers.getInstance().getTracker(TrackerTarget.APP);
            t.setScreenName("Help Screen");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ignored) { }
        // Set on every resume and cleared in onPause, so other code sees the app as visible while
        // this screen is shown.
        MainActivity.isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MainActivity.isVisible = false;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
