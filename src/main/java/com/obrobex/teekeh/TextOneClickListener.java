/*
 * Picks the target when the click happens, from the view's current text, so the same listener
 * works on any TextView it is set on.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Opens what the tapped text view shows: an e-mail address in a mail app, anything else as a web
 * address in the browser.
 */
class TextOneClickListener implements View.OnClickListener {
    final ContactActivity activity;

    TextOneClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The cast assumes the listener is set only on TextViews. Trimming drops spaces around the
        // shown text.
        String text = ((TextView) view).getText().toString().trim();
        if (text.contains("@")) {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + text)));
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text.startsWith("http") ? text : "http://" + text)));
        }
    }
}
