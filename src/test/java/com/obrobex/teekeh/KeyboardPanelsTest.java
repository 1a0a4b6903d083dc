/*
 * Drives the keyboard's panels on a plain EditText without a MainActivity running. The video,
 * sticker and texts panels list built-in assets plus packs installed into the data folder. A tap
 * on a media item shares it through a chooser, and a tap on a text types it. The emoji panel types
 * emoji, and the editing buttons act on the field and the clipboard. setUp binds the keyboard
 * through Host and registers two fake share targets, and foreground later retargets the editor's
 * package so share choices follow it. click opens panels and tap picks cells; both idle the main
 * looper so posted work runs before the checks.
 */
package com.obrobex.teekeh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.obrobex.teekeh.ref.NetworkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.stream.Stream;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class KeyboardPanelsTest {
    static final String TELEGRAM = "org.telegram.messenger";
    static final String CHAT = "com.example.chat";
    Application app;
    EditText field;
    TeekehKeyboard kb;
    String base;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // MainActivity's statics are set by hand because this class never launches MainActivity,
        // yet the keyboard reads them.
        MainActivity.appContext = app;
        MainActivity.activityAlive = false;
        base = NetworkUtils.getDataDir(app);
        // A plain Activity hosts the field so it has a window and can create an input connection.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(host);
        host.setContentView(field);
        kb = Host.startKeyboard(field);
        for (String pkg : new String[]{TELEGRAM, CHAT}) {
            ComponentName share = new ComponentName(pkg, pkg + ".Share");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addDataType("video/*");
            filter.addDataType("image/*");
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, filter);
        }
    }

    /** The field now belongs to pkg; as on Lollipop and later, running processes list only this app's. */
    void foreground(String pkg) {
        // Writes straight into the editor info the keyboard holds, so the next share sees the new
        // package without restarting input.
        kb.getCurrentInputEditorInfo().packageName = pkg;
    }

    /** Lays out an unpacked pack as UnzipTask leaves it and records it as a download does. */
    void install(String dir, String pack, int type, int id) throws Exception {
        // The pack lands at base/dir/pack, for example videos_folder/videos_1 under the data
        // directory.
        Path to = Paths.get(base, dir, pack);
        Files.createDirectories(to);
        try (Stream<Path> files = Files.list(Paths.get("stubs/server/data/teekehfile/pkg", pack))) {
            // The cast lets a for-each loop walk the stream, and the try closes the stream
            // afterwards.
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, to.resolve(f.getFileName()));
            }
        }
        // Opens main_data in the folder named by the data_folder string resource, the same
        // database DownActivity writes in InstalledTest.
        DownActivity.saveDownloadedPackage(type, id, SQLiteDatabase.openDatabase(
                base + app.getString(R.string.data_folder) + "main_data", null, 0));
    }

    void click(int id) {
        // mainView is the keyboard's static root view, so this works only after startKeyboard.
        TeekehKeyboard.mainView.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    GridView grid() {
        return TeekehKeyboard.categoryGrid;
    }

    View cell(int pos) {
        // Each cell is built fresh by the adapter rather than taken from the drawn grid. A tap on
        // it therefore works only if getView itself wires the click handler.
        return grid().getAdapter().getView(pos, null, grid());
    }

    String title(int pos) {
        return ((TextView) cell(pos).findViewById(R.id.item_text)).getText().toString();
    }

    void tap(int pos) {
        cell(pos).findViewById(R.id.item_image).performClick();
        ShadowLooper.idleMainLooper();
    }

    String text() {
        return field.getText().toString();
    }

    /** Checks the chooser started for the shared file and returns the offered target. */
    Intent shared(String type, Path source, String suffix, String pkg, int others) throws Exception {
        // getNextStartedActivity removes the oldest unread start, so shares must be checked in the
        // order they happened.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, target.getType());
        if (pkg != null) {
            assertEquals(pkg, target.getPackage());
        }
        Uri stream = target.getParcelableExtra(Intent.EXTRA_STREAM);
        // Bytes are compared, not paths, so a copy of the source file passes as long as its
        // content and suffix match.
        assertTrue(stream.getPath().endsWith(suffix));
        assertArrayEquals(Files.readAllBytes(source), Files.readAllBytes(Paths.get(stream.getPath())));
        // others is the number of extra targets the chooser offers beside the main intent.
        Parcelable[] initial = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(others, initial.length);
        return target;
    }

    // Video panel lists the built-in and installed packs; a tap shares the video.
    @Test
    public void videoPanelSharesBuiltInAndInstalledVideos() throws Exception {
        // CHAT has a share activity that accepts video, so the share is addressed to it by
        // package.
        foreground(CHAT);
        install("videos_folder", "videos_1", 1, 1);
        click(R.id.cat_btn2);
        // The top level has 3 cells, and index 1 is the installed pack. Inside the pack, cell 2
        // leads back to the 3-cell top, and cell 0 there opens the built-in set of 5.
        assertEquals(3, grid().getCount());
        assertEquals("ویدیو خنده", title(1));
        tap(1);
        assertEquals(3, grid().getCount());
        assertEquals("قهقهه", title(1));
        tap(1);
        shared("video/mp4", Paths.get(base, "videos_folder/videos_1/video_2.mp4"), ".mp4", CHAT, 0);
        tap(2);
        assertEquals(3, grid().getCount());
        tap(0);
        assertEquals(5, grid().getCount());
        tap(0);
        shared("video/mp4", Paths.get("src/main/assets/videos_folder/video_6.mp4"), ".mp4", CHAT, 0);
        // Two shares leave only one .tk_ copy in the external Teekeh folder, so copies do not pile
        // up.
        String[] copies = new File(Environment.getExternalStorageDirectory(), "Teekeh").list((d, n) -> n.startsWith(".tk_"));
        assertEquals(1, copies.length);
    }

    // Sticker panel sends .webp to Telegram, .jpg elsewhere; any receiver when the app can't.
    @Test
    public void stickerPanelSharesByForegroundApp() throws Exception {
        // Telegram is in front, so the sticker goes as image/webp addressed to it.
        foreground(TELEGRAM);
        install("images_folder", "images_3", 2, 3);
        click(R.id.cat_btn3);
        assertEquals(3, grid().getCount());
        tap(1);
        assertEquals(3, grid().getCount());
        tap(0);
        shared("image/webp", Paths.get(base, "images_folder/images_3/image_1.webp"), ".webp", TELEGRAM, 0);
        // This package has no share activity registered. After tap(2) returns to the top, the
        // built-in set at 0 opens with 21 cells.
        foreground("com.example.notes");
        tap(2);
        tap(0);
        assertEquals(21, grid().getCount());
        tap(0);
        // A null package skips the package check. The chooser must still offer exactly one extra
        // target.
        shared("image/*", Paths.get("src/main/assets/images_folder/image_1.jpg"), ".jpg", null, 1);
    }

    // Texts panel types an installed pack's text and a built-in sample.
    @Test
    public void textsPanelTypesTexts() throws Exception {
        // Texts packs are saved with type 3, just as video packs use 1 and sticker packs 2 in the
        // other installs.
        install("texts_folder", "texts_5", 3, 5);
        click(R.id.cat_btn4);
        assertEquals(3, grid().getCount());
        assertEquals("متن سلام", title(1));
        tap(1);
        // The pack shows 4 cells. tap(3) followed by tap(0) then reaches the built-in samples.
        assertEquals(4, grid().getCount());
        assertEquals("صبح بخیر", title(1));
        tap(1);
        // The typed text differs from the tapped cell's title, so the field receives the pack's
        // stored text, not the label.
        assertEquals("صبحت بخیر", text());
        tap(3);
        tap(0);
        String[] samples = app.getResources().getStringArray(R.array.texts_sample);
        // The sample panel shows every entry of texts_sample plus one extra cell.
        assertEquals(samples.length + 1, grid().getCount());
        tap(2);
        // Sample 2 sits at cell 2, so the samples start at cell 0. The text is appended after the
        // earlier one.
        assertEquals("صبحت بخیر" + samples[2], text());
    }

    // The editing buttons leave alone an editor that gives no extracted text.
    @Test
    public void editingButtonsWithoutExtractedText() throws Exception {
        // A BaseInputConnection created with fullEditor false gives no extracted text. The field
        // must stay empty and no button may throw.
        Host.startInput(kb, new BaseInputConnection(field, false), new EditorInfo());
        for (int panel : new int[]{R.id.cat_btn4, R.id.cat_btn6}) {
            click(panel);
            click(R.id.btn_tx1);
            click(R.id.btn_tx2);
            click(R.id.btn_tx4);
        }
        assertEquals("", text());
    }

    // The texts panel's editing buttons act on the field.
    @Test
    public void textsPanelEditingButtons() {
        click(R.id.cat_btn4);
        field.setText("abcd");
        // The cursor starts at the end of abcd, position 4.
        field.setSelection(4);
        // Trace: tx2 moves the cursor left to 3, tx3 puts a space there giving abc d, tx1 moves
        // right to 5, and tx4 copies the whole text while leaving the cursor collapsed at 5.
        click(R.id.btn_tx2);
        assertEquals(3, field.getSelectionStart());
        click(R.id.btn_tx3);
        assertEquals("abc d", text());
        click(R.id.btn_tx1);
        assertEquals(5, field.getSelectionStart());
        click(R.id.btn_tx4);
        assertEquals("abc d", clip());
        assertEquals(5, field.getSelectionStart());
        assertEquals(5, field.getSelectionEnd());
        // tx7 clears the field. tx6 then pastes abc d and tx3 adds a space. tx5 cuts everything,
        // emptying the field and putting abc d plus a space on the clipboard.
        click(R.id.btn_tx7);
        assertEquals("", text());
        click(R.id.btn_tx6);
        click(R.id.btn_tx3);
        assertEquals("abc d ", text());
        click(R.id.btn_tx5);
        assertEquals("", text());
        assertEquals("abc d ", clip());
        click(R.id.btn_tx6);
        // Pressing down deletes one character at once. Holding for 600 ms removes three more, down
        // to ab, and the 1000 ms after release change nothing, so repeating stops at ACTION_UP.
        press(R.id.btn_tx9, MotionEvent.ACTION_DOWN);
        assertEquals("abc d", text());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        press(R.id.btn_tx9, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("ab", text());
    }

    void press(int id, int action) {
        // A bare event at 0,0 with zero times; only its action varies between calls.
        TeekehKeyboard.mainView.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    String clip() {
        // Reads the first item of the primary clip. It throws if nothing was ever copied.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    // Emoji panel types the tapped emoji; its backspace removes whole emoji.
    @Test
    public void emojiPanelTypesEmoji() {
        click(R.id.cat_btn6);
        // The grid has one cell per entry of emojiStrings.
        assertEquals(kb.emojiStrings.length, grid().getCount());
        tap(0);
        tap(4);
        // The first emoji is a surrogate pair of two chars and the second a single char.
        assertEquals("\ud83d\ude04\u263a", text());
        // Two backspace presses empty the field, so each press removes one whole emoji, including
        // both chars of the pair.
        press(R.id.btn_tx9, MotionEvent.ACTION_DOWN);
        press(R.id.btn_tx9, MotionEvent.ACTION_UP);
        press(R.id.btn_tx9, MotionEvent.ACTION_DOWN);
        press(R.id.btn_tx9, MotionEvent.ACTION_UP);
        assertEquals("", text());
    }

    // The app button opens the app; each panel's add tile opens it on its own tab.
    @Test
    public void appButtonAndAddTilesOpenTheApp() throws Exception {
        click(R.id.cat_btn5);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        int[] buttons = {R.id.cat_btn2, R.id.cat_btn3, R.id.cat_btn4};
        // Pages 2 to 4 go with cat_btn2 to cat_btn4. Each panel's last cell is its add tile, whose
        // intent carries the page number as select_page.
        for (int page = 2; page <= 4; page++) {
            click(buttons[page - 2]);
            tap(grid().getCount() - 1);
            open = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(page, open.getIntExtra("select_page", 0));
        }
        // The server is needed only for this launch. The last intent has select_page 4, and it
        // lands on pager item 1.
        ContentServer server = ContentServer.start(8085);
        try {
            Host.launchMain(open);
            assertEquals(1, MainActivity.mainPager.getCurrentItem());
        } finally {
            server.stop();
        }
    }
}
