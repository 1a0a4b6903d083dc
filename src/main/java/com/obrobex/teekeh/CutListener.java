/*
 * Cuts the whole content of the focused field. It selects all, then the editor's cut action moves
 * the text to the clipboard and removes it, leaving the field empty.
 */
package com.obrobex.teekeh;

import android.view.View;
import android.view.inputmethod.InputConnection;

class CutListener implements View.OnClickListener
{
    final ModeSwitchListener parent;

    CutListener(ModeSwitchListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(View v)
    {
        InputConnection ic = parent.keyboard.getCurrentInputConnection();

        ic.performContextMenuAction(android.R.id.selectAll);
        ic.performContextMenuAction(android.R.id.cut);
    }
}
