/*
 * Empties the focused field from the texts tab. Selecting all first makes the empty commit replace
 * the whole content instead of just inserting at the cursor.
 */
package com.obrobex.teekeh;

import android.view.View;
import android.view.inputmethod.InputConnection;

class ClearSelectionListener implements View.OnClickListener
{
    final TextsTabClickListener host;

    ClearSelectionListener(TextsTabClickListener host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View v)
    {
        InputConnection ic = host.keyboard.getCurrentInputConnection();

        ic.performContextMenuAction(android.R.id.selectAll);
        ic.commitText("", 1);
    }
}
