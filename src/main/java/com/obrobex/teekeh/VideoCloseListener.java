/*
 * Closes the video screen by finishing the VideoShowActivity this listener was built with.
 */
package com.obrobex.teekeh;

import android.view.View;

class VideoCloseListener implements View.OnClickListener
{
    final VideoShowActivity activity;

    VideoCloseListener(VideoShowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
