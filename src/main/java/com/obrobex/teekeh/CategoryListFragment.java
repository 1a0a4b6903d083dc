/*
 * Builds the category list screen. It inflates the layout, shows the types_sort strings in a
 * ListView, and hands clicks to CategoryItemClickListener, which maps a sorted title back to its
 * index in the types array. The banner shadow and list view are kept in static fields, so they
 * refer to the views of the instance created last.
 */
package com.obrobex.teekeh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryListFragment extends Fragment {
    static ArrayList<HashMap<String, String>> allItems = new ArrayList<>();
    static ListView typeList;
    static LinearLayout bannerShadow;
    ArrayList<HashMap<String, String>> categories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_part1, container, false);
        bannerShadow = rootView.findViewById(R.id.banner_shd);
        typeList = rootView.findViewById(R.id.home_listView);

        String[] tsort = getResources().getStringArray(R.array.types_sort);
        final String[] types = getResources().getStringArray(R.array.types);

        // Rows show tsort in its own order, and the listener gets tsort as titles, so a click
        // position indexes the same array the row came from.
        typeList.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.row_part_list, R.id.item_title, tsort));
        typeList.setOnItemClickListener(new CategoryItemClickListener(this, types, tsort));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
