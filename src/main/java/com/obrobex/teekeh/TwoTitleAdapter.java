/*
 * Binds ListItem rows showing a title, a second line taken from the item's value, and an image
 * loaded from the item's URL. Rows are recycled through a TwoTitleViewHolder kept in the view tag,
 * so the three views are looked up only when a row is first inflated. One ImageLoader, made in the
 * constructor, serves every row.
 */
package com.obrobex.teekeh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class TwoTitleAdapter extends ArrayAdapter
{
    Context context;
    int layoutRes;
    ArrayList items = new ArrayList();
    com.obrobex.teekeh.ref.ImageLoader imageLoader;

    public TwoTitleAdapter(Context context, int layoutRes, ArrayList items)
    {
        super(context, layoutRes, items);

        this.layoutRes = layoutRes;
        this.context = context;
        this.items = items;
        imageLoader = new com.obrobex.teekeh.ref.ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        TwoTitleViewHolder holder = null;

        if (view == null)
        {
            LayoutInflater inflater = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            view = inflater.inflate(layoutRes, parent, false);

            holder = new TwoTitleViewHolder();
            holder.title = (TextView) view.findViewById(R.id.item_title);
            holder.subtitle = (TextView) view.findViewById(R.id.item_title1);
            holder.image = (ImageView) view.findViewById(R.id.item_image);
            view.setTag(holder);
        }
        else
        {
            holder = (TwoTitleViewHolder) view.getTag();
        }

        ListItem item = (ListItem) items.get(position);
        holder.title.setText(item.getTitle());
        holder.subtitle.setText(item.getValue());

        // Each bind hands the holder's image view to ImageLoader with R.drawable.loading, so a
        // recycled row is asked for the new item's image.
        imageLoader.displayImage(item.getImageUrl(), R.drawable.loading, holder.image);

        return view;
    }
}
