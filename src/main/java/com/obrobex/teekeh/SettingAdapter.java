/*
 * Binds setting rows, each showing a ListItem title and recycled through a SettingViewHolder kept
 * in the view tag. Only the first row also drives a checkbox. That box is checked when the item's
 * value is "0", and its clicks go to a SettingCheckListener that saves the setting.
 */
package com.obrobex.teekeh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public class SettingAdapter extends ArrayAdapter
{
    Context context;
    int layoutRes;
    ArrayList items = new ArrayList();

    CheckBox checkBox;

    public SettingAdapter(Context context, int layoutRes, ArrayList items)
    {
        super(context, layoutRes, items);

        this.layoutRes = layoutRes;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        SettingViewHolder holder = null;

        if (view == null)
        {
            LayoutInflater inflater = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            view = inflater.inflate(layoutRes, parent, false);

            holder = new SettingViewHolder();
            holder.title = (TextView) view.findViewById(R.id.item_title);

            view.setTag(holder);
        }
        else
        {
            holder = (SettingViewHolder) view.getTag();
        }

        ListItem item = (ListItem) items.get(position);
        holder.title.setText(item.getTitle());

        // Only position 0 is wired. This adapter leaves the checkbox of any other row untouched.
        if (position == 0)
        {
            // Taken from the row being bound, as a recycled row is not the one inflated last.
            checkBox = (CheckBox) view.findViewById(R.id.setting_checkBox);
            // getValue must not be null. "0" checks the box, and any other value, including an
            // empty one, clears it. Each bind sets a fresh listener on the box.
            if (item.getValue().equals("0")) checkBox.setChecked(true);
            else checkBox.setChecked(false);

            SettingCheckListener checkListener = new SettingCheckListener(this);
            checkBox.setOnClickListener(checkListener);
        }

        return view;
    }
}
