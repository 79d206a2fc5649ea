/*
 * Shows one text tab per ViewPager page in a horizontal scroll strip and keeps the strip in step
 * with paging. setViewPager must come first: it takes over the pager's page-change listener,
 * builds the tabs from the adapter's titles and styles them. PageScrollListener then records the
 * current page and offset, scrolls the strip toward the active tab, restyles the tabs when a page
 * is selected and forwards each callback to any listener set with setOnPageChangeListener. Tab
 * backgrounds are cleared when the view is detached.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.utils.BitmapLoader;
import com.taltatro.core.device.CommonTools;

import java.util.Locale;

public class SlideTabView extends HorizontalScrollView {
    /**
     * The single child of the scroll view; its children are the tab TextViews, in page order.
     */
    final LinearLayout tabContainer;
    ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageChangeListener;
    private final PageScrollListener pageListener = new PageScrollListener();
    int currentPage = 0;
    private float currentOffset = 0.0F;
    /**
     * Pixels left to the left of the active tab after scrolling. Tab 0 at offset 0 is not shifted.
     */
    private final int tabOffset = 52;
    private final int verticalPadding;
    private final int horizontalPadding;
    private final int selectedTextSize;
    private final int textSize;
    private final int normalTextColor;
    private final int selectedTextColor;
    private Locale locale;
    /**
     * Last x passed to scrollTo, used to skip repeated scrolls to the same position.
     */
    int lastScrollX = 0;
    int pageCount;
    
    public SlideTabView(Context context) {
        this(context, null);
    }
    public SlideTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public SlideTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        this.horizontalPadding = BitmapLoader.dipToPx(20.0F);
        this.verticalPadding = BitmapLoader.dipToPx(1.0F);
        this.selectedTextSize = BitmapLoader.dipToPx(16.0F);
        this.textSize = BitmapLoader.dipToPx(13.0F);
        // ARGB colour ints for unselected and selected tab text.
        this.normalTextColor = 0xff999999;
        this.selectedTextColor = 0xfff3f3f3;
        
        setFillViewport(true);
        setWillNotDraw(false);
        
        this.tabContainer = new LinearLayout(context);
        this.tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.tabContainer.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        
        addView(this.tabContainer);
        // The locale is read once here and later used to upper-case tab titles.
        if (this.locale == null) {
            this.locale = getResources().getConfiguration().locale;
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        View v;
        // Drops each tab's background, using setBackgroundDrawable below API 16, where
        // setBackground does not exist.
        for (int i = 0; i < this.pageCount; i++) {
            v = this.tabContainer.getChildAt(i);
            if (v != null) {
                if (CommonTools.getSdkVersion() < 16) {
                    v.setBackgroundDrawable(null);
                } else {
                    v.setBackground(null);
                }
            }
        }
        CommonTools.forceGc();
    }
    /**
     * Throws if the pager has no adapter. Replaces any listener already on the pager, so other
     * code should register with setOnPageChangeListener to keep receiving page events.
     */
    public final void setViewPager(ViewPager p) {
        this.viewPager = p;
        if (p.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        p.setOnPageChangeListener(this.pageListener);
        populateTabs();
    }
    public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }
    /**
     * Clears and rebuilds one tab per adapter page. Each tab gets a TabClickListener with its
     * index, and a global layout listener is added after the tabs. getPageTitle must not return
     * null, because toString is called on it.
     */
    private void populateTabs() {
        this.tabContainer.removeAllViews();
        this.pageCount = this.viewPager.getAdapter().getCount();
        for (int i = 0; i < this.pageCount; i++) {
            String title = this.viewPager.getAdapter().getPageTitle(i).toString();
            TextView textView = new TextView(getContext());
            textView.setText(title);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            textView.setFocusable(true);
            final int index = i;
            textView.setOnClickListener(new TabClickListener(this, i));
            
            textView.setPadding(this.horizontalPadding, this.verticalPadding, this.horizontalPadding, this.verticalPadding);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            this.tabContainer.addView(textView, index, params);
        }
        updateTabStyles();
        
        getViewTreeObserver().addOnGlobalLayoutListener(
                new TabLayoutListener(this));
    }
    /**
     * The pager's current item gets the bold, larger selected style and background; all others get
     * the normal style. Sizes use unit 0 (pixels) because they are already in pixels. Titles are
     * upper-cased again on every call.
     */
    private void updateTabStyles() {
        View childAt;
        for (int i = 0; i < this.pageCount; i++) {
            childAt = this.tabContainer.getChildAt(i);
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                if (this.viewPager.getCurrentItem() == i) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    
                    textView.setTextSize(0, this.selectedTextSize);
                    textView.setTextColor(this.selectedTextColor);
                    textView.setBackgroundResource(R.drawable.slide_tab_title_bg_selected);
                } else {
                    textView.setTypeface(Typeface.DEFAULT);
                    textView.setTextSize(0, this.textSize);
                    textView.setTextColor(this.normalTextColor);
                    textView.setBackgroundResource(R.color.contact_back_color);
                }
                String title = textView.getText().toString().toUpperCase(this.locale);
                textView.setText(title);
            }
        }
    }
    /**
     * Scrolls so the tab's left edge plus offset sits tabOffset pixels from the left. Example: tab
     * left 300 and offset 40 give scroll x 288. Does nothing when there are no tabs.
     */
    void scrollToTab(int tabIndex, int offset) {
        if (this.pageCount == 0) {
            return;
        }
        View view = this.tabContainer.getChildAt(tabIndex);
        int newScrollX = view.getLeft() + offset;
        
        if ((tabIndex > 0) || (offset > 0)) {
            newScrollX -= this.tabOffset;
        }
        if (newScrollX != this.lastScrollX) {
            this.lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if (isInEditMode() || this.pageCount == 0) {
            return;
        }
        View selectedTab = this.tabContainer.getChildAt(this.currentPage);
        int selectedLeft = selectedTab.getLeft();
        int selectedRight = selectedTab.getRight();
        
        // Blends the current and next tab edges by the scroll fraction. Example: lefts 0 and 200
        // at offset 0.25 give startX 50.
        if (this.currentOffset > 0.0F && this.currentPage < this.pageCount - 1) {
            View childAt = this.tabContainer.getChildAt(this.currentPage + 1);
            int nextLeft = childAt.getLeft();
            int nextRight = childAt.getRight();
            float startX = this.currentOffset
                    * nextLeft + (1.0F - this.currentOffset) * selectedLeft;
            float endX = this.currentOffset * nextRight + (1.0F - this.currentOffset)
                    * selectedRight;
        }
    }
    private final class PageScrollListener implements ViewPager.OnPageChangeListener {
        /**
         * Scroll offset in pixels is the fraction of the current tab's width. Example: width 120
         * at 0.5 gives 60.
         */
        public final void onPageScrolled(int position, float offset, int offsetPx) {
            SlideTabView.this.currentPage = position;
            SlideTabView.this.currentOffset = offset;
            
            SlideTabView.this.scrollToTab(position, 
                    (int) (offset * SlideTabView.this.tabContainer.getChildAt(position).getWidth()));
            SlideTabView.this.invalidate();
            
            if (SlideTabView.this.pageChangeListener != null) {
                SlideTabView.this.pageChangeListener.onPageScrolled(position, offset, offsetPx);
            }
        }
        public final void onPageScrollStateChanged(int state) {
            // When paging settles, the strip snaps to the current item with no partial offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                SlideTabView.this.scrollToTab(SlideTabView.this.viewPager.getCurrentItem(), 0);
            }
            
            if (SlideTabView.this.pageChangeListener != null) {
                SlideTabView.this.pageChangeListener.onPageScrollStateChanged(state);
            }
        }
        
        /**
         * Forwards first, then restyles so the newly selected tab is highlighted.
         */
        public final void onPageSelected(int position) {
            if (SlideTabView.this.pageChangeListener != null) {
                SlideTabView.this.pageChangeListener.onPageSelected(position);
            }
            SlideTabView.this.updateTabStyles();
        }
    }
}
