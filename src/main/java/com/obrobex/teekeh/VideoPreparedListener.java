/*
 * Once the media is prepared, hides the activity's loading indicator and starts playback in its
 * video view, so the indicator stays visible until then.
 */
package com.obrobex.teekeh;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    final VideoShowActivity activity;

    VideoPreparedListener(VideoShowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        activity.loadingProgress.setVisibility(View.GONE);
        activity.videoView.start();
    }
}
