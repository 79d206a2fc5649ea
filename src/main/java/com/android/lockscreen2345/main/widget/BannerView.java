/*
 * Shows a banner of image pages in an AutoScrollViewPager with a row of page dots, sized to the
 * screen's shorter side at a 160:360 height ratio. onFinishInflate must run first, because it
 * finds the pager and dot row that the adapter, the attach/detach hooks and bindData use. bindData
 * hands items to the adapter, which sizes the dot row, loads a resized image per page and reuses
 * destroyed page views. Attaching to a window sets the adapter and starts auto-scroll, and
 * detaching stops it.
 */
package com.android.lockscreen2345.main.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.RecommendItemInfo;
import com.android.lockscreen2345.model.RecommendList;
import com.android.lockscreen2345.util.DeviceUtils;
import com.taltatro.core.image.imagepipeline.imagepipeline.common.ResizeOptions;
import com.taltatro.core.image.worker.loader.DisplayRequest;
import com.taltatro.core.image.worker.loader.ImageLoader;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {
    private View.OnClickListener itemClickListener;

    private static int screenWidth = DeviceUtils.getMinScreenSide();
    /**
     * Integer math multiplies before dividing, so a shorter side of 720 px gives 720 * 160 / 360 =
     * 320 px.
     */
    private static int bannerHeight = screenWidth * 160 / 360;
    static int dotSize = DeviceUtils.dipToPx(4.0F);
    static int dotMargin = DeviceUtils.dipToPx(2.0F);

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    private AutoScrollViewPager bannerPager;
    LinearLayout dotContainer;

    /**
     * Created with the view and before inflation, so setItems can only run once onFinishInflate
     * has found dotContainer.
     */
    BannerAdapter adapter = new BannerAdapter();

    final class BannerAdapter extends PagerAdapter {

        private ArrayList<RecommendItemInfo> items = new ArrayList<RecommendItemInfo>();
        /**
         * Pool of page views filled by destroyItem and drained by instantiateItem.
         */
        private List<Simple2345DraweeView> recycledViews = new ArrayList<Simple2345DraweeView>();
        /**
         * Number of upcoming getItemPosition calls that still report a page as gone after a data
         * change.
         */
        private int pendingRefreshCount = 0;
        private ResizeOptions resizeOptions;

        public BannerAdapter() {
            resizeOptions = new ResizeOptions(screenWidth, bannerHeight);
        }

        /**
         * A null or empty list is ignored, so the previous pages stay. Otherwise the items are
         * replaced, the pager is notified and the dot row is resized to the new count.
         */
        public final void setItems(ArrayList<RecommendItemInfo> lists) {
            if ( lists == null || lists.size() <= 0 ) return;
            items.clear();
            final int count = lists.size();
            items.addAll(lists);
            notifyDataSetChanged();

            final int dotCount = dotContainer.getChildCount();
            int i;
            if ( count != dotCount ) {
                if ( count == 0 ) {
                    dotContainer.removeAllViews();
                } else if ( count > dotCount ) {
                    for ( i = dotCount; i < count; i++ ) {
                        View dot = new View(getContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                dotSize, dotSize);
                        params.setMargins(dotMargin, 0, dotMargin, 0);
                        dot.setLayoutParams(params);
                        dot.setBackgroundResource(R.drawable.banner_dot);
                        dotContainer.addView(dot);
                    }
                } else {
                    // Removes from the front, dotCount minus count times, so going from 5 dots to
                    // 3 items removes two.
                    for ( i = dotCount - 1; i >= count; i-- ) {
                        dotContainer.removeViewAt(0);
                    }
                }
            }
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Assumes the object is a view made by instantiateItem, and keeps it for reuse by
            // later pages.
            this.recycledViews.add((Simple2345DraweeView) object);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {

            final Simple2345DraweeView v;
            // Reuses the oldest pooled view, or inflates a new one with no parent.
            if ( recycledViews.isEmpty() ) {
                v = (Simple2345DraweeView) LayoutInflater.from(container.getContext()).inflate(
                        R.layout.banner_image, null);
            } else {
                v = this.recycledViews.remove(0);
            }

            RecommendItemInfo info = items.get(position);
            // 加载图片
            ImageLoader loader = ImageLoader.getInstance();
            // The image is requested at the banner's own size.
            DisplayRequest request = ImageLoader.createResizedRequest(info.url, resizeOptions);
            loader.display(v, request);

            container.addView(v);
            v.setOnClickListener(itemClickListener);
            // The click listener gets this view, whose id is the item's flag and whose tag holds
            // the Bundle built below, so pages with the same flag share an id.
            v.setId(info.flag);

            Bundle data = new Bundle();
            // Flags 1 and 2 store a one-item list under "list" with id 0, 3 stores the item under
            // "ablum", 4 and 5 under "link", and 6 under "category". Any other flag leaves the
            // Bundle empty.
            switch ( info.flag ) {
                case 1:
                case 2:
                    ArrayList<RecommendItemInfo> temlist = new ArrayList<RecommendItemInfo>();
                    temlist.add(info);
                    data.putParcelableArrayList("list", temlist);
                    data.putInt("id", 0);
                    break;
                case 3:
                    data.putParcelable("ablum", info);
                    break;
                case 4:
                case 5:
                    data.putParcelable("link", info);
                    break;
                case 6:
                    data.putParcelable("category", info);
                    break;
            }
            v.setTag(data);

            return v;
        }

        @Override
        public final boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its view itself.
            return arg0 == arg1;
        }

        @Override
        public final void notifyDataSetChanged() {
            // Arms the counter before the pager asks for item positions during the refresh.
            this.pendingRefreshCount = this.getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public final int getItemPosition(Object object) {
            int ret;
            // With 3 items, the next 3 calls report POSITION_NONE, so the pager rebuilds its
            // existing pages and loads the new images. Later calls fall back to PagerAdapter's
            // default of an unchanged position.
            if ( this.pendingRefreshCount > 0 ) {
                this.pendingRefreshCount--;
                ret = POSITION_NONE;
            } else {
                ret = super.getItemPosition(object);
            }
            return ret;
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Setting the adapter here makes the pager pick up its page count.
        bannerPager.setAdapter(adapter);
        bannerPager.startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears pending scroll messages so the handler stops paging a detached view.
        bannerPager.stopAutoScroll();
        bannerPager.setAdapter(null);
        // Drops pooled page views.
        adapter.recycledViews.clear();
    }

    public final void bindData(RecommendList models) {
        // Null or empty data is ignored and the current pages stay.
        if ( models == null || models.getItems() == null || models.getItems().size() <= 0 ) return;
        // setItems notifies the pager of the new pages.
        adapter.setItems(models.getItems());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain an AutoScrollViewPager under banner_container, or the cast below
        // fails.
        LayoutInflater.from(getContext()).inflate(R.layout.recommend_tab_banner, this);
        bannerPager = (AutoScrollViewPager) this.findViewById(R.id.banner_container);
        dotContainer = (LinearLayout) this.findViewById(R.id.banner_dot_container);
        // Dot selection is driven through the pager's page listener, which InterceptPageListener
        // calls on each page change.
        bannerPager.setPageListener(new BannerPageListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are discarded and the banner is always measured at exactly
        // screenWidth by bannerHeight.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(bannerHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
