/*
 * Highlights the first category button and, unless category 1 is already showing, puts the
 * keyboard view back into the content slot of mainView.
 */
package com.obrobex.teekeh;

import android.view.View;
import android.view.ViewGroup;

class MainPanelClickListener implements View.OnClickListener {
    final TeekehKeyboard keyboard;

    MainPanelClickListener(TeekehKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View view) {
        this.keyboard.highlightCategory(keyboard.categoryButton1, keyboard.topBar1);
        // The swap is skipped when currentCategory is already 1, so repeated taps do not remove
        // and re-add the same view.
        if (keyboard.currentCategory != 1) {
            // The old view's index is read before removal so the keyboard view takes the same
            // slot.
            int currentPosition = keyboard.mainView.indexOfChild(keyboard.currentView);
            ((ViewGroup) keyboard.currentView.getParent()).removeView(keyboard.currentView);
            keyboard.currentView = keyboard.keyboardView;
            keyboard.mainView.addView(keyboard.currentView, currentPosition);
            keyboard.currentCategory = 1;
        }
    }
}
