package com.obrobex.teekeh;

import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

/**
 * Moves the cursor one character to the left.
 */
class CursorBackClickListener implements View.OnClickListener {
    final TextsTabClickListener owner;

    CursorBackClickListener(TextsTabClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        InputConnection ic = this.owner.keyboard.getCurrentInputConnection();
        // Asking for the full text length makes the returned prefix length equal the cursor
        // offset. An editor that gives no extracted text is left as it is.
        ExtractedText extracted = ic.getExtractedText(new ExtractedTextRequest(), 0);
        if (extracted == null) {
            return;
        }
        int textLength = extracted.text.length();
        // At offset 0 the result would be -1, so the move is skipped; cursor at 2 moves to 1.
        if (ic.getTextBeforeCursor(textLength, 0).length() - 1 >= 0) {
            ic.setSelection(ic.getTextBeforeCursor(textLength, 0).length() - 1, ic.getTextBeforeCursor(textLength, 0).length() - 1);
        }
    }
}
