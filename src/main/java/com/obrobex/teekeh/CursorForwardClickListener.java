package com.obrobex.teekeh;

import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

/**
 * Moves the cursor one character to the right.
 */
class CursorForwardClickListener implements View.OnClickListener {
    final TextsTabClickListener owner;

    CursorForwardClickListener(TextsTabClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        InputConnection ic = this.owner.keyboard.getCurrentInputConnection();
        // Asking for the whole text length makes getTextBeforeCursor return everything before the
        // cursor. An editor that gives no extracted text is left as it is.
        ExtractedText extracted = ic.getExtractedText(new ExtractedTextRequest(), 0);
        if (extracted == null) {
            return;
        }
        int textLength = extracted.text.length();
        // That length is the cursor offset; with "hello" and the cursor at 2, both selection ends
        // move to 3.
        ic.setSelection(ic.getTextBeforeCursor(textLength, 0).length() + 1, ic.getTextBeforeCursor(textLength, 0).length() + 1);
    }
}
