/*
 * Opens ShowproActivity for a tapped item in the second grid, sending that item's fifteen fields
 * as the "pro_val" string list.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

class SecondGridItemClickListener implements AdapterView.OnItemClickListener {
    final ProductsFragment fragment;

    SecondGridItemClickListener(ProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions are offset by 3 into fragment.items, treating items 0 to 2 as the first
        // grid's; position 0 reads items[3] and position 2 reads items[5]. An index past the end
        // of the list throws IndexOutOfBoundsException.
        String values[] = {fragment.items.get(position + 3).get("id"), fragment.items.get(position + 3).get("type"),
                fragment.items.get(position + 3).get("title"), fragment.items.get(position + 3).get("price"),
                fragment.items.get(position + 3).get("info1"), fragment.items.get(position + 3).get("info2"),
                fragment.items.get(position + 3).get("info3"), fragment.items.get(position + 3).get("info4"),
                fragment.items.get(position + 3).get("info5"), fragment.items.get(position + 3).get("image"),
                fragment.items.get(position + 3).get("video"), fragment.items.get(position + 3).get("file"),
                fragment.items.get(position + 3).get("host_fld"), fragment.items.get(position + 3).get("by_baz_code"),
                fragment.items.get(position + 3).get("by_pro_code")};

        // Replaces the fragment's last selection; clearing first keeps selectedList at exactly
        // these fifteen values.
        fragment.selected = Arrays.asList(values);
        fragment.selectedList.clear();
        fragment.selectedList.addAll(fragment.selected);
        Intent intent = new Intent(fragment.getActivity(), ShowproActivity.class);
        intent.putStringArrayListExtra("pro_val", fragment.selectedList);
        fragment.startActivity(intent);
    }
}
