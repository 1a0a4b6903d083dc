/*
 * Switches the keyboard's content area to the images panel. Unless the images grid was the last
 * one loaded, it rebuilds the category grid from pkg_type '2' rows. The grid holds one tile per
 * row, between a fixed asset tile and an add tile. pageIndex, showingContent and currentCategory
 * are shared keyboard fields that record which panel and grid are showing for the other tab
 * listeners.
 */
package com.obrobex.teekeh;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

class ImagesTabClickListener implements View.OnClickListener {
    final TeekehKeyboard keyboard;

    ImagesTabClickListener(TeekehKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View view) {
        this.keyboard.highlightCategory(keyboard.categoryButton3, keyboard.topBar3);
        // The index is read before removal so the images view goes into the same slot, keeping the
        // sibling order in mainView.
        int currentPosition = keyboard.mainView.indexOfChild(keyboard.currentView);
        ((ViewGroup) this.keyboard.currentView.getParent()).removeView(this.keyboard.currentView);
        keyboard.currentView = this.keyboard.imagesView;
        keyboard.mainView.addView(keyboard.currentView, currentPosition);
        // pageIndex 2 marks the images grid as built, so a repeat tap skips the query; the videos
        // and texts tabs set 1 and 3 and force a rebuild here.
        if (keyboard.pageIndex != 2) {
            keyboard.categoryCursor = keyboard.mainDatabase.rawQuery("SELECT * FROM tbl_pkg WHERE pkg_type='2'", null);
            keyboard.contentItems.clear();
            keyboard.folderIds.clear();
            if (keyboard.categoryCursor != null) {
                while (keyboard.categoryCursor.moveToNext()) {
                    keyboard.folderIds.add(keyboard.categoryCursor.getString(1));
                    keyboard.currentCaption = keyboard.categoryCursor.getString(3);
                    // Column 1 holds the folder number, and Integer.parseInt throws
                    // NumberFormatException if it is not numeric. decodeFile returns null for a
                    // missing or unreadable file, which gives a tile with no bitmap.
                    keyboard.currentBitmap = BitmapFactory.decodeFile(keyboard.rootPath + "/images_folder/images_" + Integer.parseInt(keyboard.categoryCursor.getString(1)) + "/part_bg.jpg");
                    String partBgPath = keyboard.rootPath + "/images_folder/images_" + Integer.parseInt(keyboard.categoryCursor.getString(1)) + "/part_bg.jpg";
                    keyboard.contentItems.add(new GridItem(keyboard.currentBitmap, partBgPath, "", ""));
                }
                keyboard.categoryCursor.close();
            }
            keyboard.categoryItems.clear();
            // Grid order is the bundled asset tile at position 0, then the database tiles, then
            // the add tile last. Row k sits at position k+1, and zero rows leave two tiles.
            keyboard.categoryItems.add(new GridItem(BitmapFactory.decodeStream(keyboard.openAsset("images_folder/part_bg.jpg")), "", "", ""));
            keyboard.categoryItems.addAll(keyboard.contentItems);
            keyboard.categoryItems.add(new GridItem(BitmapFactory.decodeResource(keyboard.getResources(), R.drawable.add_c), "", "", ""));
            keyboard.categoryGrid = (GridView) keyboard.mainView.findViewById(R.id.cat_gridView);
            keyboard.gridAdapter = new GridAdapter(keyboard, keyboard.context, R.layout.row_grid1, keyboard.categoryItems);
            keyboard.categoryGrid.setAdapter(keyboard.gridAdapter);
            keyboard.pageIndex = 2;
        }
        // currentCategory 3 matches the third category button highlighted at the start.
        keyboard.showingContent = 0;
        keyboard.currentCategory = 3;
    }
}
