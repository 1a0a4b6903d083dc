/*
 * Binds stored download items to list rows showing a title, an id and a picture read from the
 * item's image path. Rows are recycled through a LocalFileViewHolder kept in the view tag. Each
 * bind attaches a LocalFileDeleteListener for that row's item, which opens PackageListFragment's
 * delete dialog.
 */
package com.obrobex.teekeh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class LocalFileAdapter extends ArrayAdapter
{
    Context context;
    int layoutRes;
    ArrayList items = new ArrayList();

    ImageButton deleteButton;

    public LocalFileAdapter(Context context, int layoutRes, ArrayList items)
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
        LocalFileViewHolder holder = null;

        if (view == null)
        {
            LayoutInflater inflater = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            view = inflater.inflate(layoutRes, parent, false);

            holder = new LocalFileViewHolder();
            holder.title = (TextView) view.findViewById(R.id.item_title);
            holder.id = (TextView) view.findViewById(R.id.item_id);
            holder.image = (ImageView) view.findViewById(R.id.item_image);
            view.setTag(holder);
        }
        else
        {
            holder = (LocalFileViewHolder) view.getTag();
        }

        DownloadItem item = (DownloadItem) items.get(position);
        holder.title.setText(item.getTitle());
        holder.id.setText(String.valueOf(item.getId()));

        // The image is decoded from disk on every bind; if the file is missing, the image view is
        // cleared, so a recycled row shows no other item's picture.
        File imgFile = new File(item.getImagePath());
        // getImagePath must not be null, because new File throws NullPointerException on a null
        // path.
        if (imgFile.exists())
        {
            // decodeFile returns null for a file it cannot decode, which also leaves the image
            // view empty.
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            holder.image.setImageBitmap(myBitmap);
        }
        else
        {
            holder.image.setImageBitmap(null);
        }

        deleteButton = (ImageButton) view.findViewById(R.id.item_del_btn);

        // A new listener on every bind replaces the previous item's, so a recycled row acts on the
        // item it now shows.
        LocalFileDeleteListener deleteListener = new LocalFileDeleteListener(this, item);
        deleteButton.setOnClickListener(deleteListener);

        return view;
    }
}
