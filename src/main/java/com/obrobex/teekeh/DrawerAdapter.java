/*
 * Inflates row_drawer only when no recycled row is handed back, then fills each row with the title
 * at that position and the icon at the same index.
 */
package com.obrobex.teekeh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Drawer rows: an icon and a title per entry; titles and icons are parallel arrays. The rows show
 * no subtitle.
 */
public class DrawerAdapter extends ArrayAdapter<String> {
    /**
     * Drawable resource ids indexed by row position. The array must be at least as long as titles,
     * or getView fails on the missing index.
     */
    int[] icons;

    public DrawerAdapter(Context context, String[] titles, String[] subtitles, int[] icons) {
        super(context, R.layout.row_drawer, titles);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // attachToRoot is false because the ListView adds the returned row to itself.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.row_drawer, parent, false);
        }
        TextView title = (TextView) view.findViewById(R.id.item_title);
        // The font is set on every bind, so a recycled row also gets the shared
        // MainActivity.appFont as it is at that moment.
        title.setTypeface(MainActivity.appFont);
        title.setText(getItem(position));
        ((ImageView) view.findViewById(R.id.item_image)).setImageResource(icons[position]);
        return view;
    }
}
