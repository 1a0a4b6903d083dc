/*
 * Types on the keyboard by calling its key listener directly, then checks the field text, the
 * shift key's icon and the loaded layout. key sends onPress, onKey and onRelease in order and then
 * idles the main looper, as a real tap would. open binds a new keyboard to each field it shows, so
 * kb always belongs to the current field. assertLayout builds the expected Keyboard from its XML
 * and compares every key's first code and height with the keys on screen.
 */
package com.obrobex.teekeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTypingTest {
    Activity host;
    EditText field;
    TeekehKeyboard kb;

    @Before
    public void setUp() throws Exception {
        // The activity gets window focus so that its field can take focus before input starts.
        host = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        field = open(new EditText(host));
    }

    EditText open(EditText f) throws Exception {
        host.setContentView(f);
        f.requestFocus();
        kb = Host.startKeyboard(f);
        return f;
    }

    void key(int code) {
        kb.onPress(code);
        // The codes array holds only the primary code.
        kb.onKey(code, new int[]{code});
        kb.onRelease(code);
        ShadowLooper.idleMainLooper();
    }

    List<Keyboard.Key> keys() {
        return kb.keyboardView.getKeyboard().getKeys();
    }

    void assertShiftIcon(int res) {
        // Comparing constant states checks which drawable resource the icon came from, not the
        // drawable instance.
        Drawable icon = keys().get(19).icon;
        assertEquals(host.getDrawable(res).getConstantState(), icon.getConstantState());
    }

    // Letters, space, delete, shift one-shot / lock / off with the icon of key 19.
    @Test
    public void typesLettersWithShiftCycle() {
        key('h');
        key('i');
        key(' ');
        key('x');
        key(Keyboard.KEYCODE_DELETE);
        assertEquals("hi ", field.getText().toString());
        // Shift cycle traced: one tap shows key_shift1 and capitalises only the next letter (A,
        // then b). Two taps show key_shift2 and lock (C, D), and a third tap returns to key_shift
        // (e).
        key(Keyboard.KEYCODE_SHIFT);
        assertShiftIcon(R.drawable.key_shift1);
        key('a');
        assertShiftIcon(R.drawable.key_shift);
        key('b');
        key(Keyboard.KEYCODE_SHIFT);
        key(Keyboard.KEYCODE_SHIFT);
        assertShiftIcon(R.drawable.key_shift2);
        key('c');
        key('d');
        key(Keyboard.KEYCODE_SHIFT);
        assertShiftIcon(R.drawable.key_shift);
        key('e');
        assertEquals("hi AbCDe", field.getText().toString());

        // A one-shot shift ends at a key that is not a letter, too; the cycle goes on from there.
        key(Keyboard.KEYCODE_SHIFT);
        key(' ');
        assertShiftIcon(R.drawable.key_shift);
        assertFalse(kb.keyboardView.getKeyboard().isShifted());
        key('f');
        key(Keyboard.KEYCODE_SHIFT);
        key(Keyboard.KEYCODE_SHIFT);
        assertShiftIcon(R.drawable.key_shift2);
        key('g');
        key(Keyboard.KEYCODE_SHIFT);
        key('h');
        assertEquals("hi AbCDe fGh", field.getText().toString());
    }

    // Enter sends an editor action only when the field allows one, else a new line.
    @Test
    public void enterKeyFollowsEditorInfo() throws Exception {
        key('a');
        // A default EditText is multi-line, so enter inserts a line feed.
        key(Keyboard.KEYCODE_DONE);
        assertEquals("a\n", field.getText().toString());

        List<Integer> actions = new ArrayList<>();
        EditText line = new EditText(host);
        line.setSingleLine(true);
        line.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        line.setOnEditorActionListener((v, id, e) -> actions.add(id));
        // open restarts input on the single-line field, so the keyboard reads IME_ACTION_SEARCH
        // from the new editor info.
        open(line);
        key(Keyboard.KEYCODE_DONE);
        // Exactly one action is fired, search, and no text is typed.
        assertEquals(List.of(EditorInfo.IME_ACTION_SEARCH), actions);
        assertEquals("", line.getText().toString());
    }

    // Numbers, symbols and Persian toggles switch layouts and type nothing themselves.
    @Test
    public void togglesSwitchLayouts() {
        // Each step presses a toggle and names the layout expected after it. -2 switches letters
        // and numbers, -8 switches numbers and symbols, and -7 switches the English and Persian
        // letters; each toggle keeps the current language or mode.
        int[][] steps = {{-2, R.xml.numbers}, {-8, R.xml.symbols}, {-8, R.xml.numbers}, {-2, R.xml.qwerty},
                {-7, R.xml.qwerty_persian}, {-2, R.xml.numbers_persian}, {-8, R.xml.symbols_persian},
                {-2, R.xml.qwerty_persian}, {-7, R.xml.qwerty}};
        for (int[] step : steps) {
            key(step[0]);
            assertLayout(step[1]);
        }
        key(-7);
        // 1590 is 0x636, so the typed char is that code point.
        key(1590);
        assertEquals("\u0636", field.getText().toString());
    }

    // Landscape uses the *_land twins and keeps the current mode across rotation.
    @Test
    public void landscapeUsesTwins() {
        // After -2 selects numbers, the input view is recreated and restarted in landscape as on a
        // rotation, and it must load numbers_land.
        key(-2);
        RuntimeEnvironment.setQualifiers("+land");
        kb.onCreateInputView();
        kb.onStartInputView(kb.editorInfo, false);
        assertLayout(R.xml.numbers_land);
        // The video panel height is 132 dp converted with the current display metrics.
        assertEquals(TeekehKeyboard.dpToPx(132, host.getResources().getDisplayMetrics()),
                kb.videoView.getLayoutParams().height);
        key(-2);
        key(-7);
        assertLayout(R.xml.qwerty_persian_land);
        // Back in portrait, the Persian letters stay selected, now from the portrait file.
        RuntimeEnvironment.setQualifiers("+port");
        kb.onCreateInputView();
        assertLayout(R.xml.qwerty_persian);
    }

    void assertLayout(int xml) {
        // Codes and heights are compared key by key in order, so the same keys with other sizes or
        // another order fail.
        assertEquals(layout(new Keyboard(kb, xml).getKeys()), layout(keys()));
    }

    static String layout(List<Keyboard.Key> keys) {
        StringBuilder s = new StringBuilder();
        for (Keyboard.Key k : keys) {
            s.append(k.codes[0]).append('/').append(k.height).append(' ');
        }
        return s.toString();
    }
}
