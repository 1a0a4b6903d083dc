// Stand-in for the page indicator library's indicator interface.
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * Declares only setViewPager, unlike the library's PageIndicator, which declares more methods.
 */
public interface PageIndicator {

    void setViewPager(ViewPager pager);
}
