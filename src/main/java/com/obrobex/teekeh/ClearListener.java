/*
 * Empties the focused text field when its button is tapped. It selects all the text through the
 * input connection, then commits an empty string over that selection.
 */
package com.obrobex.teekeh;

import android.view.View;
import android.view.inputmethod.InputConnection;

class ClearListener implements View.OnClickListener
{
    final ModeSwitchListener parent;

    ClearListener(ModeSwitchListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(View v)
    {
        InputConnection ic = parent.keyboard.getCurrentInputConnection();

        ic.performContextMenuAction(android.R.id.selectAll);
        ic.commitText("", 1);
    }
}
