/*
 * Binds download items to list rows, showing each title and id and setting the row's controls by
 * whether the item's id is in DownActivity.activeIds. Rows are recycled through a
 * DownloadViewHolder kept in the view tag, but only the title and id are cached. The progress bar,
 * buttons and percent text are looked up on every bind. Each bind also attaches a
 * DownloadCancelListener for that row's item to the delete button.
 */
package com.obrobex.teekeh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class DownloadAdapter extends ArrayAdapter
{
    Context context;
    int layoutRes;
    ArrayList items = new ArrayList();

    ImageView downloadButton;
    ImageButton deleteButton;

    public DownloadAdapter(Context context, int layoutRes, ArrayList items)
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
        DownloadViewHolder holder = null;

        if (view == null)
        {
            LayoutInflater inflater = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            view = inflater.inflate(layoutRes, parent, false);

            holder = new DownloadViewHolder();
            holder.title = (TextView) view.findViewById(R.id.item_title);
            holder.id = (TextView) view.findViewById(R.id.item_id);
            downloadButton = (ImageView) view.findViewById(R.id.item_down_btn);

            view.setTag(holder);
        }
        else
        {
            holder = (DownloadViewHolder) view.getTag();
        }

        DownloadItem item = (DownloadItem) items.get(position);
        holder.title.setText(item.getTitle());
        holder.id.setText(String.valueOf(item.getId()));

        ProgressBar dwnProgress = (ProgressBar) view.findViewById(R.id.item_down_progressBar);
        ImageView dwnBtn = (ImageView) view.findViewById(R.id.item_down_btn);
        ImageButton delBtn = (ImageButton) view.findViewById(R.id.item_del_btn);
        TextView dwnPercent = (TextView) view.findViewById(R.id.item_progress);
        TextView idText = (TextView) view.findViewById(R.id.item_id);

        // Idle row: the progress and percent are reset because a recycled view may still show
        // another item's progress. Tag "1" on the id text marks the row as idle, and deletion is
        // allowed.
        if (!DownActivity.activeIds.contains(item.getId()))
        {
            dwnProgress.setProgress(0);
            dwnPercent.setText("0 %");
            idText.setTag("1");
            delBtn.setEnabled(true);
            delBtn.setAlpha(255);
            dwnBtn.setImageResource(R.drawable.app_download);
        }
        else
        {
            // Active row: tag "0" marks it as downloading and delete is disabled. The progress
            // views are left as they are.
            idText.setTag("0");
            delBtn.setEnabled(false);
        }

        deleteButton = (ImageButton) view.findViewById(R.id.item_del_btn);

        // A new listener is made on every bind and replaces the one from the view's previous item,
        // so delete acts on the item the row shows now.
        DownloadCancelListener deleteListener = new DownloadCancelListener(this, item);
        deleteButton.setOnClickListener(deleteListener);

        return view;
    }
}
