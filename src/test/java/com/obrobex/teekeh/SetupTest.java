/*
 * Checks the keyboard prompts MainActivity shows on resume and the three steps of the
 * SetupActivity guide. keyboards() sets two things: the enabled keyboards, through the shadow
 * InputMethodManager list, and the default keyboard, through Settings.Secure. Picker replaces
 * showInputMethodPicker with a counter, so the tests can see the picker was asked for without any
 * system UI.
 */
package com.obrobex.teekeh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SetupTest.Picker.class)
public class SetupTest {

    @Implements(InputMethodManager.class)
    public static class Picker extends ShadowInputMethodManager {
        /**
         * Static, so it carries across tests; reset() zeroes it before every test.
         */
        static int shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown++;
        }
    }

    /**
     * Each id is the flattened component name, the form DEFAULT_INPUT_METHOD holds.
     */
    static final InputMethodInfo OURS = new InputMethodInfo("com.obrobex.teekeh",
            "com.obrobex.teekeh.TeekehKeyboard", "Teekeh", null);
    static final InputMethodInfo OTHER = new InputMethodInfo("com.other", "com.other.Ime", "Other", null);
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        Picker.shown = 0;
        // A static flag on MainActivity whose value would otherwise carry from one test to the
        // next.
        MainActivity.keyboardCheckPending = true;
    }

    /**
     * The first argument becomes the default keyboard and the rest the enabled list. The default
     * need not be in that list.
     */
    void keyboards(InputMethodInfo chosen, InputMethodInfo... enabled) {
        shadowOf(app.getSystemService(InputMethodManager.class))
                .setEnabledInputMethodInfoList(Arrays.asList(enabled));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, chosen.getId());
    }

    /**
     * Picks the showing dialog that has no header_text view, which tells the keyboard prompt apart
     * from header dialogs. Returns null when none is showing.
     */
    static Dialog keyboardDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.header_text) == null) {
                return d;
            }
        }
        return null;
    }

    // No check on a first launch; later: enable prompt, select prompt, nothing when default.
    @Test
    public void keyboardCheckOnResume() {
        // Our keyboard isn't enabled, yet the first launch shows no prompt. Only the second launch
        // does.
        keyboards(OTHER, OTHER);
        ActivityController<MainActivity> first = Host.launchMain(null);
        assertNull(keyboardDialog());
        first.pause().stop().destroy();

        ActivityController<MainActivity> c = Host.launchMain(null);
        MainActivity main = c.get();
        Dialog d = keyboardDialog();
        Button button = d.findViewById(R.id.btn_select);
        assertEquals("فعال کردن", button.getText().toString());
        button.performClick();
        assertFalse(d.isShowing());
        assertEquals(SetupActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Enabled but not default: the prompt text changes, and its button opens the picker
        // instead of the guide.
        keyboards(OTHER, OTHER, OURS);
        c.pause().resume();
        d = keyboardDialog();
        assertTrue(((TextView) d.findViewById(R.id.alert_text)).getText().toString().contains("پیش فرض"));
        d.findViewById(R.id.btn_select).performClick();
        assertEquals(1, Picker.shown);

        // Once ours is the default, resume shows no prompt and starts nothing. The earlier started
        // intent was already taken at the SetupActivity check, so null here means nothing new was
        // started.
        keyboards(OURS, OTHER, OURS);
        c.pause().resume();
        assertNull(keyboardDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // The setup guide's enable, select and open steps.
    @Test
    public void setupGuideSteps() {
        keyboards(OTHER, OTHER);
        ActivityController<SetupActivity> controller = Robolectric.buildActivity(SetupActivity.class).setup();
        SetupActivity setup = controller.get();
        ShadowActivity shadow = shadowOf(setup);
        Button select = setup.findViewById(R.id.select_btn);
        Button third = setup.findViewById(R.id.third_btn);
        // Select stays disabled until the keyboard is enabled. The enable button opens the
        // input-method settings under request code 2000.
        assertFalse(select.isEnabled());
        setup.findViewById(R.id.enable_btn).performClick();
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        assertEquals(2000, forResult.requestCode);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, forResult.intent.getAction());

        // The settings start in a new task, so no result waits for the user: the guide reads the state on return.
        keyboards(OTHER, OTHER, OURS);
        // Resume is where the guide rereads the keyboards: step one is ticked and locked, step two
        // open, and step three still shut.
        controller.pause().resume();
        assertEquals(View.VISIBLE, setup.findViewById(R.id.tick1_image).getVisibility());
        assertFalse(setup.findViewById(R.id.enable_btn).isEnabled());
        assertTrue(select.isEnabled());
        assertFalse(third.isEnabled());
        select.performClick();
        assertEquals(1, Picker.shown);

        // No lifecycle call follows this change, so the guide must notice the new default by
        // itself. waitFor gives it time before step two's tick is checked.
        keyboards(OURS, OTHER, OURS);
        assertTrue(Host.waitFor(third::isEnabled));
        assertEquals(View.VISIBLE, setup.findViewById(R.id.tick2_image).getVisibility());
        third.performClick();
        assertTrue(setup.isFinishing());
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
