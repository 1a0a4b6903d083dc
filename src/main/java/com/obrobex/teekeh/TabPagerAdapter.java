/*
 * Backs a tabbed pager: each of six positions creates its own list fragment. Titles come from the
 * array passed in, and the tab count is the number given to the constructor.
 */
package com.obrobex.teekeh;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * getItem has fragments only for positions 0 to 5, and getPageTitle indexes titles directly.
     * count must therefore not exceed six or the length of titles.
     */
    int count;
    CharSequence[] titles;

    public TabPagerAdapter(FragmentManager fragmentManager, CharSequence[] titles, int Numboftabs) {
        super(fragmentManager);
        this.titles = titles;
        this.count = Numboftabs;
    }

    @Override // android.support.v4.app.FragmentPagerAdapter
    public Fragment getItem(int position) {
        // Each call builds a new fragment. FragmentPagerAdapter calls getItem only when it does
        // not already hold a fragment for that position.
        switch (position) {
            case 0:
                return new PackageListFragment();
            case 1:
                return new Part5ListFragment();
            case 2:
                return new Part4ListFragment();
            case 3:
                return new RecentListFragment();
            case 4:
                return new ProductsFragment();
            case 5:
                return new CategoryListFragment();
            default:
                return null;
        }
    }

    @Override // android.support.v4.view.PagerAdapter
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        return this.count;
    }
}
