/*
 * Reads the title and the URL from the intent extras and wires the back button. It registers the
 * prepared listener before handing the URI to the VideoView. The listener must be in place when
 * preparation ends, because the spinner is hidden and playback starts only from it.
 */
package com.obrobex.teekeh;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays a pack's video preview from file_url, titled file_title.
 */
public class VideoShowActivity extends Activity {
    ProgressBar loadingProgress;
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_show);
        ((TextView) findViewById(R.id.header_title)).setText(getIntent().getStringExtra("file_title"));
        findViewById(R.id.back_btn).setOnClickListener(new VideoCloseListener(this));
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        videoView = (VideoView) findViewById(R.id.video_view);
        // VideoPreparedListener hides the spinner and starts playback.
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        // Setting the URI starts preparation. From here on, only the prepared listener moves the
        // screen forward.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("file_url")));
    }
}
