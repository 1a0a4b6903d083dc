package com.obrobex.teekeh;

import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

/**
 * Copies the whole field to the clipboard.
 */
class CopyListener implements View.OnClickListener
{
    final ModeSwitchListener parent;

    CopyListener(ModeSwitchListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(View v)
    {
        InputConnection ic = parent.keyboard.getCurrentInputConnection();

        // Select-all must come before copy so that copy takes the entire text.
        ic.performContextMenuAction(android.R.id.selectAll);
        ic.performContextMenuAction(android.R.id.copy);
        // Collapses the selection to the end of the text so it is not left highlighted after the
        // copy; an editor that gives no extracted text keeps its selection.
        ExtractedText extracted = ic.getExtractedText(new ExtractedTextRequest(), 0);
        if (extracted != null)
        {
            ic.setSelection(extracted.text.length(), extracted.text.length());
        }
    }
}
