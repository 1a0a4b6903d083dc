/*
 * Opens ShowproActivity for a tapped row of the recent list, sending that entry's fifteen fields
 * from recentItems as the "pro_val" string list.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

class RecentItemClickListener implements AdapterView.OnItemClickListener {
    final RecentListFragment fragment;

    RecentItemClickListener(RecentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position is used unchanged as an index into recentItems, which is
        // MainActivity.typeOneItems, while the rows themselves come from RecentListFragment.items.
        // A position past the end of recentItems throws IndexOutOfBoundsException, and keys absent
        // from the map go into the list as null.
        String values[] = {fragment.recentItems.get(position).get("id"), fragment.recentItems.get(position).get("type"),
                fragment.recentItems.get(position).get("title"), fragment.recentItems.get(position).get("price"),
                fragment.recentItems.get(position).get("info1"), fragment.recentItems.get(position).get("info2"),
                fragment.recentItems.get(position).get("info3"), fragment.recentItems.get(position).get("info4"),
                fragment.recentItems.get(position).get("info5"), fragment.recentItems.get(position).get("image"),
                fragment.recentItems.get(position).get("video"), fragment.recentItems.get(position).get("file"),
                fragment.recentItems.get(position).get("host_fld"), fragment.recentItems.get(position).get("by_baz_code"),
                fragment.recentItems.get(position).get("by_pro_code")};

        // Replaces the fragment's previous selection; clearing first keeps selectedList at exactly
        // fifteen entries.
        fragment.selected = Arrays.asList(values);
        fragment.selectedList.clear();
        fragment.selectedList.addAll(fragment.selected);
        Intent intent = new Intent(fragment.getActivity(), ShowproActivity.class);
        intent.putStringArrayListExtra("pro_val", fragment.selectedList);
        fragment.startActivity(intent);
    }
}
