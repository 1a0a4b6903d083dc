/*
 * Adds nothing, so a click behaves exactly as in TextOneClickListener.
 */
package com.obrobex.teekeh;

/**
 * Opens what its text view shows, as TextOneClickListener does.
 */
class TextFourClickListener extends TextOneClickListener {

    TextFourClickListener(ContactActivity activity) {
        super(activity);
    }
}
