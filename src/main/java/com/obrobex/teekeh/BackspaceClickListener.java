/*
 * Deletes one visible character before the cursor in the editor the keyboard service is bound to,
 * judged from the last two chars.
 */
package com.obrobex.teekeh;

import android.view.View;
import android.view.inputmethod.InputConnection;

/**
 * Emoji panel backspace, repeated while held: deletes the character before the cursor.
 */
class BackspaceClickListener implements View.OnClickListener {
    final ModeSwitchListener parent;

    BackspaceClickListener(ModeSwitchListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Most emoji are two chars (a surrogate pair); deleteSurroundingTextInCodePoints would need API 24.
        InputConnection connection = parent.keyboard.getCurrentInputConnection();
        // Asks for two plain chars. At the start of a field fewer come back, or none at all, and
        // then a single char is deleted.
        CharSequence before = connection.getTextBeforeCursor(2, 0);
        // Example: a text that ends in a smiling-face emoji gives a high and a low surrogate, so 2
        // chars go. A plain letter gives 1.
        boolean pair = before != null && before.length() == 2 && Character.isSurrogatePair(before.charAt(0), before.charAt(1));
        connection.deleteSurroundingText(pair ? 2 : 1, 0);
    }
}
