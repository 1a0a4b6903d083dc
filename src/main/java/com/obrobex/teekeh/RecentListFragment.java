/*
 * Builds the recent items screen: a loading bar, an offline box chosen by the network state at
 * creation, and a ListView whose TwoTitleAdapter shows the static items list. Row clicks are
 * resolved by RecentItemClickListener against recentItems, and the retry button goes to
 * NetworkRetryClickListener. Views and the adapter sit in static fields, so they refer to the
 * views of the instance created last.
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

public class RecentListFragment extends Fragment {
    static ListView listView;
    static TwoTitleAdapter adapter;
    /**
     * The adapter is built over this static list, which outlives any single fragment instance.
     */
    static ArrayList<HashMap<String, String>> items = new ArrayList<>();
    Collection<String> selected;
    ArrayList<String> selectedList = new ArrayList<>();
    ArrayList<HashMap<String, String>> recentItems = new ArrayList<>();
    static ProgressBar progressBar;
    static RelativeLayout offlineBox;
    static LinearLayout bannerShadow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_part3, container, false);
        bannerShadow = rootView.findViewById(R.id.banner_shd);

        progressBar = rootView.findViewById(R.id.loading_progress);
        // The bar is made visible here and is not hidden again in this method.
        progressBar.setVisibility(View.VISIBLE);

        offlineBox = rootView.findViewById(R.id.cn_box);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            offlineBox.setVisibility(View.GONE);
        } else {
            offlineBox.setVisibility(View.VISIBLE);
        }

        // Same list object as MainActivity.typeOneItems, and RecentItemClickListener indexes into
        // it by position, so it must match the order of the adapter's items.
        recentItems = MainActivity.typeOneItems;
        listView = rootView.findViewById(R.id.home_listView);
        adapter = new TwoTitleAdapter(getActivity(), R.layout.row_app_list, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RecentItemClickListener(this));

        Button refreshCN = rootView.findViewById(R.id.refresh_cn);
        refreshCN.setOnClickListener(new NetworkRetryClickListener(this));
        return rootView;
    }
}
