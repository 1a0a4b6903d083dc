/*
 * Binds ListItem rows that show a title, an image loaded from the item's URL and a small icon
 * chosen by the item's type. Rows are recycled through an ItemImageViewHolder kept in the view
 * tag. The shared ImageLoader is created once in the constructor.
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

public class ItemImageAdapter extends ArrayAdapter
{
    Context context;
    int layoutRes;
    ArrayList items = new ArrayList();

    ImageView typeImage;
    com.obrobex.teekeh.ref.ImageLoader imageLoader;

    public ItemImageAdapter(Context context, int layoutRes, ArrayList items)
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
        ItemImageViewHolder holder = null;

        if (view == null)
        {
            LayoutInflater inflater = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            view = inflater.inflate(layoutRes, parent, false);

            holder = new ItemImageViewHolder();
            holder.title = (TextView) view.findViewById(R.id.item_title);
            holder.image = (ImageView) view.findViewById(R.id.item_image);

            view.setTag(holder);
        }
        else
        {
            holder = (ItemImageViewHolder) view.getTag();
        }

        // looked up per row so recycled views get their own type icon
        typeImage = (ImageView) view.findViewById(R.id.item_image_type);

        ListItem item = (ListItem) items.get(position);
        holder.title.setText(item.getTitle());

        // ImageLoader gets the item's URL, the loading drawable and the holder's image view, so
        // every bind asks again for the image of the item now shown.
        imageLoader.displayImage(item.getImageUrl(), R.drawable.loading, holder.image);

        // getType must hold a decimal integer string. Anything else makes parseInt throw
        // NumberFormatException, and the row fails to bind.
        int cat = Integer.parseInt(item.getType());

        // Types 1, 2 and 3 map to key_icon2, key_icon3 and key_icon4. Any other number sets no
        // icon, so the view keeps whatever image it already had.
        if (cat == 1)
            typeImage.setImageResource(R.drawable.key_icon2);
        if (cat == 2)
            typeImage.setImageResource(R.drawable.key_icon3);
        if (cat == 3)
            typeImage.setImageResource(R.drawable.key_icon4);

        return view;
    }
}
