/*
 * Opens PartActivity for a tapped category row, passing as extras the index of the matching entry
 * in types and the tapped title text.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryListFragment fragment;
    final String[] types;
    final String[] titles;

    CategoryItemClickListener(CategoryListFragment fragment, String[] types, String[] titles) {
        this.fragment = fragment;
        this.types = types;
        this.titles = titles;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // selPart stays 0 when no entry of types equals the tapped title, so an unmatched title
        // opens part 0. For example, titles[2] equal to types[5] gives selPart 5.
        int selPart = 0;
        for (int i = 0; i < types.length; i++) {
            if (titles[position].equals(types[i])) {
                selPart = i;
                break;
            }
        }
        Intent intent = new Intent(fragment.getActivity(), PartActivity.class);
        intent.putExtra("part_sel", selPart);
        intent.putExtra("part_title", titles[position]);
        fragment.startActivity(intent);
    }
}
