/*
 * Pastes the clipboard into the focused field through the editor's own paste action, the same as
 * its paste menu item.
 */
package com.obrobex.teekeh;

import android.view.View;
import android.view.inputmethod.InputConnection;

class PasteButtonListener implements View.OnClickListener
{
    final ModeSwitchListener parent;

    PasteButtonListener(ModeSwitchListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(View v)
    {
        InputConnection ic = parent.keyboard.getCurrentInputConnection();

        ic.performContextMenuAction(android.R.id.paste);
    }
}
