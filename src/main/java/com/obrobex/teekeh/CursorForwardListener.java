package com.obrobex.teekeh;

import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

/**
 * Moves the cursor one character to the right.
 */
class CursorForwardListener implements View.OnClickListener
{
    final ModeSwitchListener parent;

    CursorForwardListener(ModeSwitchListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(View v)
    {
        InputConnection ic = parent.keyboard.getCurrentInputConnection();
        // Passing the full field length makes getTextBeforeCursor return everything up to the
        // cursor. An editor that gives no extracted text is left as it is.
        ExtractedText extracted = ic.getExtractedText(new ExtractedTextRequest(), 0);
        if (extracted == null)
        {
            return;
        }
        int max = extracted.text.length();
        // The cursor offset is the length of the text before it, e.g. 5 characters before moves it
        // to 6.
        ic.setSelection(ic.getTextBeforeCursor(max, 0).length() + 1, ic.getTextBeforeCursor(max, 0).length() + 1);
    }
}
