/*
 * Runs the app's main screen. onCreate sets up crash reporting, the ad SDK and GCM registration,
 * creates the storage folders and the two marker files, opens a SQLite database, builds the
 * navigation drawer and a six-tab pager, and starts a DataLoadTask when a network is available.
 * Much of the state is static and shared across instances and with other screens: PartActivity and
 * SearchActivity read mainJsonUrl and write isVisible. onResume runs the keyboard check,
 * onBackPressed may show a one-time rating prompt, and onDestroy releases the database and loader
 * only when this instance owns the current loader.
 */
package com.obrobex.teekeh;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrobex.teekeh.ref.AnalyticsTrackers;
import com.obrobex.teekeh.ref.GcmClientManager;
import com.obrobex.teekeh.ref.ImageLoader;
import com.obrobex.teekeh.ref.NetworkUtils;
import com.obrobex.teekeh.ref.TrackerTarget;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.example.android.common.view.SlidingTabLayout;
import com.viewpagerindicator.CirclePageIndicator;

import ir.adad.client.Adad;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {
    String hostName;
    /**
     * Loaded from assets in each onCreate. It is public static, so other classes can reach it
     * without a reference to the activity.
     */
    public static Typeface appFont;
    /**
     * Set to true only when onCreate finds the data folder missing. It is never reset in this
     * class, so it stays true for the rest of the process.
     */
    public static Boolean newInstall = false;

    /**
     * Assigned only on a first launch; otherwise it keeps whatever an earlier instance stored, or
     * null.
     */
    public static ImageButton splashNextButton;
    IntroPagerAdapter splashAdapter;
    ViewPager splashPager;
    com.viewpagerindicator.PageIndicator splashIndicator;
    int scoreValue;

    private TabPagerAdapter tabsAdapter;
    private SlidingTabLayout slidingTabs;
    public static ViewPager mainPager;

    ListView drawerList;
    LinearLayout drawerContainer;
    DrawerLayout drawerLayout;


    DrawerAdapter drawerAdapter;
    String[] drawerTitles;
    String[] drawerSubtitles;
    int[] drawerIcons;

    public static String cachedValue;
    static SQLiteDatabase database;
    static Context appContext;
    /**
     * Replaced by each onCreate, and by reloadData once a load has finished. Its activity field
     * tells onDestroy which instance owns the loader and the database.
     */
    static DataLoadTask dataLoader;
    /**
     * A boxed Boolean with no initializer, so it is null until the first onCreate sets it to true.
     */
    static Boolean activityAlive;
    /**
     * Set on resume and cleared on pause by this class, PartActivity and SearchActivity. When one
     * of these screens opens another, the pause runs before the resume, so the flag ends up true.
     */
    static Boolean isVisible = true;
    static String fileSuffix = "";
    /**
     * Lets showKeyboardDialog do its check once. The first call clears it and onDestroy sets it
     * again, so each new instance checks once.
     */
    static Boolean keyboardCheckPending = true;
    static Boolean bannerEnabled = false;
    static Boolean imageDownloadIdle = true;

    /**
     * Built in onCreate from host_name plus main_json.php. PartActivity and SearchActivity copy it
     * into their own serverUrl, so they see an empty value if no MainActivity has been created in
     * the process.
     */
    public static String mainJsonUrl = "";

    RelativeLayout bannerLayout;


    /**
     * True only when this run created the data folder. It shows the intro screen and stops
     * onResume from showing the keyboard dialog.
     */
    Boolean isFirstLaunch = false;
    int tabCount;
    /**
     * Decided once per instance from main_score in onCreate, and cleared after the prompt is shown
     * once.
     */
    Boolean showScoreOnBack = false;
    Boolean updateAvailable = false;
    String bannerLink = "";
    String bannerImage = "";
    String dataFolder = "";
    String storageFolder = "";


    public static int loadError = 0;

    static ArrayList<HashMap<String, String>> feedItems = new ArrayList<>();
    static ArrayList homeItems = new ArrayList();

    static ArrayList<HashMap<String, String>> typeOneItems = new ArrayList<>();
    static ArrayList<HashMap<String, String>> imageItems = new ArrayList<>();
    static ArrayList<HashMap<String, String>> textItems = new ArrayList<>();
    static ArrayList categoryItems = new ArrayList();
    ArrayList selectedItems = new ArrayList();

    public static String statusMessage = "";
    public static String lastError = "";

    int currentPage = 1;
    public static String appVersionName = "1";
    public static int appVersionCode = 1;

    JSONObject mainJson;
    JSONObject settingsJson;
    JSONArray itemsArray;
    JSONArray listArray;


    ArrayList slideIds = new ArrayList();
    ArrayList<Integer> slidePositions = new ArrayList<>();

    public static int adDisabled = 0;

    AsyncTask searchTask;
    int secondSlidePosition;
    int thirdSlidePosition;
    int firstSlidePosition;
    Collection itemValues;

    public TelephonyManager telephonyManager;
    // 0: keyboard not enabled, 1: enabled, 2: enabled but not the default
    int inputMethodState = 0;


    SharedPreferences regPrefs;
    String senderId = "";
    String registrationId = "";

    /**
     * Prepended to the analytics screen name in onResume; onCreate sets it to empty when
     * adDisabled is 0.
     */
    static String screenPrefix = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Failures to start the crash and event reporting kits are swallowed, so the screen still
        // opens without them.
        try {
            io.fabric.sdk.android.Fabric.with(this, new Crashlytics());
            io.fabric.sdk.android.Fabric.with(this, new Answers());
        } catch (Exception ignored) {

        }

        adDisabled = 0;
        if(adDisabled!=1) {
            try {
                Adad.initialize(getApplicationContext());
            } catch (Exception ignored) {

            }
        }


        setContentView(R.layout.activity_main);

        hostName = getResources().getString(R.string.host_name);
        appFont = Typeface.createFromAsset(getAssets(), "fonts/iransans.ttf");
        // senderId has to be read before checkGcmRegistration, because that method hands it to
        // GcmClientManager.
        senderId = getResources().getString(R.string.sender_id);
        // Private preferences file named GCM_REG.
        regPrefs = getSharedPreferences("GCM_REG", Context.MODE_PRIVATE);
        checkGcmRegistration();

        storageFolder = NetworkUtils.getDataDir(getBaseContext());
        // storageFolder is the app data directory itself; dataFolder appends the data_folder
        // string resource to it.
        dataFolder = NetworkUtils.getDataDir(getBaseContext()) + getResources().getString(R.string.data_folder);

        bannerLayout = (RelativeLayout) findViewById(R.id.banner_screen);




        mainJsonUrl = hostName + "main_json.php";

        if (adDisabled == 0) {
            screenPrefix = "";
        }

        mainJsonUrl = hostName + "main_json.php";

        // Created here but executed further down only when a network is available; until then it
        // stays PENDING, and reloadData can start it later.
        dataLoader = new DataLoadTask(this);


        File localFolder = new File(Environment.getExternalStorageDirectory(), "/Teekeh/");
        if (!localFolder.exists()) {
            localFolder.mkdirs();
        }


        // The data folder doubles as an install marker. If it is missing, it is created and this
        // run is treated as a first launch, which shows the intro screen below.
        File file = new File(dataFolder);
        if (!file.exists()) {
            file.mkdirs();
            isFirstLaunch = true;
            newInstall = true;
        }

        File videoFolder = new File(storageFolder + "/videos_folder");
        if (!videoFolder.exists()) {
            videoFolder.mkdirs();
        }

        File imagesFolder = new File(storageFolder + "/images_folder/");
        if (!imagesFolder.exists()) {
            imagesFolder.mkdirs();
        }

        File textsFolder = new File(storageFolder + "/texts_folder/");
        if (!textsFolder.exists()) {
            textsFolder.mkdirs();
        }

        // main_setting and main_score are seeded with "0" so that later reads always find content.
        // showScoreDialog parses main_score as an int.
        File settingFile = new File(dataFolder, "/main_setting");
        if (!settingFile.exists()) {
            FileUtils.writeFile(settingFile, "0");
        }

        File scoreFile = new File(dataFolder, "/main_score");
        if (!scoreFile.exists()) {
            FileUtils.writeFile(scoreFile, "0");
        }

        fileSuffix = "@d0v0l0p0r.tkh".replace("0", "e");

        appContext = getBaseContext();
        activityAlive = true;

        // Any handle left open by an earlier instance is closed before the static field is
        // reassigned, so the field never leaks an open connection.
        if (MainActivity.database != null) {
            MainActivity.database.close();

        }
        // The file name is appended to dataFolder without a separator, so it lands inside the
        // folder only if the data_folder resource ends with one.
        MainActivity.database = openOrCreateDatabase(dataFolder + "main_data", MODE_PRIVATE, null);
        // Idempotent thanks to IF NOT EXISTS; new rows get status 0 unless a value is given.
        MainActivity.database.execSQL("CREATE TABLE IF NOT EXISTS tbl_pkg(id integer PRIMARY KEY AUTOINCREMENT,pkg_id integer(11),pkg_type integer(11),pkg_title varchar(255),status integer(11) DEFAULT '0');");


        // Arms the rating prompt for the back button unless main_score holds exactly "5". A fresh
        // file holding "0" arms it; "5" does not.
        if (!FileUtils.readFile(scoreFile).equals("5")) {
            showScoreOnBack = true;
        }

        // If the package lookup fails, the stack trace is printed and appVersionName and
        // appVersionCode keep their defaults "1" and 1.
        PackageManager packageManager = appContext.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(appContext.getPackageName(), 0);
            appVersionName = info.versionName;
            appVersionCode = info.versionCode;

        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();

        }


        // The order of these six titles is the position numbering that navigate switches on (0 to
        // 5).
        drawerTitles = new String[]{
                "راهنمای نصب",
                "تنظیمات",
                "مدیریت دانلودها",
                "راهنما",
                "تماس با ما",
                "گزارش خرابی"
        };

        // Parallel to drawerTitles: entry i is the icon for title i, so the two arrays must keep
        // the same length and order.
        drawerIcons = new int[]{
                R.drawable.menu_icon2,
                R.drawable.menu_icon3,
                R.drawable.menu_icon7,
                R.drawable.menu_icon4,
                R.drawable.menu_icon5,
                R.drawable.menu_icon6,
        };

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.listview_drawer);
        drawerContainer = (LinearLayout) findViewById(R.id.drawer);

        // The shadow is placed on the END edge, matching onBackPressed, which tests the drawer at
        // Gravity.END.
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.END);

        drawerAdapter = new DrawerAdapter(MainActivity.this, drawerTitles, drawerSubtitles,
                drawerIcons);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new ItemClickListener(this));

        ImageButton menuButton = (ImageButton) findViewById(R.id.menu_btn);
        menuButton.setOnClickListener(new SearchToggleListener(this));


        // The setup screen is shown only on a first launch. It sits over the main UI, and its
        // close and next buttons both receive setupScreen so they can act on it.
        if (isFirstLaunch) {
            final RelativeLayout setupScreen = (RelativeLayout) findViewById(R.id.splash_screen);
            setupScreen.setVisibility(View.VISIBLE);

            splashNextButton = (ImageButton) findViewById(R.id.splash_next);
            splashAdapter = new IntroPagerAdapter(getSupportFragmentManager());
            splashPager = (ViewPager) findViewById(R.id.splash_pager);
            splashPager.setAdapter(splashAdapter);


            CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
            splashIndicator = indicator;
            indicator.setViewPager(splashPager);
            indicator.setSnap(true);

            // The intro pager opens on index 4 instead of 0.
            splashPager.setCurrentItem(4);
            // Stops the drawer from being swiped open while the setup screen is showing.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            Button noBtn = (Button) findViewById(R.id.splash_close);
            noBtn.setOnClickListener(new SetupOpenListener(this, setupScreen));
            splashNextButton.setOnClickListener(new SetupPagerListener(this, setupScreen));

        }



        tabCount = 6;
        // There must be exactly tabCount titles. Index 4 is the tab that setCurrentItem(4) below
        // opens by default.
        CharSequence titles[] = {"نصب شده ها", "نوشته", "استیکر", "ویدیو", "خانه", "دسته بندی ها"};

        mainPager = (ViewPager) findViewById(R.id.viewpager);
        tabsAdapter = new TabPagerAdapter(getSupportFragmentManager(), titles, tabCount);
        mainPager.setAdapter(tabsAdapter);
        slidingTabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        slidingTabs.setViewPager(mainPager);

        mainPager.setCurrentItem(4);
        // A limit of 5 with six tabs keeps every other page attached, so no tab's fragment is torn
        // down when the user switches tabs.
        mainPager.setOffscreenPageLimit(5);

        // Maps the select_page extra to a tab index: 2 opens index 3, 3 opens 2, and 4 opens 1. A
        // missing extra reads as 0, and 0, 1 or any other value leave the pager on index 4.
        int selectedPage = getIntent().getIntExtra("select_page", 0);
        if (selectedPage > 0) {

            switch (selectedPage) {
                case 2:
                    mainPager.setCurrentItem(3);
                    break;
                case 3:
                    mainPager.setCurrentItem(2);
                    break;
                case 4:
                    mainPager.setCurrentItem(1);
                    break;
            }
        }

        // With no network, nothing is loaded here and dataLoader stays PENDING.
        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {

            dataLoader.execute();


        }





        ImageButton searchButton = (ImageButton) findViewById(R.id.search_btn);
        searchButton.setOnClickListener(new SearchOpenListener(this));

    }


    /**
     * Positions 0 to 4 close the drawer and start the activity matching the drawerTitles entry at
     * that index; for example, 2 starts DownActivity. Position 5 opens an e-mail chooser without
     * closing the drawer. Any other value closes the drawer and starts MainActivity again.
     */
    final void navigate(int position) {
        Intent targetActivity;

        switch (position) {
            case 0:
                targetActivity = new Intent(MainActivity.this, SetupActivity.class);
                break;
            case 1:
                targetActivity = new Intent(MainActivity.this, SettingActivity.class);
                break;
            case 2:
                targetActivity = new Intent(MainActivity.this, DownActivity.class);
                break;
            case 3:
                targetActivity = new Intent(MainActivity.this, HelpActivity.class);
                break;
            case 4:
                targetActivity = new Intent(MainActivity.this, ContactActivity.class);
                break;

            default:
                targetActivity = new Intent(MainActivity.this, MainActivity.class);

        }

        if (position != 5) {
            drawerLayout.closeDrawer(drawerContainer);
            startActivity(targetActivity);
        }

        // last drawer item sends an error report by e-mail
        if (position == 5) {
            // EXTRA_EMAIL must be a String array. The message/rfc822 type limits the chooser to
            // apps that handle e-mail.
            Intent targetIntent = new Intent(Intent.ACTION_SEND);
            targetIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"error@app-support.example"});
            targetIntent.putExtra(Intent.EXTRA_SUBJECT, "گزارش خرابی تیکه");
            targetIntent.putExtra(Intent.EXTRA_TEXT, "");
            targetIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(targetIntent,
                    "ارسال ایمیل..."));
        }


    }


    /**
     * Shows a dialog asking the user to enable this app's keyboard, or to make it the default. The
     * check runs only while keyboardCheckPending is set, so onResume triggers it once per
     * instance.
     */
    public void showKeyboardDialog() {

        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_key_setup);

        TextView alertText = (TextView) dialog.findViewById(R.id.alert_text);
        final Button alertButton = (Button) dialog.findViewById(R.id.btn_select);
        final Button closeButton = (Button) dialog.findViewById(R.id.btn_close);
        alertText.setText("برای استفاده از امکانات تیکه، باید کیبورد تیکه را به عنوان پیش فرض انتخاب کنید.");

        dialog.setOnCancelListener(new DialogCancelListener(this));

        // The flag is cleared before the check runs, so a second onResume returns here even if the
        // user has not fixed the keyboard yet.
        if (keyboardCheckPending) {
            keyboardCheckPending = false;
        } else {
            return;
        }


        final InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final List<InputMethodInfo> mInputMethodProperties = mInputMethodManager.getEnabledInputMethodList();

        final int N = mInputMethodProperties.size();
        inputMethodState = 0;

        // State 1 means at least one enabled input method belongs to this app's package.
        for (int i = 0; i < N; i++) {
            InputMethodInfo imi = mInputMethodProperties.get(i);
            if (imi.getPackageName().equals(getPackageName())) {
                inputMethodState = 1;
                break;
            }
        }

        if (inputMethodState == 1) {


            // Compares each enabled input method's id with the system default. If the default
            // belongs to another package, the state becomes 2 and the dialog opens with its layout
            // button text and the "select as default" message set above. If the default is this
            // app's keyboard, or no enabled id matches, the state stays 1 and no dialog is shown.
            for (int i = 0; i < N; i++) {
                InputMethodInfo imi = mInputMethodProperties.get(i);
                if (imi.getId().equals(Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD))) {
                    if (!imi.getPackageName().equals(getPackageName())) {
                        inputMethodState = 2;
                        dialog.show();
                        break;
                    } else {
                        break;
                    }
                }
            }

        }

        // State 0 changes the button and message to the "enable the keyboard" version before
        // showing the dialog.
        if (inputMethodState == 0) {
            alertButton.setText("فعال کردن");
            alertText.setText("برای استفاده از امکانات تیکه، باید کیبورد تیکه را فعال کنید.");
            dialog.show();
        }

        // Listeners are attached whether or not the dialog was shown; attaching them after show()
        // still works because clicks only arrive later.
        closeButton.setOnClickListener(new DialogDismissListener2(this, dialog));
        alertButton.setOnClickListener(new SetupClickListener(this, dialog, mInputMethodManager));


    }

    /**
     * Shows the rating dialog. The stored counter decides the close button's text, and both
     * buttons get main_score so their listeners can act on the same file.
     */
    public void showScoreDialog() {


        File scoreFile = new File(dataFolder, "/main_score");
        // parseInt throws NumberFormatException for anything but bare digits, so main_score must
        // never hold whitespace or text.
        scoreValue = Integer.parseInt(FileUtils.readFile(scoreFile));

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_score);


        final Button closeButton = (Button) dialog.findViewById(R.id.btn_close);
        // Counter values of 4 or more, such as 4 or 5, replace the close button's text; values 0
        // to 3 keep the text from the layout.
        if (scoreValue >= 4) {
            closeButton.setText("نمی خوام");
        }

        dialog.show();
        closeButton.setOnClickListener(new CounterClickListener(this, scoreFile, dialog));
        final Button rateButton = (Button) dialog.findViewById(R.id.btn_select);
        rateButton.setOnClickListener(new RateClickListener(this, dialog, scoreFile));
    }

    /**
     * Reuses the generic alert layout with update texts. The close button only dismisses the
     * dialog; the select button is handled by UpdateClickListener.
     */
    public void showUpdateDialog() {

        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_alert);

        TextView alertText = (TextView) dialog.findViewById(R.id.alert_text);
        TextView headerText = (TextView) dialog.findViewById(R.id.header_text);
        headerText.setText("بروزرسانی برنامه");
        alertText.setText("نسخه بروز برنامه تیکه آماده دانلود است.");
        final Button closeButton = (Button) dialog.findViewById(R.id.btn_close);
        final Button alertButton = (Button) dialog.findViewById(R.id.btn_select);
        closeButton.setText("برای بعد");
        alertButton.setText("بروزرسانی");

        dialog.show();
        closeButton.setOnClickListener(new DismissDialogClickListener(dialog));
        // btn_select is looked up again; this is the same view as alertButton.
        final Button updateButton = (Button) dialog.findViewById(R.id.btn_select);
        updateButton.setOnClickListener(new UpdateClickListener(this, dialog));

    }


    /**
     * Starts the GCM registration check; the result is delivered to RegistrationCallback.
     */
    public void checkGcmRegistration() {

        // Uses the senderId read in onCreate, so it must run after that assignment. A new manager
        // is created on every call.
        GcmClientManager gcmClientManager = new GcmClientManager(MainActivity.this, senderId);

        gcmClientManager.checkRegistration(new RegistrationCallback(this));

    }


    @Override
    public void onStart() {
        super.onStart();
        // The ad SDK is initialized on every start as well as in onCreate.
        Adad.initialize(getApplicationContext());
        try {
            // Initializes the trackers before onResume asks AnalyticsTrackers.getInstance() for
            // one. Any failure is swallowed, and onResume tolerates a missing tracker the same
            // way.
            AnalyticsTrackers.initialize(MainActivity.this);
            AnalyticsTrackers.getInstance().getTracker(TrackerTarget.APP);

        } catch (Exception ignored) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the image cache each time the activity leaves the screen.
        new ImageLoader(this).clearCache();

    }

    /** Loads the catalogue again. An AsyncTask runs only once, so a finished load is replaced by a new one. */
    static void reloadData() {
        // dataLoader must already exist, which needs an earlier onCreate; a call before that
        // throws NullPointerException. The new task keeps the old one's activity, so the owner
        // check in onDestroy is unchanged.
        if (dataLoader.getStatus() == AsyncTask.Status.FINISHED) {
            dataLoader = new DataLoadTask(dataLoader.activity);
        }
        // A PENDING task starts here. A RUNNING one is left alone, because executing a running
        // AsyncTask throws IllegalStateException.
        if (dataLoader.getStatus() != AsyncTask.Status.RUNNING) {
            dataLoader.execute();
        }
    }

    @Override
    public void onDestroy() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }

        // The database and the loader are static and belong to the newest instance, which made
        // them; an older instance destroyed later leaves them, and activityAlive, to that one.
        if (MainActivity.dataLoader.activity == this) {
            if (database.isOpen()) {
                database.close();
            }

            MainActivity.dataLoader.cancel(true);
            activityAlive = false;
        }
        // Reset for every instance, owner or not, so the next instance to resume does the keyboard
        // check again.
        keyboardCheckPending = true;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped on a first launch, so the keyboard dialog does not open over the setup screen.
        if (!isFirstLaunch) {
            showKeyboardDialog();
        }

        // Sends a screen view named screenPrefix plus "Home Screen". Exceptions are swallowed, for
        // example when the trackers failed to initialize in onStart.
        try {
            com.google.android.gms.analytics.Tracker tracker = AnalyticsTrackers.getInstance().getTracker(
                    TrackerTarget.APP);
            tracker.setScreenName(screenPrefix + "Home Screen");

            tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ignored) {

        }

        isVisible = true;


    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }


    /**
     * Back presses are handled in this order: an open drawer is closed, then the rating prompt is
     * shown once per instance if armed, and only then does the default action close the screen.
     */
    @Override
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(drawerContainer);
        } else if (showScoreOnBack) {
            showScoreDialog();
            showScoreOnBack = false;
        } else {
            super.onBackPressed();
        }
    }


}
