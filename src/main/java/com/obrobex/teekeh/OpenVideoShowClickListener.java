/*
 * Opens VideoShowActivity for the current product, passing its title, its video URL and the
 * hasVideo flag as extras.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.view.View;

class OpenVideoShowClickListener implements View.OnClickListener {
    final ShowproActivity activity;

    OpenVideoShowClickListener(ShowproActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent videoIntent = new Intent(this.activity, VideoShowActivity.class);
        // The title is element 2 of productValues, so that list must hold at least three entries
        // before this click, or get throws.
        videoIntent.putExtra("file_title", this.activity.productValues.get(2));
        videoIntent.putExtra("file_url", this.activity.videoUrl);
        videoIntent.putExtra("file_type", this.activity.hasVideo);
        this.activity.startActivity(videoIntent);
    }
}
