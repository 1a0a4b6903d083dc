/*
 * Routes a tap on a grid cell by the keyboard's showingContent and currentCategory. With
 * showingContent 1, it calls handleGridClick with the position, or with -1 for the last cell. With
 * showingContent 0, it loads content for the position. The exception is outside category 6, where
 * the last cell opens MainActivity on the current category's page.
 */
package com.obrobex.teekeh;

import android.content.Intent;
import android.view.View;

class GridItemClickListener implements View.OnClickListener
{
    final GridAdapter adapter;
    final int position;

    GridItemClickListener(GridAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.keyboard.showingContent == 1)
        {
            // The last cell is detected against categoryGrid's count. For example, with 10 cells,
            // position 9 gives 9 + 1 == 10.
            if (position + 1 != TeekehKeyboard.categoryGrid.getCount())
            {
                adapter.keyboard.handleGridClick(position);
            }
            else
            {
                adapter.keyboard.handleGridClick(-1);
            }
        }
        else if (adapter.keyboard.showingContent == 0)
        {
            if (adapter.keyboard.currentCategory == 6)
            {
                adapter.keyboard.loadContent(position);
            }
            else if (position + 1 == TeekehKeyboard.categoryGrid.getCount())
            {
                Intent launchIntent = new Intent(adapter.keyboard.context, MainActivity.class);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.putExtra("select_page", adapter.keyboard.currentCategory);
                adapter.keyboard.startActivity(launchIntent);
            }
            else
            {
                adapter.keyboard.loadContent(position);
            }
        }
    }
}
