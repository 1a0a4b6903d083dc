/*
 * Pastes the clipboard into the focused field for the texts tab, using the editor's context-menu
 * paste action.
 */
package com.obrobex.teekeh;

import android.view.View;
import android.view.inputmethod.InputConnection;

class PasteListener implements View.OnClickListener
{
    final TextsTabClickListener host;

    PasteListener(TextsTabClickListener host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View v)
    {
        InputConnection ic = host.keyboard.getCurrentInputConnection();

        ic.performContextMenuAction(android.R.id.paste);
    }
}
