// Stand-in for the page indicator library's indicator type `c` (the app's fields hold indicators as it).
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface c {

    void setViewPager(ViewPager pager);
}
