/*
 * Starts the given activity from the keyboard, then sets currentCategory to 5. Further taps do
 * nothing until currentCategory changes to another value.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.view.View;

class LaunchActivityListener implements View.OnClickListener
{
    final TeekehKeyboard keyboard;
    final Intent intent;

    LaunchActivityListener(TeekehKeyboard keyboard, Intent intent)
    {
        this.keyboard = keyboard;
        this.intent = intent;
    }

    @Override
    public void onClick(View v)
    {
        if (keyboard.currentCategory != 5)
        {
            keyboard.startActivity(intent);
            keyboard.currentCategory = 5;
        }
    }
}
