/*
 * Opens the product detail screen for a tapped row of Part4ListFragment. It reads fifteen fields
 * of that row's map in a fixed order, from id through by_pro_code. It copies them into the
 * fragment's selectedValueList and passes that list to ShowproActivity as the "pro_val"
 * string-list extra.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

class Part4ItemClickListener implements AdapterView.OnItemClickListener {
    final Part4ListFragment fragment;

    Part4ItemClickListener(Part4ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The key order sets the index of each value in pro_val, and a key missing from the map
        // puts null at its index. position indexes productRows, so the list rows must line up with
        // productRows.
        String[] values = {this.fragment.productRows.get(position).get("id"), this.fragment.productRows.get(position).get("type"), this.fragment.productRows.get(position).get("title"), this.fragment.productRows.get(position).get("price"), this.fragment.productRows.get(position).get("info1"), this.fragment.productRows.get(position).get("info2"), this.fragment.productRows.get(position).get("info3"), this.fragment.productRows.get(position).get("info4"), this.fragment.productRows.get(position).get("info5"), this.fragment.productRows.get(position).get("image"), this.fragment.productRows.get(position).get("video"), this.fragment.productRows.get(position).get("file"), this.fragment.productRows.get(position).get("host_fld"), this.fragment.productRows.get(position).get("by_baz_code"), this.fragment.productRows.get(position).get("by_pro_code")};
        this.fragment.productValues = Arrays.asList(values);
        // Cleared first so the extra holds only this tap's fifteen values, not those from earlier
        // taps.
        this.fragment.selectedValueList.clear();
        this.fragment.selectedValueList.addAll(this.fragment.productValues);
        Intent intent = new Intent(this.fragment.getActivity(), ShowproActivity.class);
        intent.putStringArrayListExtra("pro_val", this.fragment.selectedValueList);
        this.fragment.startActivity(intent);
    }
}
