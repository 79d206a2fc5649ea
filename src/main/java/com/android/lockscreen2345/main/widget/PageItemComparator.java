/*
 * Orders ViewPager2345 item infos by ascending position by subtracting their positions.
 */
package com.android.lockscreen2345.main.widget;

import java.util.Comparator;

final class PageItemComparator implements Comparator<ViewPager2345.ItemInfo> {

    @Override
    public int compare(ViewPager2345.ItemInfo lhs, ViewPager2345.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }

}
