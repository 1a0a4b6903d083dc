/*
 * Builds two lists on one page: a single-row switch list driven by SettingAdapter, and a fixed
 * list of further actions handled by SettingItemClickListener2. onCreate sets the static
 * dataFolder first. saveMainSetting and ClearHistoryClickListener both write files under it, so
 * they depend on onCreate having run. The terms, sources and changes rows share one untitled
 * dialog, whose title and body views go to the row listener to fill in. Both lists are then
 * stretched to their full content height.
 */
package com.obrobex.teekeh;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obrobex.teekeh.ref.NetworkUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Settings screen: the mobile-data download switch, then the share / info / store / clear rows.
 */
public class SettingActivity extends Activity {

    /**
     * Static, so it points at the list of the most recently created settings screen.
     */
    static ListView settingList;
    /**
     * Empty until onCreate fills it. Every file path this screen writes is built from it.
     */
    static String dataFolder = "";
    ListView moreList;
    /**
     * Raw list of ListItem rows for SettingAdapter. onCreate adds only the mobile-data row.
     */
    ArrayList settingItems = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // The NetworkUtils data directory joined to the data_folder string resource with no
        // separator added. Both helpers below write into this folder.
        dataFolder = NetworkUtils.getDataDir(getBaseContext()) + getResources().getString(R.string.data_folder);

        // SettingAdapter shows "0" as checked: the box means downloads may use mobile data too.
        String wifiOnly = NetworkUtils.isDataAllowed(SettingActivity.this) ? "1" : "0";
        settingItems.add(new ListItem("", "دانلود با اینترنت همراه", wifiOnly, ""));
        settingList = (ListView) findViewById(R.id.setting_list);
        // The adapter is set before the height calls below, which size the list from its rows.
        settingList.setAdapter(new SettingAdapter(SettingActivity.this, R.layout.row_setting, settingItems));
        settingList.setOnItemClickListener(new SettingItemClickListener(SettingActivity.this));

        // One dialog is shared by the terms, sources and changes rows.
        Dialog dialog = new Dialog(SettingActivity.this);
        // The no-title feature must be requested before setContentView, or the framework refuses
        // the request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_setting_u);
        TextView titleText = (TextView) dialog.findViewById(R.id.header_text);
        TextView bodyText = (TextView) dialog.findViewById(R.id.alert_text);
        ((Button) dialog.findViewById(R.id.btn_close)).setOnClickListener(new DismissClickListener(SettingActivity.this, dialog));

        // Row order is the one SettingItemClickListener2 handles.
        String[] moreTitles = {"معرفی به دوستان", "شرایط استفاده", "منابع", "تغییرات اخیر", "امتیاز به تیکه", "برنامه های دیگر ما", "پاک کردن تاریخچه"};
        moreList = (ListView) findViewById(R.id.more_list);
        // row_part_list supplies each row, and item_title is the TextView that ArrayAdapter fills
        // with each string.
        moreList.setAdapter(new ArrayAdapter<String>(SettingActivity.this, R.layout.row_part_list, R.id.item_title, moreTitles));
        // The listener gets the shared dialog and its title and body views, so it can fill them
        // for each row before showing the dialog.
        moreList.setOnItemClickListener(new SettingItemClickListener2(SettingActivity.this, dialog, titleText, bodyText));

        // Both lists sit in one scrolling page, so each is sized to all its rows.
        ListViewUtils.setListViewHeightBasedOnChildren(settingList);
        ListViewUtils.setListViewHeightBasedOnChildren(moreList);

        ((Button) findViewById(R.id.back_btn)).setOnClickListener(new CloseClickListener3(SettingActivity.this));
    }

    /**
     * Writes main_setting as NetworkUtils.isDataAllowed reads it: "1" limits downloads to Wi-Fi.
     */
    static void saveMainSetting(boolean wifiOnly) {
        // The leading slash in the child name does no harm, because File joins it under
        // dataFolder. The whole file is overwritten each time.
        FileUtils.writeFile(new File(dataFolder, "/main_setting"), wifiOnly ? "1" : "0");
    }

    /**
     * Asks before clearing the download list (list_down_id and list_down_title).
     */
    public void showClearHistoryDialog() {
        // A new dialog on every call, unlike the shared one built in onCreate. Cancel only
        // dismisses it, and confirm runs ClearHistoryClickListener.
        Dialog dialog = new Dialog(SettingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_alert);
        ((TextView) dialog.findViewById(R.id.header_text)).setText("پاک کردن تاریخچه");
        ((TextView) dialog.findViewById(R.id.alert_text)).setText("لیست دانلودها پاک شود؟");
        Button closeButton = (Button) dialog.findViewById(R.id.btn_close);
        Button selectButton = (Button) dialog.findViewById(R.id.btn_select);
        closeButton.setText("انصراف");
        selectButton.setText("پاک کردن");
        closeButton.setOnClickListener(new DialogDismissListener3(SettingActivity.this, dialog));
        selectButton.setOnClickListener(new ClearHistoryClickListener(SettingActivity.this, dialog));
        dialog.show();
    }
}
