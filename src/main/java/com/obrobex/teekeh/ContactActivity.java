/*
 * Shows a contact screen where each of the six image buttons, the rate button and the five text
 * entries gets its own click listener, each built with this activity, plus a listener on the back
 * button. On resume it reports a "Contact Screen" view to the app analytics tracker and sets the
 * shared MainActivity.isVisible flag, and on pause it clears that flag, so the flag is true only
 * while this screen is in the foreground.
 */
package com.obrobex.teekeh;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import com.obrobex.teekeh.ref.AnalyticsTrackers;
import com.obrobex.teekeh.ref.TrackerTarget;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ContactActivity extends Activity{

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, because they search this
        // layout for the button ids.
        setContentView(R.layout.activity_contact);

        ((ImageButton) findViewById(R.id.yt_btn)).setOnClickListener(new YoutubeClickListener(ContactActivity.this));
        ((ImageButton) findViewById(R.id.tw_btn)).setOnClickListener(new TwitterClickListener(ContactActivity.this));
        ((ImageButton) findViewById(R.id.fb_btn)).setOnClickListener(new FacebookClickListener(ContactActivity.this));
        ((ImageButton) findViewById(R.id.ap_btn)).setOnClickListener(new AppStoreClickListener(ContactActivity.this));
        ((ImageButton) findViewById(R.id.gp_btn)).setOnClickListener(new GooglePlayClickListener(ContactActivity.this));
        ((ImageButton) findViewById(R.id.in_btn)).setOnClickListener(new InstagramClickListener(ContactActivity.this));
        ((Button) findViewById(R.id.score_btn)).setOnClickListener(new RateAppListener(ContactActivity.this));
        ((TextView) findViewById(R.id.text_btn1)).setOnClickListener(new TextOneClickListener(ContactActivity.this));
        ((TextView) findViewById(R.id.text_btn2)).setOnClickListener(new TextTwoClickListener(ContactActivity.this));
        ((TextView) findViewById(R.id.text_btn3)).setOnClickListener(new TextThreeClickListener(ContactActivity.this));
        ((TextView) findViewById(R.id.text_btn4)).setOnClickListener(new TextFourClickListener(ContactActivity.this));
        ((TextView) findViewById(R.id.text_btn5)).setOnClickListener(new TextFiveClickListener(ContactActivity.this));
        ((ImageButton) findViewById(R.id.back_btn)).setOnClickListener(new ContactCloseClickListener(ContactActivity.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from getting or using the tracker is swallowed, so a tracking failure
        // never stops the screen from resuming.
        try {
            Tracker t = AnalyticsTrackers.getInstance().getTracker(TrackerTarget.APP);
            t.setScreenName("Contact Screen");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ignored) { }
        // Set after the tracking attempt so it runs even when tracking fails;
        // DownActivity.startDownload reads this flag to decide whether to show its toast.
        MainActivity.isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MainActivity.isVisible = false;
    }

    /**
     * Overridden only to call the default, which finishes the activity.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
