/*
 * Moves the cursor one character to the left in the focused field, using the length of the text
 * before the cursor as the cursor's current position.
 */
package com.obrobex.teekeh;

import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

class CursorBackListener implements View.OnClickListener
{
    final ModeSwitchListener parent;

    CursorBackListener(ModeSwitchListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(View v)
    {
        InputConnection ic = parent.keyboard.getCurrentInputConnection();
        // An editor that gives no extracted text is left as it is.
        ExtractedText extracted = ic.getExtractedText(new ExtractedTextRequest(), 0);
        if (extracted == null)
        {
            return;
        }
        int max = extracted.text.length();

        // Example: with "abc" and the cursor at 2, the text before it is "ab", so the cursor moves
        // to 1. At position 0 the result would be -1, so nothing moves.
        if (ic.getTextBeforeCursor(max, 0).length() - 1 >= 0)
        {
            ic.setSelection(ic.getTextBeforeCursor(max, 0).length() - 1, ic.getTextBeforeCursor(max, 0).length() - 1);
        }
    }
}
