/*
 * Deletes exactly one char before the cursor through the input connection of the keyboard held by
 * the texts tab listener.
 */
package com.obrobex.teekeh;

import android.view.View;

/**
 * Texts panel backspace, repeated while held: deletes the character before the cursor.
 */
class RepeatKeyClickListener implements View.OnClickListener {
    final TextsTabClickListener host;

    RepeatKeyClickListener(TextsTabClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.keyboard.getCurrentInputConnection().deleteSurroundingText(1, 0);
    }
}
