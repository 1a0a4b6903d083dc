/*
 * Produces two screenshots under Robolectric's native graphics mode, which draws real pixels into
 * the bitmaps. The content server runs for the whole test and is stopped in finally, even when a
 * step throws. save() first lays out any view that was never sized, at the screen width, then
 * draws it into a bitmap and writes a PNG.
 */
package com.obrobex.teekeh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import server.ContentServer;

/**
 * The start: does the host's part under Robolectric and no more. Starts the content-server
 * stand-in, launches the app through its launcher intent, lets the catalogue load and writes
 * target/screens/main.png; then creates the keyboard on an edit field and writes
 * target/screens/keyboard.png. Run: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start(8085);
        try {
            ActivityController<MainActivity> main = Host.launchMain(null);
            // The half-second wall-clock wait gives work outside the main looper time to finish.
            // Idling then runs whatever was posted to it.
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            // A first launch shows the intro over the home tab; its close button uncovers it.
            main.get().findViewById(R.id.splash_close).performClick();
            ShadowLooper.idleMainLooper();
            save(main.get().getWindow().getDecorView(), "main.png");

            EditText field = new EditText(main.get());
            Host.startKeyboard(field);
            // The keyboard view is read from TeekehKeyboard's static field after startKeyboard. It
            // is wrapped in a FrameLayout that was never laid out, so save() sizes it.
            View input = TeekehKeyboard.mainView;
            FrameLayout frame = new FrameLayout(main.get());
            frame.addView(input);
            save(frame, "keyboard.png");
        } finally {
            server.stop();
        }
    }

    static void save(View view, String name) throws Exception {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        // A width of 0 means no layout pass has run. With w360dp at xhdpi the exact width is 720
        // px, and the unspecified height lets the view take its own.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
