/*
 * Cuts all text of the focused field for the texts tab. Selecting everything first makes the cut
 * take the whole content, not only the current selection.
 */
package com.obrobex.teekeh;

import android.view.View;
import android.view.inputmethod.InputConnection;

class SelectCutListener implements View.OnClickListener
{
    final TextsTabClickListener host;

    SelectCutListener(TextsTabClickListener host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View v)
    {
        InputConnection ic = host.keyboard.getCurrentInputConnection();
        ic.performContextMenuAction(android.R.id.selectAll);
        ic.performContextMenuAction(android.R.id.cut);
    }
}
