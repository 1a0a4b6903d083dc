package com.obrobex.teekeh;

import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

/**
 * Copies the whole field, then collapses the selection.
 */
class SelectAllCopyClickListener implements View.OnClickListener {
    final TextsTabClickListener owner;

    SelectAllCopyClickListener(TextsTabClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        InputConnection ic = this.owner.keyboard.getCurrentInputConnection();
        // Selection must come before copy so the copy takes the entire text.
        ic.performContextMenuAction(android.R.id.selectAll);
        ic.performContextMenuAction(android.R.id.copy);
        // Both ends at the full text length put the cursor at the end, deselecting the text; an
        // editor that gives no extracted text keeps its selection.
        ExtractedText extracted = ic.getExtractedText(new ExtractedTextRequest(), 0);
        if (extracted != null) {
            ic.setSelection(extracted.text.length(), extracted.text.length());
        }
    }
}
