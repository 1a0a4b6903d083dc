/*
 * Switches the keyboard's content area to the video panel. Unless the video grid was the last one
 * loaded, it rebuilds the category grid from pkg_type '1' rows. The grid holds one tile per row,
 * between a fixed asset tile and an add tile. The shared fields pageIndex, showingContent and
 * currentCategory record the panel and grid for the other tab listeners.
 */
package com.obrobex.teekeh;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

class VideosTabClickListener implements View.OnClickListener {
    final TeekehKeyboard keyboard;

    VideosTabClickListener(TeekehKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View view) {
        this.keyboard.highlightCategory(this.keyboard.categoryButton2, this.keyboard.topBar2);
        // The index is read before removal so videoView is inserted into the same slot in
        // mainView.
        int currentPosition = keyboard.mainView.indexOfChild(keyboard.currentView);
        ((ViewGroup) this.keyboard.currentView.getParent()).removeView(this.keyboard.currentView);
        keyboard.currentView = keyboard.videoView;
        keyboard.mainView.addView(keyboard.currentView, currentPosition);
        // pageIndex 1 marks the video grid as built; the images and texts tabs set 2 and 3, which
        // forces a rebuild here.
        if (keyboard.pageIndex != 1) {
            keyboard.categoryCursor = keyboard.mainDatabase.rawQuery("SELECT * FROM tbl_pkg WHERE pkg_type='1'", null);
            keyboard.contentItems.clear();
            keyboard.folderIds.clear();
            if (keyboard.categoryCursor != null) {
                while (keyboard.categoryCursor.moveToNext()) {
                    keyboard.folderIds.add(keyboard.categoryCursor.getString(1));
                    keyboard.currentCaption = keyboard.categoryCursor.getString(3);
                    // Column 1 holds the folder number, and parseInt throws NumberFormatException
                    // if it is not numeric. decodeFile returns null for a missing file.
                    keyboard.currentBitmap = BitmapFactory.decodeFile(keyboard.rootPath + "/videos_folder/videos_" + Integer.parseInt(keyboard.categoryCursor.getString(1)) + "/part_bg.jpg");
                    String partBgPath = keyboard.rootPath + "/videos_folder/videos_" + Integer.parseInt(keyboard.categoryCursor.getString(1)) + "/part_bg.jpg";
                    // Video tiles carry both the image path and the caption from column 3.
                    keyboard.contentItems.add(new GridItem(keyboard.currentBitmap, partBgPath, keyboard.currentCaption, ""));
                }
                keyboard.categoryCursor.close();
            }
            keyboard.categoryItems.clear();
            // The bundled asset tile is at position 0 and the add tile comes last, so N rows give
            // N+2 tiles.
            keyboard.categoryItems.add(new GridItem(BitmapFactory.decodeStream(keyboard.openAsset("videos_folder/part_bg.jpg")), "", "", ""));
            keyboard.categoryItems.addAll(keyboard.contentItems);
            keyboard.categoryItems.add(new GridItem(BitmapFactory.decodeResource(keyboard.getResources(), R.drawable.add_c), "", "", ""));
            keyboard.categoryGrid = (GridView) keyboard.mainView.findViewById(R.id.cat_gridView);
            // Video tiles use the row_grid layout, while the images and texts grids use row_grid1.
            keyboard.gridAdapter = new GridAdapter(keyboard, keyboard.context, R.layout.row_grid, keyboard.categoryItems);
            keyboard.categoryGrid.setAdapter(keyboard.gridAdapter);
            keyboard.pageIndex = 1;
        }
        keyboard.showingContent = 0;
        // currentCategory 2 matches the second category button highlighted at the start.
        keyboard.currentCategory = 2;
    }
}
