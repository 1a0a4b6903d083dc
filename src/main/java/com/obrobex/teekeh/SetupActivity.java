/*
 * Walks the user through two system steps and only then allows the third. onCreate binds the views
 * and the fixed buttons. Each time the screen comes back, onResume calls showState. It rereads the
 * enabled input methods and the default one, rebuilds the enable and select listeners with that
 * list, and switches the ticks, hints, status texts and enabled flags. Only the button for the
 * next step is enabled: enable until this keyboard is on the list, select until it is also the
 * default, then the third button.
 */
package com.obrobex.teekeh;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keyboard setup guide: enable the keyboard, select it as the default, then open the app.
 */
public class SetupActivity extends Activity {

    int pollTimerRunning = 0;
    Timer refreshTimer;
    TimerTask refreshTask;
    ImageView tick1Image;
    ImageView tick2Image;
    TextView enableHintText;
    TextView enabledStatusText;
    TextView selectHintText;
    TextView selectedStatusText;
    Button enableButton;
    Button selectButton;
    Button thirdButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);

        tick1Image = (ImageView) findViewById(R.id.tick1_image);
        tick2Image = (ImageView) findViewById(R.id.tick2_image);
        enableHintText = (TextView) findViewById(R.id.enable_hint_text);
        enabledStatusText = (TextView) findViewById(R.id.enabled_status_text);
        selectHintText = (TextView) findViewById(R.id.select_hint_text);
        selectedStatusText = (TextView) findViewById(R.id.selected_status_text);
        enableButton = (Button) findViewById(R.id.enable_btn);
        selectButton = (Button) findViewById(R.id.select_btn);
        thirdButton = (Button) findViewById(R.id.third_btn);

        // This listener never changes, but showState keeps the button disabled until this keyboard
        // is the default.
        thirdButton.setOnClickListener(new OpenMainClickListener(SetupActivity.this));
        ((Button) findViewById(R.id.back_btn)).setOnClickListener(new FinishActivityClickListener2(SetupActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The input-method settings open in a new task, which answers at once with no result, so
        // the state is read whenever the guide comes back to the front.
        showState();
    }

    /**
     * Reads the enabled keyboards and the default one, hands the fresh list to the step buttons
     * and shows each step as done or not.
     */
    void showState() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only enabled input methods are listed, so a keyboard that is installed but switched off
        // counts as not enabled.
        List<InputMethodInfo> imeList = inputMethodManager.getEnabledInputMethodList();
        int count = imeList.size();
        // The default is read as an id string. If it is null, equals never matches it below, so
        // selected stays false.
        String defaultId = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        boolean enabled = false;
        boolean selected = false;
        for (int i = 0; i < count; i++) {
            InputMethodInfo info = imeList.get(i);
            // Matches on package name, so any input method from this app counts as enabled. It
            // counts as selected only if its own id is the default.
            if (info.getPackageName().equals(getPackageName())) {
                enabled = true;
                if (info.getId().equals(defaultId)) {
                    selected = true;
                }
            }
        }

        // The listeners are rebuilt each time so they hold the list just read, not one from an
        // earlier resume.
        enableButton.setOnClickListener(new EnableKeyboardClickListener(SetupActivity.this, count, imeList));
        selectButton.setOnClickListener(new ImePickerClickListener(SetupActivity.this, count, imeList, inputMethodManager));

        tick1Image.setVisibility(enabled ? View.VISIBLE : View.GONE);
        enableHintText.setVisibility(enabled ? View.GONE : View.VISIBLE);
        enabledStatusText.setText(enabled ? "کیبورد تیکه فعال شده" : "کیبورد تیکه فعال نیست");
        tick2Image.setVisibility(selected ? View.VISIBLE : View.GONE);
        selectHintText.setVisibility(selected ? View.GONE : View.VISIBLE);
        selectedStatusText.setText(selected ? "کیبورد تیکه انتخاب شده" : "کیبورد تیکه انتخاب نشده");
        // Example: enabled but not default turns enable off, select on and third off. After the
        // user picks it and returns, only third is on.
        enableButton.setEnabled(!enabled);
        selectButton.setEnabled(enabled && !selected);
        thirdButton.setEnabled(selected);
    }
}
