/*
 * Keeps the banner's row of dot views in step with the pages and marks the selected one. A
 * selection first resizes the dot row to the adapter's page count, but only when the selected
 * position has no dot yet. It then marks as selected only the dot whose index equals the position.
 */
package com.android.lockscreen2345.main.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.android.lockscreen2345.R;

final class BannerPageListener implements InterceptEventViewPager.PageScrollListener {

    final BannerView banner;

    BannerPageListener(BannerView banner) {
        super();
        this.banner = banner;
    }

    @Override
    public final void onPageSelected(int position) {
        // 更新圆点
        if ( position >= banner.dotContainer.getChildCount() ) {
            // The count comes from the banner's adapter, so new dots match the pages set there.
            // For example, 3 dots, 5 pages and position 4 add two dots.
            final int count = banner.adapter.getCount();
            final int dotCount = banner.dotContainer.getChildCount();
            int i;
            if ( count != dotCount ) {
                if ( count == 0 ) {
                    banner.dotContainer.removeAllViews();
                } else if ( count > dotCount ) {
                    for ( i = dotCount; i < count; i++ ) {
                        View dot = new View(banner.getContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                BannerView.dotSize, BannerView.dotSize);
                        params.setMargins(BannerView.dotMargin, 0, BannerView.dotMargin, 0);
                        dot.setLayoutParams(params);
                        dot.setBackgroundResource(R.drawable.banner_dot);
                        banner.dotContainer.addView(dot);
                    }
                } else {
                    // Removes the view at index 0, dotCount minus count times, so 5 dots and 3
                    // pages remove two.
                    for ( i = dotCount - 1; i >= count; i-- ) {
                        banner.dotContainer.removeViewAt(0);
                    }
                }
            }
        }

        // A position with no matching dot leaves every dot unselected.
        for ( int i = 0, size = banner.dotContainer.getChildCount(); i < size; i++ ) {
            banner.dotContainer.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

}
