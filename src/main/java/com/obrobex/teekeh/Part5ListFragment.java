/*
 * Lists entries for MainActivity.textItems with a TwoTitleAdapter and opens a detail screen on
 * tap. On creation it shows the progress bar and shows the connection box only when no network is
 * reported. It wires the refresh button to Part5RefreshClickListener. Views and the adapter live
 * in static fields so the refresh listener can toggle them without a reference to this instance.
 */
package com.obrobex.teekeh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import com.obrobex.teekeh.ref.NetworkUtils;

public class Part5ListFragment extends Fragment {
    /**
     * Static backing list for the adapter, so it persists across fragment instances.
     */
    static ArrayList adapterItems = new ArrayList();
    static TwoTitleAdapter adapter;
    static LinearLayout bannerLayout;
    static RelativeLayout connectionBox;
    static ListView listView;
    static ProgressBar progressBar;
    Collection productValues;
    /**
     * Row maps that Part5ItemClickListener reads by tapped position.
     */
    ArrayList<HashMap<String, String>> productRows = new ArrayList<>();
    /**
     * Reused by each tap, so the intent extra is refilled from the same list object.
     */
    ArrayList selectedValueList = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_part5, container, false);
        bannerLayout = (LinearLayout) view.findViewById(R.id.banner_shd);
        progressBar = (ProgressBar) view.findViewById(R.id.loading_progress);
        progressBar.setVisibility(View.VISIBLE);
        connectionBox = (RelativeLayout) view.findViewById(R.id.cn_box);
        // The connection box is shown only when no network is reported. The progress bar is set
        // visible in either case.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            connectionBox.setVisibility(View.GONE);
        } else {
            connectionBox.setVisibility(View.VISIBLE);
        }
        // Shares MainActivity's list object rather than copying it, so later changes there are
        // seen on tap.
        this.productRows = MainActivity.textItems;
        listView = (ListView) view.findViewById(R.id.home_listView);
        adapter = new TwoTitleAdapter(getActivity(), R.layout.row_app_list, adapterItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new Part5ItemClickListener(this));
        ((Button) view.findViewById(R.id.refresh_cn)).setOnClickListener(new Part5RefreshClickListener(this));
        return view;
    }
}
