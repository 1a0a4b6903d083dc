/*
 * Inserts one space into the focused editor; newCursorPosition 1 places the cursor just after the
 * inserted space.
 */
package com.obrobex.teekeh;

import android.view.View;

class SpaceClickListener implements View.OnClickListener {
    final TextsTabClickListener owner;

    SpaceClickListener(TextsTabClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.keyboard.getCurrentInputConnection().commitText(" ", 1);
    }
}
