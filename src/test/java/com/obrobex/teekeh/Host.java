/*
 * Test helpers that stand in for the Android host. launchMain starts MainActivity through
 * Robolectric, holds back the catalogue loader until the first layout is done, and then uses
 * waitFor to idle the main looper until the loader has finished. startKeyboard creates the
 * keyboard service and builds its input view. It then passes the field's input connection to
 * startInput, which binds connection and editor info the way the input framework would.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.os.AsyncTask;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's part for tests: launching the app as the launcher does, and the keyboard on a field. */
final class Host {

    /** Launches MainActivity; its catalogue arrives after the first layout, as over a real network. */
    static ActivityController<MainActivity> launchMain(Intent intent) {
        // A null intent means a start from the launcher, so the package's launch intent is looked
        // up from the package manager.
        if (intent == null) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.obrobex.teekeh");
        }
        // AsyncTasks started during setup() are collected here instead of run, so the activity
        // finishes its first layout before any loader work begins.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Clears the override so that later tasks, including those of other activities, go to the
        // normal executor.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The held tasks are released onto the real thread pool, so they run on background
        // threads.
        held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        // Waits for the static loader that setup() started, idling the looper so its result is
        // posted. dataLoader must not be null here.
        waitFor(() -> MainActivity.dataLoader.getStatus() == AsyncTask.Status.FINISHED);
        return main;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    static boolean waitFor(BooleanSupplier condition) {
        // 200 rounds with a 50 ms sleep give the ten-second bound. The looper is idled before each
        // check, so results already posted are applied first.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag. Each later sleep then throws at once, so the loop
                // keeps polling without pausing.
                Thread.currentThread().interrupt();
            }
        }
        // Returns false on timeout. Some callers assert the result and others ignore it.
        return false;
    }

    /** Creates the keyboard service and starts its input view on the field, as the system does. */
    static TeekehKeyboard startKeyboard(EditText field) throws Exception {
        TeekehKeyboard keyboard = Robolectric.setupService(TeekehKeyboard.class);
        keyboard.onCreateInputView();
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection fills info with the field's input type and IME options, which
        // the keyboard reads when input starts.
        startInput(keyboard, field.onCreateInputConnection(info), info);
        return keyboard;
    }

    /** Starts input on the connection, its editor naming the field's app as the system does. */
    static void startInput(TeekehKeyboard keyboard, InputConnection connection, EditorInfo info) throws Exception {
        // The editor's package is set to the test app's own. KeyboardPanelsTest.foreground later
        // overwrites it to choose the foreground app.
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        // doStartInput is hidden framework API and is reached by reflection. Calling it makes
        // getCurrentInputConnection and getCurrentInputEditorInfo return this connection and info,
        // and false marks a fresh start, not a restart.
        Method doStartInput = InputMethodService.class.getDeclaredMethod("doStartInput",
                InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(keyboard, connection, info, false);
        keyboard.onStartInputView(info, false);
    }
}
