/*
 * Supplies the intro pager with five IntroPageFragment pages built from three parallel arrays
 * indexed by page position.
 */
package com.obrobex.teekeh;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class IntroPagerAdapter extends FragmentPagerAdapter {
    protected static final int[] emptyArray = new int[0];
    /**
     * colors, images and titles are parallel arrays: index i gives one page's color, image and
     * title, so all three must keep the same length.
     */
    protected static final String[] colors = {"#fb8c00", "#009688", "#2196f3", "#43a047", "#9c27b0"};
    protected static final int[] images = {R.drawable.app_intro5, R.drawable.app_intro4, R.drawable.app_intro3, R.drawable.app_intro2, R.drawable.app_intro1};
    protected static final String[] titles = {"5", "4", "3", "2", "1"};
    /**
     * The page count comes from titles, which gives five pages here.
     */
    private int count = titles.length;

    public IntroPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override // android.support.v4.app.FragmentPagerAdapter
    public Fragment getItem(int position) {
        // The modulo keeps the index inside the arrays. With a count of 5, positions 0 to 4 map to
        // themselves, so page 0 gets #fb8c00 with app_intro5 and title "5".
        return IntroPageFragment.newInstance(titles[position % titles.length], colors[position % titles.length], images[position % titles.length]);
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        return this.count;
    }

    @Override // android.support.v4.view.PagerAdapter
    public CharSequence getPageTitle(int position) {
        return titles[position % titles.length];
    }
}
