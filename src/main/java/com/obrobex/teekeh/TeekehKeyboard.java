/*
 * An Android input method that shows either a soft keyboard or a grid of video, image, text or
 * emoji content in one panel, above a footer of category buttons. onCreateInputView builds the
 * keyboard and panel views and picks portrait or landscape key layouts, while onKey, onPress and
 * onRelease drive typing, shift and the layout toggles. loadContent fills the shared contentItems
 * list for a category and sets contentCategory, which handleGridClick reads later either to
 * rebuild the part list from the tbl_pkg table or to copy the chosen item to external storage and
 * pass it to shareFile. The grid lists, the adapter, the grid view, mainView and the database are
 * static, so every instance of the service shares them.
 */
package com.obrobex.teekeh;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrobex.teekeh.ref.NetworkUtils;
import com.obrobex.teekeh.ref.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The service is its own KeyboardView listener, so one object receives key events for whichever
 * Keyboard is set on keyboardView, including after onRelease swaps layouts.
 */
public class TeekehKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
    /**
     * Both are replaced rather than updated each time loadContent or the part-list branch of
     * handleGridClick rebuilds the grid.
     */
    static GridAdapter gridAdapter;
    static GridView categoryGrid;
    /**
     * Opened in onCreate; handleGridClick reads tbl_pkg rows from it by column index.
     */
    static SQLiteDatabase mainDatabase;
    /**
     * Root view handed to the framework. After onCreateInputView or onStartInputView it holds
     * exactly two children: the active panel and footerView.
     */
    static ViewGroup mainView;
    View currentView;
    View videoView;
    View imagesView;
    View symbolsView;
    View emojiView;
    private View footerView;
    private Keyboard currentKeyboard;
    KeyboardView keyboardView;
    EditorInfo editorInfo;
    /**
     * Layout ids for the current orientation; onCreateInputView points them at either the portrait
     * or the landscape XML.
     */
    int qwertyLayoutId;
    int numbersLayoutId;
    int qwertyPersianLayoutId;
    int symbolsLayoutId;
    int symbolsPersianLayoutId;
    int numbersPersianLayoutId;
    /**
     * Targets of the numbers, symbols and letters toggle keys. They follow persianToggled, so a
     * toggle pressed from a Persian layout lands on a Persian one.
     */
    int symbolsToggleLayoutId;
    int numbersToggleLayoutId;
    int lettersToggleLayoutId;
    int keyboardHeight;
    /**
     * Set to 0 whenever a panel or grid is rebuilt.
     */
    int pageIndex;
    /**
     * 1 while the grid shows the items of the main panel or of one part (loadContent), 0 while it
     * shows the keyboard or the part list.
     */
    int showingContent;
    /**
     * shiftIconState is 1 while the key at index 19 shows the one-shot or locked shift icon.
     * shiftPressCount counts shift releases since the last reset, where 1 means one-shot and 2
     * means locked; onRelease runs the cycle.
     */
    int shiftIconState;
    int shiftPressCount;
    /**
     * Toggle flags, 1 when on. As int fields they start at 0, and onCreateInputView does not reset
     * them, so the chosen language and mode survive a view rebuild.
     */
    int symbolsToggled;
    int numbersToggled;
    int persianToggled;
    /**
     * Built by handleGridClick(-1): a main-panel item first, then one item per tbl_pkg row, then
     * an add item.
     */
    static ArrayList categoryItems = new ArrayList();
    /**
     * loadContent fills it for an item grid, and handleGridClick looks up the clicked position in
     * it. The part-list branch refills it with the part rows alone before copying them into
     * categoryItems.
     */
    static ArrayList<GridItem> contentItems = new ArrayList<>();
    Context context = this;
    Cursor categoryCursor;
    ImageButton categoryButton1;
    ImageButton categoryButton2;
    ImageButton categoryButton3;
    ImageButton categoryButton4;
    ImageButton categoryButton5;
    ImageButton categoryButton6;
    RelativeLayout topBar1;
    RelativeLayout topBar2;
    RelativeLayout topBar3;
    RelativeLayout topBar4;
    RelativeLayout topBar5;
    RelativeLayout topBar6;
    /**
     * Selected footer category. onCreateInputView and onStartInputView reset it to 1; loadContent
     * reads 2 as videos, 3 as images, 4 as texts and 6 as emoji.
     */
    int currentCategory;
    /**
     * XML id of the keyboard on screen. It is kept across view rebuilds so that a rotation can map
     * it to the matching layout of the other orientation; 0 means no layout has been chosen yet.
     */
    int currentLayoutId;
    /**
     * Scratch values reused while building grid items in loadContent and handleGridClick.
     */
    Bitmap currentBitmap;
    String currentPath;
    String currentCaption;
    /**
     * loadContent commits one of these, chosen by grid position, when currentCategory is 6.
     */
    String[] emojiStrings;
    String mainDvIdTag;
    String dataAllTag;
    String dvIdLfTag;
    String dataFolder;
    String rootPath;
    int copyFlag;
    /**
     * pkg_id strings of the parts listed by handleGridClick(-1), in grid order without the leading
     * main-panel item.
     */
    ArrayList<String> folderIds;
    private boolean shifted;
    /**
     * currentCategory minus 1, as set by the last loadContent for a non-emoji category;
     * handleGridClick's switch reads 1 as videos, 2 as images and 3 as texts.
     */
    int contentCategory;

    /**
     * The framework calls onCreate before onCreateInputView, so dataFolder and mainDatabase are
     * set before any grid is built.
     */
    public void onCreate() {
        super.onCreate();
        rootPath = NetworkUtils.getDataDir(getBaseContext());
        // dataFolder is the data directory followed by the data_folder string resource; the
        // database file and the data_fv caption files live there.
        dataFolder = NetworkUtils.getDataDir(getBaseContext()) + getResources().getString(R.string.data_folder);

        mainDatabase = openOrCreateDatabase(dataFolder + "main_data", MODE_PRIVATE, null);
        // handleGridClick reads pkg_id as column 1 and pkg_title as column 3 of SELECT *, so this
        // column order must stay. IF NOT EXISTS makes the statement harmless on later starts.
        mainDatabase.execSQL("CREATE TABLE IF NOT EXISTS tbl_pkg(id integer PRIMARY KEY AUTOINCREMENT,pkg_id integer(11),pkg_type integer(11),pkg_title varchar(255),status integer(11) DEFAULT '0');");

    }

    /**
     * Defaults only. The paths stay empty until onCreate fills them, and currentCategory starts on
     * the keyboard panel.
     */
    public TeekehKeyboard() {
        dataFolder = "";
        rootPath = "";
        copyFlag = 0;
        shifted = false;
        currentCategory = 1;
        currentLayoutId = 0;
        mainDvIdTag = "main_dv_id";
        dataAllTag = "data_allcv";
        dvIdLfTag = "dv_id_lf";
        contentCategory = 0;
        folderIds = new ArrayList<>();
    }

    /**
     * Height is in pixels.
     */
    public void setPanelHeight(int height) {
        // Only the four content panels get a fixed height; keyboardView keeps the height its key
        // layout gives it.
        videoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        imagesView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        symbolsView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        emojiView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Integer math with 160 dpi as the base density, so the result truncates. For example, 212 dp
     * at 480 dpi gives 212 * 480 / 160 = 636 px, and at 240 dpi it gives 318 px.
     */
    public static int dpToPx(int dp, DisplayMetrics displayMetrics) {
        return (dp * displayMetrics.densityDpi) / 160;
    }

    /**
     * The framework calls this whenever the input view is built, including again after a
     * configuration change. Every view field is replaced and every listener is wired again, while
     * plain fields such as currentLayoutId and the toggle flags carry over from before.
     */
    public View onCreateInputView() {
        pageIndex = 0;
        showingContent = 0;
        currentCategory = 1;
        keyboardView = (KeyboardView) getLayoutInflater().inflate(R.layout.input, null);

        // A first keyboard is set from the portrait qwerty XML, and the orientation branches below
        // replace it. For an orientation that is neither landscape nor portrait, this keyboard
        // stays and currentLayoutId is not mapped.
        currentKeyboard = new Keyboard(this, R.xml.qwerty);
        keyboardView.setKeyboard(currentKeyboard);
        keyboardView.setOnKeyboardActionListener(this);

        videoView = getLayoutInflater().inflate(R.layout.view_video, null); //videos
        imagesView = getLayoutInflater().inflate(R.layout.view_images, null); //images
        symbolsView = getLayoutInflater().inflate(R.layout.view_symbols, null); //symbols
        emojiView = getLayoutInflater().inflate(R.layout.view_emoji, null); //emoji

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Portrait panel height; the landscape branch overrides it with 132 dp.
        keyboardHeight = dpToPx(212, displayMetrics);

        Configuration configuration = getResources().getConfiguration();
        qwertyLayoutId = R.xml.qwerty;
        numbersLayoutId = R.xml.numbers;
        symbolsLayoutId = R.xml.symbols;
        qwertyPersianLayoutId = R.xml.qwerty_persian;
        numbersPersianLayoutId = R.xml.numbers_persian;
        symbolsPersianLayoutId = R.xml.symbols_persian;
        shifted = false;
        // Shift is cleared on every rebuild, and both counters reset so that the icon cycle in
        // onRelease starts from its first step.
        currentKeyboard.setShifted(shifted);
        shiftIconState = 0;
        shiftPressCount = 0;

        // currentLayoutId is a field that survives view rebuilds, so each portrait id is mapped to
        // its landscape twin and the current mode (letters, numbers, symbols, Persian) stays the
        // same after rotation. 0 means no layout chosen yet.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //switch to landscape layout for keyboardView
            qwertyLayoutId = R.xml.qwerty_land;
            numbersLayoutId = R.xml.numbers_land;
            symbolsLayoutId = R.xml.symbols_land;
            qwertyPersianLayoutId = R.xml.qwerty_persian_land;
            numbersPersianLayoutId = R.xml.numbers_persian_land;
            symbolsPersianLayoutId = R.xml.symbols_persian_land;

            // Example: a portrait R.xml.numbers becomes R.xml.numbers_land. An id that is already
            // a landscape one matches none of these checks and stays as it is.
            if (currentLayoutId == 0) {
                currentLayoutId = qwertyLayoutId;
            }
            if (currentLayoutId == R.xml.qwerty) {
                currentLayoutId = qwertyLayoutId;
            }
            if (currentLayoutId == R.xml.numbers) {
                currentLayoutId = numbersLayoutId;
            }
            if (currentLayoutId == R.xml.symbols) {
                currentLayoutId = symbolsLayoutId;
            }
            if (currentLayoutId == R.xml.qwerty_persian) {
                currentLayoutId = qwertyPersianLayoutId;
            }
            if (currentLayoutId == R.xml.numbers_persian) {
                currentLayoutId = numbersPersianLayoutId;
            }
            if (currentLayoutId == R.xml.symbols_persian) {
                currentLayoutId = symbolsPersianLayoutId;
            }
            // At 480 dpi, 132 dp gives 132 * 480 / 160 = 396 px.
            keyboardHeight = dpToPx(132, displayMetrics);

            currentKeyboard = new Keyboard(this, currentLayoutId);
            keyboardView.setKeyboard(currentKeyboard);
            keyboardView.setOnKeyboardActionListener(this);


        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        // The reverse mapping. For example, R.xml.symbols_persian_land becomes
        // R.xml.symbols_persian, and each other landscape id maps back to its portrait pair.
        if (currentLayoutId == 0) {
            currentLayoutId = qwertyLayoutId;
        }
        if (currentLayoutId == R.xml.qwerty_land) {
            currentLayoutId = qwertyLayoutId;
        }
        if (currentLayoutId == R.xml.numbers_land) {
            currentLayoutId = numbersLayoutId;
        }
        if (currentLayoutId == R.xml.symbols_land) {
            currentLayoutId = symbolsLayoutId;
        }
        if (currentLayoutId == R.xml.qwerty_persian_land) {
            currentLayoutId = qwertyPersianLayoutId;
        }
        if (currentLayoutId == R.xml.numbers_persian_land) {
            currentLayoutId = numbersPersianLayoutId;
        }
        if (currentLayoutId == R.xml.symbols_persian_land) {
            currentLayoutId = symbolsPersianLayoutId;
        }

        currentKeyboard = new Keyboard(this, currentLayoutId);
        keyboardView.setKeyboard(currentKeyboard);
        keyboardView.setOnKeyboardActionListener(this);

        }

        // This must run after the orientation ids are chosen, so the toggle targets point at
        // layouts of the current orientation and the current language.
        if (persianToggled == 1) {
            numbersToggleLayoutId = numbersPersianLayoutId;
            symbolsToggleLayoutId = symbolsPersianLayoutId;
            lettersToggleLayoutId = qwertyPersianLayoutId;
        } else {
            numbersToggleLayoutId = numbersLayoutId;
            symbolsToggleLayoutId = symbolsLayoutId;
            lettersToggleLayoutId = qwertyLayoutId;
        }

        // Needs the four panel views inflated above.
        setPanelHeight(keyboardHeight);

        // The footer holds the category buttons and top bars looked up below; it is added to
        // mainView so that mainView.findViewById can reach them.
        footerView = getLayoutInflater().inflate(R.layout.view_footer, null);
        mainView = (ViewGroup) getLayoutInflater().inflate(R.layout.main_view, null);
        // currentCategory was set to 1 at the top of this method, so this picks keyboardView here.
        switch (currentCategory) {
            case 1:
                currentView = keyboardView;
                break;
            case 2:
                currentView = videoView;
                break;
            case 3:
                currentView = imagesView;
                break;
            case 4:
                currentView = symbolsView;
                break;
            case 5:
                currentView = emojiView;
                break;
            default:
                currentView = keyboardView;
                break;
        }

        // Panel first, footer second; onStartInputView rebuilds the same order.
        mainView.removeAllViews();
        mainView.addView(currentView);
        mainView.addView(footerView);

        categoryButton1 = (ImageButton) mainView.findViewById(R.id.cat_btn1);
        categoryButton2 = (ImageButton) mainView.findViewById(R.id.cat_btn2);
        categoryButton3 = (ImageButton) mainView.findViewById(R.id.cat_btn3);
        categoryButton4 = (ImageButton) mainView.findViewById(R.id.cat_btn4);
        categoryButton5 = (ImageButton) mainView.findViewById(R.id.cat_btn5);
        categoryButton6 = (ImageButton) mainView.findViewById(R.id.cat_btn6);

        topBar1 = (RelativeLayout) mainView.findViewById(R.id.topp1);
        topBar2 = (RelativeLayout) mainView.findViewById(R.id.topp2);
        topBar3 = (RelativeLayout) mainView.findViewById(R.id.topp3);
        topBar4 = (RelativeLayout) mainView.findViewById(R.id.topp4);
        topBar5 = (RelativeLayout) mainView.findViewById(R.id.topp5);
        topBar6 = (RelativeLayout) mainView.findViewById(R.id.topp6);


        // highlightCategory repaints all six buttons and bars, so it can only run once all of them
        // have been looked up above.
        switch (currentCategory) {
            case 1:
                highlightCategory(categoryButton1, topBar1);
                break;
            case 2:
                highlightCategory(categoryButton2, topBar2);
                break;
            case 3:
                highlightCategory(categoryButton3, topBar3);
                break;
            case 4:
                highlightCategory(categoryButton4, topBar4);
                break;
            case 6:
                highlightCategory(categoryButton6, topBar6);
                break;
            default:
                highlightCategory(categoryButton1, topBar1);
                break;
        }



        // add listeners for each buttons/tabs
        categoryButton1.setOnClickListener(new MainPanelClickListener(this));
        // Each listener receives this service so that it can call back into it.
        categoryButton2.setOnClickListener(new VideosTabClickListener(this));
        categoryButton3.setOnClickListener(new ImagesTabClickListener(this));
        categoryButton4.setOnClickListener(new TextsTabClickListener(this));


        // Rebuilt on each view creation. loadContent commits emojiStrings[position], so a position
        // must be below the array length.
        emojiStrings = new String[]{"\ud83d\ude04", "\ud83d\ude03", "\ud83d\ude00", "\ud83d\ude0a", "\u263a", "\ud83d\ude09",
                "\ud83d\ude0d", "\ud83d\ude18", "\ud83d\ude1a", "\ud83d\ude17", "\ud83d\ude19", "\ud83d\ude1c",
                "\ud83d\ude1d", "\ud83d\ude1b", "\ud83d\ude33", "\ud83d\ude01", "\ud83d\ude14", "\ud83d\ude0c",
                "\ud83d\ude12", "\ud83d\ude1e", "\ud83d\ude23", "\ud83d\ude22", "\ud83d\ude02", "\ud83d\ude2d",
                "\ud83d\ude2a", "\ud83d\ude25", "\ud83d\ude30", "\ud83d\ude05", "\ud83d\ude13", "\ud83d\ude29",
                "\ud83d\ude2b", "\ud83d\ude28", "\ud83d\ude31", "\ud83d\ude20", "\ud83d\ude21", "\ud83d\ude24",
                "\ud83d\ude16", "\ud83d\ude06", "\ud83d\ude0b", "\ud83d\ude37", "\ud83d\ude0e", "\ud83d\ude34",
                "\ud83d\ude35", "\ud83d\ude32", "\ud83d\ude1f", "\ud83d\ude26", "\ud83d\ude27", "\ud83d\ude08",
                "\ud83d\udc7f", "\ud83d\ude2e", "\ud83d\ude2c", "\ud83d\ude10", "\ud83d\ude15", "\ud83d\ude2f",
                "\ud83d\ude36", "\ud83d\ude07", "\ud83d\ude0f", "\ud83d\ude11", "\ud83d\udc72", "\ud83d\udc73",
                "\ud83d\udc6e", "\ud83d\udc77", "\ud83d\udc82", "\ud83d\udc76", "\ud83d\udc66", "\ud83d\udc67",
                "\ud83d\udc68", "\ud83d\udc69", "\ud83d\udc74", "\ud83d\udc75", "\ud83d\udc71", "\ud83d\udc7c",
                "\ud83d\udc78", "\ud83d\ude3a", "\ud83d\ude38", "\ud83d\ude3b", "\ud83d\ude3d", "\ud83d\ude3c",
                "\ud83d\ude40", "\ud83d\ude3f", "\ud83d\ude39", "\ud83d\ude3e", "\ud83d\udc79", "\ud83d\udc7a",
                "\ud83d\ude48", "\ud83d\ude49", "\ud83d\ude4a", "\ud83d\udc80", "\ud83d\udc7d", "\ud83d\udca9",
                "\ud83d\udd25", "\u2728", "\ud83c\udf1f", "\ud83d\udcab", "\ud83d\udca5", "\ud83d\udca2",
                "\ud83d\udca6", "\ud83d\udca7", "\ud83d\udca4", "\ud83d\udca8", "\ud83d\udc42", "\ud83d\udc40",
                "\ud83d\udc43", "\ud83d\udc45", "\ud83d\udc44", "\ud83d\udc4d", "\ud83d\udc4e", "\ud83d\udc4c",
                "\ud83d\udc4a", "\u270a", "\u270c", "\ud83d\udc4b", "\u270b", "\ud83d\udc50", "\ud83d\udc46",
                "\ud83d\udc47", "\ud83d\udc49", "\ud83d\udc48", "\ud83d\ude4c", "\ud83d\ude4f", "\u261d",
                "\ud83d\udc4f", "\ud83d\udcaa", "\ud83d\udeb6", "\ud83c\udfc3", "\ud83d\udc83", "\ud83d\udc6b",
                "\ud83d\udc6a", "\ud83d\udc6c", "\ud83d\udc6d", "\ud83d\udc8f", "\ud83d\udc91", "\ud83d\udc6f",
                "\ud83d\ude46", "\ud83d\ude45", "\ud83d\udc81", "\ud83d\ude4b", "\ud83d\udc86", "\ud83d\udc87",
                "\ud83d\udc85", "\ud83d\udc70", "\ud83d\ude4e", "\ud83d\ude4d", "\ud83d\ude47", "\ud83c\udfa9",
                "\ud83d\udc51", "\ud83d\udc52", "\ud83d\udc5f", "\ud83d\udc5e", "\ud83d\udc61", "\ud83d\udc60",
                "\ud83d\udc62", "\ud83d\udc55", "\ud83d\udc54", "\ud83d\udc5a", "\ud83d\udc57", "\ud83c\udfbd",
                "\ud83d\udc56", "\ud83d\udc58", "\ud83d\udc59", "\ud83d\udcbc", "\ud83d\udc5c", "\ud83d\udc5d",
                "\ud83d\udc5b", "\ud83d\udc53", "\ud83c\udf80", "\ud83c\udf02", "\ud83d\udc84", "\ud83d\udc9b",
                "\ud83d\udc99", "\ud83d\udc9c", "\ud83d\udc9a", "\u2764", "\ud83d\udc94", "\ud83d\udc97",
                "\ud83d\udc93", "\ud83d\udc95", "\ud83d\udc96", "\ud83d\udc9e", "\ud83d\udc98", "\ud83d\udc8c",
                "\ud83d\udc8b", "\ud83d\udc8d", "\ud83d\udc8e", "\ud83d\udc64", "\ud83d\udc65", "\ud83d\udcac",
                "\ud83d\udc63", "\ud83d\udcad"};


        // add click listener for a special button
        categoryButton6.setOnClickListener(new ModeSwitchListener(this));
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
        // context rather than from an Activity.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        categoryButton5.setOnClickListener(new LaunchActivityListener(this, intent));


        // This view becomes the input area; onStartInputView later reuses mainView and footerView.
        return mainView;
    }


    /**
     * For text/plain, filePath is the text itself and is committed into the editor. For any other
     * type, one ACTION_SEND intent is built per activity that accepts mimeType, each carrying a
     * file Uri to filePath and chatText, and a chooser is opened. If the app being typed into is
     * among those activities, only its intents are kept.
     */
    private void shareFile(String mimeType, String filePath, String chatText, String extension) {

        if (mimeType.equals("text/plain")) {
            InputConnection ic = getCurrentInputConnection();
            // A newCursorPosition of 1 places the cursor just after the committed text.
            ic.commitText(filePath, 1);
        } else {

            Intent intent = new Intent(android.content.Intent.ACTION_SEND);

            intent.setType(mimeType);
            File rfile = new File(filePath);
            Uri rfileUri = Uri.fromFile(rfile);


            intent.putExtra(Intent.EXTRA_TEXT, chatText);

            // matchingShareIntents collects intents for the foreground app only;
            // targetedShareIntents collects one intent per resolved activity.
            List<Intent> matchingShareIntents = new ArrayList<Intent>();
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            List<ResolveInfo> resInfos;

            // This untargeted intent is used both to query for handlers and as the chooser target
            // when none resolve.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType(mimeType);


            resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);

            // package of the app the keyboard is currently typing into
            String foregroundPackage;
            // Finds the app being typed into. On Lollipop and later, where only this app's own
            // processes are listed, the editor names it. Older versions use the base activity of
            // the top task.
            final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                foregroundPackage = getCurrentInputEditorInfo().packageName;
            } else {
                // getRunningTasks(1) returns at most the top task, and get(0) takes it as present.
                final List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
                foregroundPackage = (runningTaskInfo).get(0).baseActivity.getPackageName();
            }
            boolean found = false;

            // Each intent is pinned to its package with setPackage. A package with several share
            // activities therefore yields several identical intents.
            for (ResolveInfo resInfo : resInfos) {
                String packageName = resInfo.activityInfo.packageName;

                Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
                targetedShareIntent.setType(mimeType);

                // The condition does not depend on the loop. So for that foreground package and
                // video/mp4, every intent gets the MediaStore content Uri from getVideoContentUri
                // instead of the file Uri.
                if (foregroundPackage.equals("com.viber.voip") && mimeType.equals("video/mp4")) {
                    rfileUri = getVideoContentUri(TeekehKeyboard.this, rfile);
                }
                targetedShareIntent.putExtra(Intent.EXTRA_STREAM, rfileUri);

                targetedShareIntent.putExtra(Intent.EXTRA_TEXT, chatText);
                targetedShareIntent.setPackage(packageName);

                if (packageName.equals(foregroundPackage)) {
                    matchingShareIntents.add(targetedShareIntent);
                    found = true;
                }
                targetedShareIntents.add(targetedShareIntent);

            }

            // share straight to the foreground app when it can receive the content
            if (found) {
                targetedShareIntents = matchingShareIntents;
            }


            Intent chooserIntent;
            // With no handlers, the chooser wraps the plain shareIntent, which carries no stream
            // and no text. Otherwise the first targeted intent becomes the main target and the
            // rest go in EXTRA_INITIAL_INTENTS. For example, three handlers with no foreground
            // match give one main target plus two initial intents, while a single foreground match
            // leaves the initial list empty.
            if (targetedShareIntents.size() <= 0) {
                chooserIntent = Intent.createChooser(shareIntent, "اشتراک ...");
            } else {

                chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "اشتراک ...");
            }
            // NEW_TASK is needed again because startActivity is called from the service.
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));

            startActivity(chooserIntent);
        }
    }

    /**
     * Resets all six buttons and top bars to the base grey, then paints the given pair a lighter
     * grey. Every button and bar field must already be looked up, so this only works after
     * onCreateInputView.
     */
    public void highlightCategory(ImageButton button, RelativeLayout topBar) {
        categoryButton1.setBackgroundColor(Color.parseColor("#444444"));
        categoryButton2.setBackgroundColor(Color.parseColor("#444444"));
        categoryButton3.setBackgroundColor(Color.parseColor("#444444"));
        categoryButton4.setBackgroundColor(Color.parseColor("#444444"));
        categoryButton5.setBackgroundColor(Color.parseColor("#444444"));
        categoryButton6.setBackgroundColor(Color.parseColor("#444444"));

        button.setBackgroundColor(Color.parseColor("#5b5b5b"));

        topBar1.setBackgroundColor(Color.parseColor("#444444"));
        topBar2.setBackgroundColor(Color.parseColor("#444444"));
        topBar3.setBackgroundColor(Color.parseColor("#444444"));
        topBar4.setBackgroundColor(Color.parseColor("#444444"));
        topBar5.setBackgroundColor(Color.parseColor("#444444"));
        topBar6.setBackgroundColor(Color.parseColor("#444444"));

        topBar.setBackgroundColor(Color.parseColor("#5b5b5b"));
    }

    public static Uri getVideoContentUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{path}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches before returning.
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/video/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, path);
                return context.getContentResolver().insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }



   /**
    * Returns null when the asset cannot be opened, after printing the stack trace. The asset is
    * read into memory and closed, so callers have no stream to close.
    */
   public InputStream openAsset(String assetPath) {
       AssetManager assetManager = getAssets();
       InputStream inputStream = null;
        try {
            InputStream asset = assetManager.open(assetPath);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                // The whole asset is copied into memory at once, so a large asset costs its full
                // size in heap for as long as the returned stream is held.
                StreamUtils.copyStream(asset, bytes);
            } finally {
                asset.close();
            }
            inputStream = new ByteArrayInputStream(bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }



   /**
    * Fills contentItems for the grid cell at position and installs a new adapter. Position 0 loads
    * the built-in main panel from assets, and a position p above 0 loads part folderIds.get(p - 1)
    * from storage. For category 6, the emoji at that position is typed instead, and
    * contentCategory is left unchanged.
    */
   @SuppressWarnings("ResultOfMethodCallIgnored")
    public void loadContent(int position) {

        if (currentCategory == 6) {  // clicked on emoji
            // put the emoji into the text box
            InputConnection ic = getCurrentInputConnection();
            // The emoji goes straight into the editor; the grid and contentCategory stay as they
            // were.
            ic.commitText(emojiStrings[position],1);
        } else {
            // Defaults that apply to any category not matched below.
            String folderPrefix = "videos_";
            String filePrefix = "video_";
            String fileExtension = ".mp4";

            String gridViewFolder = "videos_folder/";
            String mainPathString = rootPath + "/";

            // Categories 1 and 2 both use the video folder; 3 uses images and 4 uses texts.
            switch (currentCategory) {                  //choose folder path and parts based on category selection
                case 1:
                    folderPrefix = "videos_";
                    filePrefix = "video_";
                    fileExtension = ".mp4";
                    gridViewFolder = "videos_folder/";
                    break;
                case 2:
                    folderPrefix = "videos_";
                    filePrefix = "video_";
                    fileExtension = ".mp4";
                    gridViewFolder = "videos_folder/";
                    break;
                case 3:
                    folderPrefix = "images_";
                    filePrefix = "image_";
                    fileExtension = ".jpg";
                    gridViewFolder = "images_folder/";

                    String telegramPackage = "org.telegram.messenger";
                    ActivityManager activityManager;
                    activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    String packageName;
                    // The editor names the app typed into (see shareFile).
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        packageName = getCurrentInputEditorInfo().packageName;
                    } else {
                        final List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
                         packageName = (runningTaskInfo).get(0).baseActivity.getPackageName();
                    }

                    // For that package, image item paths end in .webp instead of .jpg; thumbnails
                    // are still read from .jpg files.
                    if (packageName.equals(telegramPackage)) {
                        folderPrefix = "images_";
                        filePrefix = "image_";
                        fileExtension = ".webp";
                        gridViewFolder = "images_folder/";
                    }

                    break;
                case 4:
                    folderPrefix = "texts_";
                    filePrefix = "text_";
                    fileExtension = ".txt";
                    gridViewFolder = "texts_folder/";
                    break;
            }

            // copyFlag 1 means the item paths below are relative asset paths (main panel), and 0
            // means they are absolute file paths (sub panel). handleGridClick passes it to
            // copyFile to choose how to read the file.
            copyFlag = 0;
            if (position == 0) {                //main panels
                copyFlag = 1;
                contentItems.clear();
                // Main panel items come from assets under gridViewFolder, so their paths are
                // asset-relative, which matches copyFlag 1.
                switch (currentCategory) {                  //assign bitmap to each gridview cell based on selected category for main panels
                    case 1:
                        // Category 1 adds nothing here, so its grid shows only the back item
                        // appended after this switch.
                        break;
                    case 2:                                     //videos
                        // Video thumbnails go through darkenBitmap; the image thumbnails below are
                        // used as decoded.
                        final Bitmap inbm = darkenBitmap(BitmapFactory.decodeStream(openAsset(gridViewFolder + "image_6" + ".jpg")));
                        // The order of these calls is the grid order. Each video number in a path
                        // pairs with the thumbnail of the same number, for example image_6.jpg
                        // with video_6.mp4.
                        contentItems.add(new GridItem(inbm, "", "no no", gridViewFolder + "video_6" + fileExtension));
                        final Bitmap seabm = darkenBitmap(BitmapFactory.decodeStream(openAsset(gridViewFolder + "image_7.jpg")));
                        contentItems.add(new GridItem(seabm, "", "«خنده شیطانی»", gridViewFolder + "video_7" + fileExtension));
                        final Bitmap chirabm = darkenBitmap(BitmapFactory.decodeStream(openAsset(gridViewFolder + "image_14.jpg")));
                        contentItems.add(new GridItem(chirabm, "", "چرا رفتی؟", gridViewFolder + "video_14" + fileExtension));
                        final Bitmap dgfbm = darkenBitmap(BitmapFactory.decodeStream(openAsset(gridViewFolder + "image_15.jpg")));
                        contentItems.add(new GridItem(dgfbm, "", "دی جی فسنقری", gridViewFolder + "video_15" + fileExtension));
                        break;

                    case 3:                                 //images
                        //1 image
                        final Bitmap br1bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_1" + ".jpg"));
                        contentItems.add(new GridItem(br1bm, "", "", gridViewFolder + "image_1" + fileExtension));
                        //2 image
                        final Bitmap br2bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_2" + ".jpg"));
                        contentItems.add(new GridItem(br2bm, "", "", gridViewFolder + "image_2" + fileExtension));

                        //5 image
                        final Bitmap br5bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_5" + ".jpg"));
                        contentItems.add(new GridItem(br5bm, "", "", gridViewFolder + "image_5" + fileExtension));

                        //7 image
                        final Bitmap br7bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_7" + ".jpg"));
                        contentItems.add(new GridItem(br7bm, "", "", gridViewFolder + "image_7" + fileExtension));

                        //8 image
                        final Bitmap br8bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_8" + ".jpg"));
                        contentItems.add(new GridItem(br8bm, "", "", gridViewFolder + "image_8" + fileExtension));

                        //9 image
                        final Bitmap br9bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_9" + ".jpg"));
                        contentItems.add(new GridItem(br9bm, "", "", gridViewFolder + "image_9" + fileExtension));

                        //10 image
                        final Bitmap br10bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_10" + ".jpg"));
                        contentItems.add(new GridItem(br10bm, "", "", gridViewFolder + "image_10" + fileExtension));

                        //11 image
                        final Bitmap br11bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_11" + ".jpg"));
                        contentItems.add(new GridItem(br11bm, "", "", gridViewFolder + "image_11" + fileExtension));

                        //12 image
                        final Bitmap br12bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_12" + ".jpg"));
                        contentItems.add(new GridItem(br12bm, "", "", gridViewFolder + "image_12" + fileExtension));

                        //14 image
                        final Bitmap br14bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_14" + ".jpg"));
                        contentItems.add(new GridItem(br14bm, "", "", gridViewFolder + "image_14" + fileExtension));

                        //15 image
                        final Bitmap br15bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_15" + ".jpg"));
                        contentItems.add(new GridItem(br15bm, "", "", gridViewFolder + "image_15" + fileExtension));

                        //17 image
                        final Bitmap br17bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_17" + ".jpg"));
                        contentItems.add(new GridItem(br17bm, "", "", gridViewFolder + "image_17" + fileExtension));

                        //18 image
                        final Bitmap br18bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_18" + ".jpg"));
                        contentItems.add(new GridItem(br18bm, "", "", gridViewFolder + "image_18" + fileExtension));

                        //21 image
                        final Bitmap br21bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_21" + ".jpg"));
                        contentItems.add(new GridItem(br21bm, "", "", gridViewFolder + "image_21" + fileExtension));

                        //23 image
                        final Bitmap br23bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_23" + ".jpg"));
                        contentItems.add(new GridItem(br23bm, "", "", gridViewFolder + "image_23" + fileExtension));

                        //24 image
                        final Bitmap br24bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_24" + ".jpg"));
                        contentItems.add(new GridItem(br24bm, "", "", gridViewFolder + "image_24" + fileExtension));

                        //25 image
                        final Bitmap br25bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_25" + ".jpg"));
                        contentItems.add(new GridItem(br25bm, "", "", gridViewFolder + "image_25" + fileExtension));

                        //27 image
                        final Bitmap br27bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_27" + ".jpg"));
                        contentItems.add(new GridItem(br27bm, "", "", gridViewFolder + "image_27" + fileExtension));

                        //28 image
                        final Bitmap br28bm = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_28" + ".jpg"));
                        contentItems.add(new GridItem(br28bm, "", "", gridViewFolder + "image_28" + fileExtension));

                        //29 image
                        final Bitmap br29m = BitmapFactory.decodeStream(openAsset(gridViewFolder + "imageth_29" + ".jpg"));
                        contentItems.add(new GridItem(br29m, "", "", gridViewFolder + "image_29" + fileExtension));
                        break;
                    case 4:                               //texts
                        // captions and samples are paired by index. The loop runs over samples, so
                        // captions needs at least as many entries.
                        String[] captions = getResources().getStringArray(R.array.texts_caption);
                        String[] samples = getResources().getStringArray(R.array.texts_sample);
                        for (int k = 0; k < samples.length; k++) {
                            // For texts, the path slot carries the text itself, which
                            // handleGridClick passes to shareFile to commit as text/plain.
                            contentItems.add(new GridItem(null, "", captions[k], samples[k]));
                        }
                        break;
                }

            } else {                                                             //sub panels
                copyFlag = 0;
                // position counts from 1 for parts because grid position 0 is the main-panel item
                // (see handleGridClick).
                String folderId = folderIds.get(position - 1);

                // data_fv<folderId> holds the part's captions separated by commas, and their count
                // decides how many items the part has. For example, "a,b,c" gives three items,
                // numbered 1 to 3 on disk.
                String captionsText = FileUtils.readFile(new File(dataFolder, "/data_fv" + folderId));
                contentItems.clear();

                // Load downsampled images for the grid cells from the part's folder
                BitmapFactory.Options options = new BitmapFactory.Options();
                // An inSampleSize of 4 keeps one pixel in four along each side, so an 800x600
                // image loads as 200x150 and uses a sixteenth of the memory.
                options.inSampleSize = 4;
                // split drops trailing empty strings, so "a,b," gives two items, while an empty
                // file still gives one item with an empty caption.
                String itemCaptions[] = captionsText.split("[,]");
                int partContentCount = itemCaptions.length;
                for (int j = 0; j < partContentCount; j++) {
                    currentCaption = itemCaptions[j];

                    if (currentCategory == 2) {
                        // Files are numbered from 1 while j counts from 0. For example, j = 0
                        // reads <root>/videos_folder/videos_12/image_1.jpg for part 12.
                        currentBitmap = darkenBitmap(BitmapFactory.decodeFile(mainPathString + gridViewFolder + folderPrefix + folderId + "/image_" + (j + 1) + ".jpg", options));
                    }

                    if (currentCategory == 3) {
                        currentBitmap = BitmapFactory.decodeFile(mainPathString + gridViewFolder + folderPrefix + folderId + "/image_" + (j + 1) + ".jpg", options);
                    }

                    // Example for videos with folderId 12 and j = 1:
                    // <root>/videos_folder/videos_12/video_2.mp4.
                    currentPath = mainPathString + gridViewFolder + folderPrefix + folderId + "/" + filePrefix + (j + 1) + fileExtension;
                    if (currentCategory == 4) {
                        // Texts take line j of the part's dv_id_lt file, as returned by
                        // FileUtils.readLineAt, as the item text in place of a file path.
                        currentPath = FileUtils.readLineAt(new File(mainPathString + gridViewFolder + folderPrefix + folderId + "/dv_id_lt"), j);
                        currentBitmap = null;
                    }
                    contentItems.add(new GridItem(currentBitmap, "", currentCaption, currentPath));
                    // Cleared after each item so that a category which sets no bitmap does not
                    // carry the previous cell's image into the next item.
                    currentBitmap = null;

                }
            }

            // Every item grid ends with a back cell that has an empty path; texts use their own
            // drawable for it.
            if (currentCategory == 4) {
                contentItems.add(new GridItem(BitmapFactory.decodeResource(getResources(), R.drawable.back_c1), "", "", ""));
            }else {
                contentItems.add(new GridItem(BitmapFactory.decodeResource(getResources(), R.drawable.back_c), "", "", ""));
            }

            categoryGrid = (GridView) mainView.findViewById(R.id.cat_gridView);
            if (currentCategory == 4){
                // Texts list in one column. The part list uses GridView.AUTO_FIT instead.
                categoryGrid.setNumColumns(1);

                }
            // Row layout per category: row_grid for videos, row_grid_s for images, row_grid_t for
            // texts.
            gridAdapter = new GridAdapter(this, context, R.layout.row_grid, contentItems);
            if (currentCategory == 3){
                gridAdapter = new GridAdapter(this, context, R.layout.row_grid_s, contentItems);
            }

            if (currentCategory == 4){
                gridAdapter = new GridAdapter(this, context, R.layout.row_grid_t, contentItems);
            }
            categoryGrid.setAdapter(gridAdapter);
            pageIndex = 0;
            // Shifts to handleGridClick's numbering: category 2 (videos) becomes 1, 3 (images)
            // becomes 2, and 4 (texts) becomes 3.
            contentCategory = (currentCategory - 1);
            showingContent = 1;
        }
    }

   /**
    * Draws the bitmap through a ColorMatrix that scales red, green and blue by 0.7 and adds 0.7,
    * leaving alpha unchanged. The offset is on the 0-255 scale, so a channel of 200 becomes 200 *
    * 0.7 + 0.7 = 140.7, about 140, and 255 becomes about 179. A new bitmap of the same size and
    * config is returned, and the input bitmap is not drawn on.
    */
   public Bitmap darkenBitmap(Bitmap bitmap) {
        float[] matrixArr = new float[]{
                0.7f, 0, 0, 0, 0.7f,
                0, 0.7f, 0, 0, 0.7f,
                0, 0, 0.7f, 0, 0.7f,
                0, 0, 0, 1, 0
        };
        ColorMatrix colorMatrix = new ColorMatrix(matrixArr);
        Bitmap bmOut = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bmOut);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bmOut;
    }

    /**
     * position == -1 rebuilds the part list for contentCategory. Any other position shares that
     * item of contentItems.
     */
    public void handleGridClick(int position) {
        String folderPrefix = "videos_";
        String fileExtension = ".mp4";

        String gridViewFolder = "videos_folder/";
        String mainPathString = rootPath + "/";
        String mimeType = "";

        // contentCategory, not currentCategory, picks the folder and the MIME type: 1 is videos, 2
        // images, 3 texts, and any other value falls back to videos.
        switch (contentCategory) {                  //choose data folder path and parts based on category selection
            case 1:
                folderPrefix = "videos_";
                fileExtension = ".mp4";
                mimeType = "video/mp4";
                gridViewFolder = "videos_folder/";

                break;
            case 2:
                ActivityManager activityManager;
                activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                String packageName;
                // The editor names the app typed into (see shareFile).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                   packageName = getCurrentInputEditorInfo().packageName;
                } else {
                    final List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
                    packageName = (runningTaskInfo).get(0).baseActivity.getPackageName();
                }

                folderPrefix = "images_";
                fileExtension = ".jpg";
                mimeType = "image/*";
                gridViewFolder = "images_folder/";

                // As in loadContent, that package gets .webp files, shared as image/webp.
                if (packageName.equals("org.telegram.messenger")) {
                    folderPrefix = "images_";
                    fileExtension = ".webp";
                    mimeType = "image/webp";
                    gridViewFolder = "images_folder/";
                }

                break;
            case 3:
                folderPrefix = "texts_";
                fileExtension = ".txt";
                mimeType = "text/plain";
                gridViewFolder = "texts_folder/";
                break;
            default:
                folderPrefix = "videos_";
                fileExtension = ".mp4";
                mimeType = "video/mp4";
                break;
        }
        if (position == -1) {                          // go to parts panel
            // Lists the parts of this type from tbl_pkg in the order SQLite returns them; column 1
            // is pkg_id and column 3 is pkg_title.
            categoryCursor = mainDatabase.rawQuery("SELECT * FROM tbl_pkg WHERE pkg_type='" + contentCategory + "'", null);

            contentItems.clear();
            folderIds.clear();

                if (categoryCursor != null) {
                    while (categoryCursor.moveToNext()) {
                        // folderIds keeps the raw pkg_id string, which loadContent later puts into
                        // the same folder and data_fv names.
                        folderIds.add(categoryCursor.getString(1));
                        currentCaption = categoryCursor.getString(3);
                        // The part background comes from
                        // <root>/<folder><prefix><pkg_id>/part_bg.jpg, for example
                        // <root>/videos_folder/videos_12/part_bg.jpg. The int parse means pkg_id
                        // must hold a number.
                        currentBitmap = BitmapFactory.decodeFile(mainPathString + gridViewFolder + folderPrefix + Integer.parseInt(categoryCursor.getString(1)) + "/part_bg.jpg");
                        String partBgPath = mainPathString + gridViewFolder + folderPrefix + Integer.parseInt(categoryCursor.getString(1)) + "/part_bg.jpg";
                        if (currentCategory == 3) {
                            currentCaption = "";
                        }
                        // The item keeps the background path alongside the decoded bitmap.
                        contentItems.add(new GridItem(currentBitmap, partBgPath, currentCaption, ""));
                    }
                    categoryCursor.close();
                }

            // The final list is the main-panel item, then the parts, then an add cell. For
            // example, parts 12 and 15 give [main, 12, 15, add]; grid position 2 then corresponds
            // to folderIds.get(1), which is 15, in loadContent.
            categoryItems.clear();
            currentCaption = "";
                if (currentCategory == 3) {
                    currentCaption = "";
                }
                // For texts (currentCategory 4), the main item is a caption-only cell; the other
                // categories use their folder's part_bg.jpg asset.
                if (currentCategory == 4) {
                    currentCaption = "احوال پرسی";
                    categoryItems.add(new GridItem(null, "", currentCaption, ""));
                } else {
                    categoryItems.add(new GridItem(BitmapFactory.decodeStream(openAsset(gridViewFolder + "part_bg" + ".jpg")), "", currentCaption, ""));
                }
                categoryItems.addAll(contentItems);
                categoryItems.add(new GridItem(BitmapFactory.decodeResource(getResources(), R.drawable.add_c), "", "", ""));

            categoryGrid = (GridView) mainView.findViewById(R.id.cat_gridView);
            if (currentCategory == 4){
                // Undoes the single column that loadContent sets for texts.
                categoryGrid.setNumColumns(GridView.AUTO_FIT);
            }
            gridAdapter = new GridAdapter(this, this.context, R.layout.row_grid, categoryItems);
            // Images and texts share row_grid1 for the part list.
            if (currentCategory == 3 || currentCategory == 4) {
                gridAdapter = new GridAdapter(this, this.context, R.layout.row_grid1, categoryItems);
            }
            categoryGrid.setAdapter(gridAdapter);
            pageIndex = 0;
            // 0 marks the part list as showing, as opposed to an item grid.
            showingContent = 0;

        } else {                                                //share captions and selected parts with other apps/contacts
            // Shared files are staged in a Teekeh folder at the root of external storage.
            final String teekehFolderPath = Environment.getExternalStorageDirectory() + "/Teekeh";
            File file = new File(teekehFolderPath);
            String chatText = "";

            // Texts need no file: the item's path holds the text, and shareFile commits it.
            if (contentCategory == 3) {
                chatText = contentItems.get(position).extra;
                shareFile(mimeType, contentItems.get(position).path, chatText, fileExtension);
            }else {
                // The staging folder is wiped before each share, so only the newest shared file
                // and its temp copy remain there; copyFile creates the folder again.
                deleteDirectory(file);
                final String nameChars = "0123456789abcdefghij";
                int alphaSize = nameChars.length();
                Random random = new Random();
                // Three characters from a 20-character set give 20^3 = 8000 possible names, for
                // example .tk_videos_a3f.mp4; the leading dot makes it a hidden file name.
                String randomContentId = "" + nameChars.charAt(random.nextInt(alphaSize)) + nameChars.charAt(random.nextInt(alphaSize)) + nameChars.charAt(random.nextInt(alphaSize));
                String sharedFileName = ".tk_" + folderPrefix + randomContentId + fileExtension;
                //pseudo random of 3 char from a set of alpha numeric characters

                String sourcePath = contentItems.get(position).path;

                // With copyFlag 1, sourcePath is an asset path; otherwise it is a file on storage.
                boolean copied;
                if (copyFlag == 1) {
                    copied = copyFile(sourcePath,sharedFileName,1);
                } else {
                    copied = copyFile(sourcePath,sharedFileName,0);
                }

                // When the copy fails, nothing is shared and no message is shown.
                if (copied) {
                    shareFile(mimeType,Environment.getExternalStorageDirectory() + "/Teekeh/" + sharedFileName, "", fileExtension);
                }
            }

            pageIndex = 0;

        }
    }

    /**
     * Deletes depth first, removing children before their parent, because File.delete fails on a
     * non-empty directory. It returns the result of deleting path itself: a missing path gives
     * false, and a path that cannot be listed, such as a plain file, returns true without being
     * deleted.
     */
    public static boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            if (files == null) {
                return true;
            }

            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }

    /**
     * Copies the content to <external storage>/Teekeh/<sharedFileName>. With assetFlag == 1, the
     * asset is first streamed into Teekeh/temp. Every exception is swallowed; the result tells
     * whether the copy was made.
     */
    public boolean copyFile(String sourcePath,String sharedFileName, int assetFlag) {
        File teekehFolder = new File(Environment.getExternalStorageDirectory(),
                "/Teekeh/");

        if (!teekehFolder.exists()) {
            teekehFolder.mkdirs();
        }
        try {
            // canWrite on the storage root gates the copy; when it is false, nothing is copied and
            // false is returned.
            if (Environment.getExternalStorageDirectory().canWrite()) {
                String path_destination = Environment.getExternalStorageDirectory().toString() + "/Teekeh/" + sharedFileName;

                File from;
                if (assetFlag == 1) {
                    // The asset is first written to Teekeh/temp, a real file, so that the channel
                    // copy below can open it by path.
                    from = copy(getAssets().open(sourcePath),  Environment.getExternalStorageDirectory().toString() + "/Teekeh/temp" );
                } else {
                    from = new File(sourcePath);
                }

                File to = new File(path_destination);

                // A null from copy() makes this call throw, and the catch below turns that into
                // false.
                if (from.exists()) {
                    FileChannel src = new FileInputStream(from).getChannel();
                    try {
                        FileChannel dst = new FileOutputStream(to).getChannel();
                        try {
                            // FileOutputStream has already truncated the target, so a file of the
                            // same name is overwritten rather than partly kept.
                            dst.transferFrom(src, 0, src.size());
                        } finally {
                            dst.close();
                        }
                    } finally {
                        src.close();
                    }
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Streams in to a new file at destinationPath in 1 KB chunks and returns that File, or null on
     * any IOException. The input stream is closed on every path, including failure.
     */
    private File copy(InputStream in, String destinationPath) {
        File from;
        OutputStream out = null;

        try {
            from = new File(destinationPath);
            out = new FileOutputStream(from);
            byte[] buffer = new byte[1024];
            int read;

            // read returns -1 at end of stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();

        } catch (IOException e) {
            from = null;
        } finally {
            try {
                in.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }

        return from;
    }

    /**
     * Runs each time an editor takes this keyboard. It returns the panel to the keyboard with the
     * first tab highlighted and stores editorInfo for the Done key in onKey. It relies on
     * mainView, footerView and the buttons from onCreateInputView, which the framework calls
     * first.
     */
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        super.onStartInputView(editorInfo, restarting);
        this.editorInfo = editorInfo;

        currentCategory = 1;
        currentView = keyboardView;

        mainView.removeAllViews();
        mainView.addView(currentView);
        mainView.addView(footerView);

        highlightCategory(categoryButton1, topBar1);

        pageIndex = 0;
        showingContent = 0;
    }

    /////////////////////////////////////////////////////////// KEYBOARD BEHAVIOR HERE /////////////////////////////////////////////////////////////////////////

    public void onKey(int primaryCode, int[] keyCodes) {
        // Done maps to the editor's action, delete removes one character, shift flips case, and
        // any other code is committed as a character. KeyboardView calls this between onPress and
        // onRelease for the same key, so onRelease sees the shift state this method leaves behind.
        InputConnection currentInputConnection = getCurrentInputConnection();
        onKeyTyped(primaryCode);
        switch (primaryCode) {
            case Keyboard.KEYCODE_DONE:
                // The no-enter-action flag is kept in the mask, so when it is set the value
                // matches no action and Enter is sent instead. For example, IME_ACTION_SEARCH
                // alone performs a search, but with IME_FLAG_NO_ENTER_ACTION added it falls to
                // default. Actions not listed here, such as IME_ACTION_DONE, also send Enter.
                switch (editorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                    case EditorInfo.IME_ACTION_GO:
                        getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_GO);
                        break;
                    case EditorInfo.IME_ACTION_NEXT:
                        getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_NEXT);
                        break;
                    case EditorInfo.IME_ACTION_SEARCH:
                        getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                        break;
                    case EditorInfo.IME_ACTION_SEND:
                        getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_SEND);
                        break;
                    default:
                        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                        break;
                }
                break;
            case Keyboard.KEYCODE_DELETE:
                // Removes one character before the cursor and none after it.
                currentInputConnection.deleteSurroundingText(1, 0);
                break;
            case Keyboard.KEYCODE_MODE_CHANGE:
                // Layout switching for this code happens in onRelease.
                break;
            case Keyboard.KEYCODE_SHIFT:
                // While shift is one-shot (count 1), a second press leaves shifted true so that
                // onRelease can lock it; any other press flips it. Trace: press 1 flips to true,
                // press 2 keeps true as locked, and press 3 flips back to false.
                if (shiftPressCount != 1) {
                    shifted = !shifted;
                    currentKeyboard.setShifted(shifted);
                    keyboardView.invalidateAllKeys();
                }
                break;
            default:
                // The code is cast straight to a single UTF-16 char.
                char c = (char) primaryCode;
                if (Character.isLetter(c) && shifted) {
                    c = Character.toUpperCase(c);
                    // One-shot shift turns off after one capital letter; when locked (count 2),
                    // shifted stays on.
                    if (shiftPressCount == 1) {
                        shifted = !shifted;
                        currentKeyboard.setShifted(shifted);
                        keyboardView.invalidateAllKeys();
                    }
                }
                // -7 and -8 switch layouts in onRelease and produce no text.
                if (primaryCode != -7 && primaryCode != -8) {
                    currentInputConnection.commitText(String.valueOf(c), 1);
                }
                break;
        }
    }




    /**
     * No key preview for delete, done, shift, language (-7) or space (32).
     */
    public void onPress(int primaryCode) {
        // Enabled first, so that a preview turned off for an earlier special key does not stay off
        // for ordinary keys.
        keyboardView.setPreviewEnabled(true);
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
            case Keyboard.KEYCODE_DONE:
            case Keyboard.KEYCODE_SHIFT:
            case -7:
            case 32:
                keyboardView.setPreviewEnabled(false);
                break;
        }
    }



    /**
     * Applies the layout toggles and the shift icon cycle after onKey has run for the same key.
     * Each toggle builds a new Keyboard, sets it on keyboardView and records currentLayoutId so
     * that a rebuild restores the layout.
     */
    public void onRelease(int primaryCode) {
        keyboardView.setPreviewEnabled(true);
        if (primaryCode != Keyboard.KEYCODE_DELETE || primaryCode != 32) {
            keyboardView.setPreviewEnabled(false);
        }


        // Trace from letters: the first press shows the numbers layout, and the second returns to
        // letters and clears symbolsToggled, so the next symbols toggle starts from its first
        // state.
        if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            shiftPressCount = 0;
            keyboardView.setPreviewEnabled(false);
            if (numbersToggled != 1) {
                currentKeyboard = new Keyboard(this, numbersToggleLayoutId);
                numbersToggled = 1;
                shifted = false;
                currentKeyboard.setShifted(shifted);
                shiftIconState = 0;
                currentLayoutId = numbersToggleLayoutId;
            } else {
                currentKeyboard = new Keyboard(this, lettersToggleLayoutId);
                numbersToggled = 0;
                symbolsToggled = 0;
                currentLayoutId = lettersToggleLayoutId;
            }
            keyboardView.setKeyboard(currentKeyboard);
        }

        if (primaryCode == -8) {
            shiftPressCount = 0;
            keyboardView.setPreviewEnabled(false);
            // Switches between symbols and numbers only; it never returns to letters.
            if (symbolsToggled != 1) {
                currentKeyboard = new Keyboard(this, symbolsToggleLayoutId);
                symbolsToggled = 1;
                currentLayoutId = symbolsToggleLayoutId;
            } else {
                currentKeyboard = new Keyboard(this, numbersToggleLayoutId);
                symbolsToggled = 0;
                currentLayoutId = numbersToggleLayoutId;
            }
            keyboardView.setKeyboard(currentKeyboard);
        }

        // Switches language and retargets all three toggle layouts. Both toggle flags reset, so
        // the next mode key goes to the numbers layout of the new language. Turning Persian on
        // also clears shift.
        if (primaryCode == -7) {
            shiftPressCount = 0;
            keyboardView.setPreviewEnabled(false);
            if (persianToggled != 1) {
                currentKeyboard = new Keyboard(this, qwertyPersianLayoutId);
                persianToggled = 1;
                symbolsToggleLayoutId = symbolsPersianLayoutId;
                numbersToggleLayoutId = numbersPersianLayoutId;
                lettersToggleLayoutId = qwertyPersianLayoutId;
                numbersToggled = 0;
                symbolsToggled = 0;
                shifted = false;
                currentKeyboard.setShifted(shifted);
                shiftIconState = 0;
                currentLayoutId = qwertyPersianLayoutId;
            } else {
                currentKeyboard = new Keyboard(this, qwertyLayoutId);
                persianToggled = 0;
                symbolsToggleLayoutId = symbolsLayoutId;
                numbersToggleLayoutId = numbersLayoutId;
                lettersToggleLayoutId = qwertyLayoutId;
                numbersToggled = 0;
                symbolsToggled = 0;
                currentLayoutId = qwertyLayoutId;
            }
            keyboardView.setKeyboard(currentKeyboard);
        }





        // keyList belongs to currentKeyboard, which the toggles above may have just replaced, so
        // the icons go on the layout now on screen.
        List<Keyboard.Key> keyList = currentKeyboard.getKeys();
        if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            shiftPressCount++;
            Drawable shiftIcon = getResources().getDrawable(R.drawable.key_shift);
            Drawable shiftOnceIcon = getResources().getDrawable(R.drawable.key_shift1);
            Drawable shiftLockedIcon = getResources().getDrawable(R.drawable.key_shift2);
            // The shift cycle runs over three releases. Release 1 (state 0, count 1) shows
            // key_shift1 and sets state 1; release 2 (state 1, count 2) shows key_shift2; release
            // 3 (count 3) restores key_shift and resets both state and count to 0.
            if (shiftIconState == 0 && shiftPressCount != 2) {
                keyList.get(19).icon = shiftOnceIcon;
                shiftIconState = 1;
            } else if (shiftIconState == 1 && shiftPressCount == 2) {
                keyList.get(19).icon = shiftLockedIcon;
                shiftIconState = 1;
            }
            if (shiftIconState == 1 && shiftPressCount > 2) {
                keyList.get(19).icon = shiftIcon;
                shiftIconState = 0;
                shiftPressCount = 0;
            }
        }else {
            // Any other key released while shift is one-shot restores the plain icon and turns
            // shift off (onKey has already done so for a letter). The -2, -7 and -8 handlers
            // above set the count to 0 first, so they never reach this reset.
            if (shiftPressCount == 1) {
                Drawable shiftIcon = getResources().getDrawable(R.drawable.key_shift);
                keyList.get(19).icon = shiftIcon;
                shifted = false;
                currentKeyboard.setShifted(shifted);
                shiftIconState = 0;
                shiftPressCount = 0;
            }
        }

    }

    /**
     * Text and swipe gestures from the listener are accepted and do nothing.
     */
    public void onText(CharSequence charSequence) {
    }

    public void swipeDown() {
    }

    public void swipeLeft() {
    }

    public void swipeRight() {
    }

    public void swipeUp() {
    }

    /**
     * onKey calls this before handling each key; its body is empty.
     */
    private void onKeyTyped(int primaryCode) {
    }
}
