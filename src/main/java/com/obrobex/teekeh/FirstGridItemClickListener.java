/*
 * Opens ShowproActivity for a tapped item in the first grid, sending that item's fifteen fields as
 * the "pro_val" string list.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

class FirstGridItemClickListener implements AdapterView.OnItemClickListener {
    final ProductsFragment fragment;

    FirstGridItemClickListener(ProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes fragment.items with no offset, so this grid maps to items 0 onward. The
        // same fifteen keys, in the same order, are sent by the second and third grid listeners
        // and the recent list listener. A key missing from the map adds a null entry.
        String values[] = {fragment.items.get(position).get("id"), fragment.items.get(position).get("type"),
                fragment.items.get(position).get("title"), fragment.items.get(position).get("price"),
                fragment.items.get(position).get("info1"), fragment.items.get(position).get("info2"),
                fragment.items.get(position).get("info3"), fragment.items.get(position).get("info4"),
                fragment.items.get(position).get("info5"), fragment.items.get(position).get("image"),
                fragment.items.get(position).get("video"), fragment.items.get(position).get("file"),
                fragment.items.get(position).get("host_fld"), fragment.items.get(position).get("by_baz_code"),
                fragment.items.get(position).get("by_pro_code")};

        // selected and selectedList are fragment fields, so each click replaces the previous
        // selection; clearing first keeps selectedList at exactly these fifteen values.
        fragment.selected = Arrays.asList(values);
        fragment.selectedList.clear();
        fragment.selectedList.addAll(fragment.selected);
        Intent intent = new Intent(fragment.getActivity(), ShowproActivity.class);
        intent.putStringArrayListExtra("pro_val", fragment.selectedList);
        fragment.startActivity(intent);
    }
}
