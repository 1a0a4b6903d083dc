/*
 * Switches the keyboard to its emoji and text-editing page. It swaps keyboard.currentView for
 * emojiView in the same slot of mainView. On the first switch it fills the shared category grid
 * with one bitmap per emoji string, using pageIndex as the marker. It then wires the editing
 * buttons to listeners that reach the input connection through this object's keyboard field.
 * Finishing with currentCategory 6 makes GridItemClickListener load content for any tapped cell.
 */
package com.obrobex.teekeh;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;

class ModeSwitchListener implements View.OnClickListener
{
    final TeekehKeyboard keyboard;

    ModeSwitchListener(TeekehKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v)
    {
        keyboard.highlightCategory(keyboard.categoryButton6, keyboard.topBar6);

        // The index is read before the view is removed, so the emoji view goes back into the same
        // position.
        int currentPosition = TeekehKeyboard.mainView.indexOfChild(keyboard.currentView);
        ((ViewGroup) keyboard.currentView.getParent()).removeView(keyboard.currentView);

        keyboard.currentView = keyboard.emojiView;
        TeekehKeyboard.mainView.addView(keyboard.currentView, currentPosition);

        // pageIndex 4 means the grid already holds the emoji items, so later taps skip decoding
        // every drawable again.
        if (keyboard.pageIndex != 4)
        {
            int i;
            TeekehKeyboard.contentItems.clear();
            for (i = 0; i < keyboard.emojiStrings.length; i++)
            {
                // Drawables are found by name: i = 0 gives "em1", so there must be one "em"
                // drawable for each entry of emojiStrings.
                int imgId = keyboard.getResources().getIdentifier("em" + (i + 1), "drawable",
                        keyboard.getPackageName());
                // currentBitmap is overwritten on every pass, so after the loop it holds the last
                // emoji's bitmap.
                keyboard.currentBitmap = BitmapFactory.decodeResource(keyboard.getResources(), imgId);
                // Emoji cells carry only a bitmap, and all three strings are empty.
                GridItem item = new GridItem(keyboard.currentBitmap, "", "", "");
                TeekehKeyboard.contentItems.add(item);
            }

            // categoryItems is the list the new GridAdapter wraps. It is refilled in place from
            // contentItems.
            TeekehKeyboard.categoryItems.clear();
            TeekehKeyboard.categoryItems.addAll(TeekehKeyboard.contentItems);

            TeekehKeyboard.categoryGrid = (GridView) TeekehKeyboard.mainView.findViewById(R.id.cat_gridView);
            TeekehKeyboard.categoryGrid.setNumColumns(GridView.AUTO_FIT);
            TeekehKeyboard.gridAdapter = new GridAdapter(keyboard, keyboard.context, R.layout.row_grid_e, TeekehKeyboard.categoryItems);
            TeekehKeyboard.categoryGrid.setAdapter(TeekehKeyboard.gridAdapter);

            keyboard.pageIndex = 4;
        }

        // A value of 0 sends grid taps to the content branch of GridItemClickListener. The editing
        // buttons wired after this each get this listener so they can reach keyboard.
        keyboard.showingContent = 0;

        //region ***** BEGIN TxtClick Setup *****
        ((ImageButton) TeekehKeyboard.mainView.findViewById(R.id.btn_tx1)).setOnClickListener(
                new CursorForwardListener(this)
        );

        ((ImageButton) TeekehKeyboard.mainView.findViewById(R.id.btn_tx2)).setOnClickListener(
                new CursorBackListener(this)
        );

        ((ImageButton) TeekehKeyboard.mainView.findViewById(R.id.btn_tx3)).setOnClickListener(
                new SpaceListener(this)
        );

        ((ImageButton) TeekehKeyboard.mainView.findViewById(R.id.btn_tx4)).setOnClickListener(
                new CopyListener(this)
        );

        ((ImageButton) TeekehKeyboard.mainView.findViewById(R.id.btn_tx5)).setOnClickListener(
                new CutListener(this)
        );

        ((ImageButton) TeekehKeyboard.mainView.findViewById(R.id.btn_tx6)).setOnClickListener(
                new PasteButtonListener(this)
        );

        ((ImageButton) TeekehKeyboard.mainView.findViewById(R.id.btn_tx7)).setOnClickListener(
                new ClearListener(this)
        );

        ((ImageButton) TeekehKeyboard.mainView.findViewById(R.id.btn_tx9)).setOnTouchListener(
                new RepeatTouchListener(400, 100, new BackspaceClickListener(this))
        );
        //endregion ***** END TxtClick Setup *****

        keyboard.currentCategory = 6;
    }
}
