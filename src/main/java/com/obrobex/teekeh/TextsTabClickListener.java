/*
 * Switches the keyboard's content area to the texts panel and rebuilds the category grid from
 * pkg_type '3' rows when another grid was loaded last. It also wires the panel's editing buttons.
 * Those buttons act on the current input connection through small listeners that reach the
 * keyboard via this object: they move the cursor, type a space, copy, cut, paste, clear the
 * selection and run a repeating key. The button listeners are attached again on every tap,
 * replacing the previous ones. pageIndex, showingContent and currentCategory are shared keyboard
 * fields that tell the other tabs what is showing.
 */
package com.obrobex.teekeh;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;

class TextsTabClickListener implements View.OnClickListener {
    final TeekehKeyboard keyboard;

    TextsTabClickListener(TeekehKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View view) {
        this.keyboard.highlightCategory(keyboard.categoryButton4, keyboard.topBar4);
        // The index is read before removal so symbolsView takes the old view's slot in mainView.
        int currentPosition = keyboard.mainView.indexOfChild(keyboard.currentView);
        ((ViewGroup) this.keyboard.currentView.getParent()).removeView(this.keyboard.currentView);
        keyboard.currentView = keyboard.symbolsView;
        keyboard.mainView.addView(keyboard.currentView, currentPosition);
        // pageIndex 3 means the texts grid is already built, so a repeat tap skips the query and
        // reuses it.
        if (keyboard.pageIndex != 3) {
            keyboard.categoryCursor = keyboard.mainDatabase.rawQuery("SELECT * FROM tbl_pkg WHERE pkg_type='3'", null);
            keyboard.contentItems.clear();
            keyboard.folderIds.clear();
            if (keyboard.categoryCursor != null) {
                while (keyboard.categoryCursor.moveToNext()) {
                    keyboard.folderIds.add(keyboard.categoryCursor.getString(1));
                    keyboard.currentCaption = keyboard.categoryCursor.getString(3);
                    // Column 1 holds the folder number, and parseInt throws NumberFormatException
                    // if it is not numeric. decodeFile returns null for a missing image, which
                    // gives a tile with a caption and no picture.
                    keyboard.currentBitmap = BitmapFactory.decodeFile(keyboard.rootPath + "/texts_folder/texts_" + Integer.parseInt(keyboard.categoryCursor.getString(1)) + "/part_bg.jpg");
                    // Text tiles carry the caption from column 3 but no image path, unlike the
                    // image and video tiles.
                    keyboard.contentItems.add(new GridItem(keyboard.currentBitmap, "", keyboard.currentCaption, ""));
                }
                keyboard.categoryCursor.close();
            }
            keyboard.categoryItems.clear();
            // The first tile has a fixed caption and a null bitmap, followed by the database tiles
            // and the add tile. N rows give N+2 tiles, and row k sits at position k+1.
            keyboard.categoryItems.add(new GridItem(null, "", "احوال پرسی", ""));
            keyboard.categoryItems.addAll(keyboard.contentItems);
            keyboard.categoryItems.add(new GridItem(BitmapFactory.decodeResource(keyboard.getResources(), R.drawable.add_c), "", "", ""));
            keyboard.categoryGrid = (GridView) keyboard.mainView.findViewById(R.id.cat_gridView);
            // AUTO_FIT lets the grid pick its column count from its width; the images and videos
            // tabs do not change this setting.
            keyboard.categoryGrid.setNumColumns(GridView.AUTO_FIT);
            keyboard.gridAdapter = new GridAdapter(keyboard, keyboard.context, R.layout.row_grid1, keyboard.categoryItems);
            keyboard.categoryGrid.setAdapter(keyboard.gridAdapter);
            keyboard.pageIndex = 3;
        }
        // showingContent is reset to 0 on every tap, including when the existing grid is reused.
        keyboard.showingContent = 0;
        ((ImageButton) this.keyboard.mainView.findViewById(R.id.btn_tx1)).setOnClickListener(new CursorForwardClickListener(this));
        ((ImageButton) keyboard.mainView.findViewById(R.id.btn_tx2)).setOnClickListener(new CursorBackClickListener(this));
        ((ImageButton) keyboard.mainView.findViewById(R.id.btn_tx3)).setOnClickListener(new SpaceClickListener(this));
        ((ImageButton) keyboard.mainView.findViewById(R.id.btn_tx4)).setOnClickListener(new SelectAllCopyClickListener(this));
        ((ImageButton) keyboard.mainView.findViewById(R.id.btn_tx5)).setOnClickListener(new SelectCutListener(this));
        ((ImageButton) keyboard.mainView.findViewById(R.id.btn_tx6)).setOnClickListener(new PasteListener(this));
        ((ImageButton) keyboard.mainView.findViewById(R.id.btn_tx7)).setOnClickListener(new ClearSelectionListener(this));
        ((ImageButton) keyboard.mainView.findViewById(R.id.btn_tx9)).setOnTouchListener(new RepeatTouchListener(400, 100, new RepeatKeyClickListener(this)));
        // currentCategory 4 matches the fourth category button highlighted at the start.
        keyboard.currentCategory = 4;
    }
}
