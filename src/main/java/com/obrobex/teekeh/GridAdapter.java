/*
 * Binds GridItem bitmaps and titles into the keyboard's grid cells, recycling cells through a
 * GridViewHolder kept in the view tag. Each bind attaches a GridItemClickListener that carries the
 * cell's position to the image view. That listener routes taps back to the owning TeekehKeyboard.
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

public class GridAdapter extends ArrayAdapter
{
    final TeekehKeyboard keyboard;

    Context context;
    int layoutRes;
    ArrayList items = new ArrayList();
    com.obrobex.teekeh.ref.ImageLoader imageLoader;

    public GridAdapter(TeekehKeyboard keyboard, Context context, int layoutRes, ArrayList items)
    {
        super(context, layoutRes, items);

        this.keyboard = keyboard;

        this.layoutRes = layoutRes;
        this.context = context;
        this.items = items;
        imageLoader = new com.obrobex.teekeh.ref.ImageLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        GridViewHolder holder = null;

        if (view == null)
        {
            LayoutInflater inflater = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            view = inflater.inflate(layoutRes, parent, false);

            // The app font is applied only when a cell is inflated. Recycled cells keep it, so it
            // is not set again on each bind.
            holder = new GridViewHolder(this);
            holder.text = (TextView) view.findViewById(R.id.item_text);
            holder.text.setTypeface(MainActivity.appFont);
            holder.image = (ImageView) view.findViewById(R.id.item_image);
            view.setTag(holder);
        }
        else
        {
            holder = (GridViewHolder) view.getTag();
        }

        GridItem item = (GridItem) items.get(position);
        holder.text.setText(item.getTitle());
        holder.image.setImageBitmap(item.getBitmap());

        // A recycled cell can show a different position, so the listener is rebuilt on every bind
        // instead of being stored in the holder.
        GridItemClickListener itemClickListener = new GridItemClickListener(this, position);
        holder.image.setOnClickListener(itemClickListener);

        return view;
    }
}
