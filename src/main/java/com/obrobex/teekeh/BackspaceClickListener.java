package com.obrobex.teekeh;

import android.view.View;

/**
 * Emoji panel backspace, repeated while held: deletes the character before the cursor.
 */
class BackspaceClickListener implements View.OnClickListener {
    final ModeSwitchListener parent;

    BackspaceClickListener(ModeSwitchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.keyboard.getCurrentInputConnection().deleteSurroundingTextInCodePoints(1, 0);
    }
}
