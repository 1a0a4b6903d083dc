/*
 * Types a single space into the focused field, and cursor position 1 leaves the cursor just after
 * it.
 */
package com.obrobex.teekeh;

import android.view.View;

class SpaceListener implements View.OnClickListener
{
    final ModeSwitchListener parent;

    SpaceListener(ModeSwitchListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(View v)
    {
        parent.keyboard.getCurrentInputConnection().commitText(" ", 1);
    }
}
