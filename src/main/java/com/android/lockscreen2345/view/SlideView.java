/*
 * Shows a sliding panel with a toggle handle and four stacked items. Three are content cards
 * filled from stored server data or built-in defaults, and the fourth holds shortcut buttons. open
 * and close move the state through OPENING and CLOSING. SlideScroller then shifts the whole view
 * sideways frame by frame, sets OPENED or CLOSED when the slide ends and reports that to the state
 * listener. The listener classes in this package read state, items and actionListener directly and
 * pass the intents they build to actionListener. An anchor is optional: without bindAnchor, open
 * and close skip its fade animations.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.data.AppPrefs;
import com.android.lockscreen2345.data.AppSettings;
import com.android.lockscreen2345.model.ChartEntry;
import com.android.lockscreen2345.model.ResponseData;
import com.android.lockscreen2345.network.ResponseDataProxyFactory;
import com.android.lockscreen2345.util.AppUtils;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.image.ImageRecycler;
import com.taltatro.core.image.drawee.drawable.ScalingUtils;
import com.taltatro.core.image.drawee.generic.GenericDraweeHierarchy;
import com.taltatro.core.image.worker.loader.DisplayRequest;
import com.taltatro.core.image.worker.loader.ImageLoader;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.taltatro.core.device.CommonTools;

public class SlideView extends ViewGroup {
    protected static final String TAG = SlideView.class.getSimpleName();

    // 条目的宽度
    private static final int ITEM_HEIGHT = AppUtils.getMinScreenSize() * 97 / 180;

    // 条目之间的间隔
    private static final int MARGIN = AppUtils.dipToPx(1.0F);

    // 当前的状态
    SlideState state = SlideState.CLOSED;

    // 打开/关闭时的滑动动画
    private final SlideScroller scrollHelper = new SlideScroller();

    // 各个条目的动画效果
    private Animation[] inAnimations, outAnimations;

    // 条目View
    ViewGroup[] items;

    // 图片加载器
    private ImageLoader imageLoader;

    // 打开/关闭按钮
    private ImageView toggleButton;

    // 锚点View
    View anchorView;

    private Animation slideInAnim, slideOutAnim;

    private SlideStateListener stateListener;

    /**
     * Receives every intent a click builds; when it is null, a click only closes the panel.
     */
    SlideActionListener actionListener;

    // 打开/关闭时的滑动动画
    private final class SlideScroller implements Runnable {
        // 上一次偏移量
        private int lastOffset = 0;

        /**
         * Scroller reports positions from 0, so run turns them into deltas for offsetLeftAndRight.
         */
        private final Scroller scroller = new Scroller(getContext());

        /**
         * Removing pending callbacks first keeps two frame loops from moving the view at once.
         * Opening scrolls by -getLeft() to bring the left edge to 0. Closing moves left by the
         * handle's x, back to the position alignToggle sets. In any other state nothing starts.
         */
        public final void startSlide() {
            removeCallbacks(this);
            lastOffset = 0;
            if (state == SlideState.OPENING) {
                scroller.startScroll(0, 0, -getLeft(), 0, 500);
                post(this);
                // Items start staggered slide animations while the panel moves, using the delays
                // set in initViews.
                for (int i = 0; i < 4; i++) {
                    items[i].startAnimation(inAnimations[i]);
                }
            } else if (state == SlideState.CLOSING) {
                scroller.startScroll(0, 0, -toggleButton.getLeft(), 0, 500);
                post(this);
                for (int i = 0; i < 4; i++) {
                    items[i].startAnimation(outAnimations[i]);
                }
            }
        }

        @Override
        public final void run() {
            // Each frame applies only the change since the last one; for example, currX going from
            // 120 to 200 shifts the view by 80. When the scroll is done, the listener is notified
            // while state still reads OPENING or CLOSING, and the final state is set after that.
            if (scroller.computeScrollOffset()) {
                int offset = scroller.getCurrX() - lastOffset;
                lastOffset = scroller.getCurrX();
                offsetLeftAndRight(offset);
                post(this);
            } else if (state == SlideState.CLOSING) {
                notifyStateChanged(false);
                state = SlideState.CLOSED;
            } else if (state == SlideState.OPENING) {
                notifyStateChanged(true);
                state = SlideState.OPENED;
            }
        }
    }

    public SlideView(Context context) {
        super(context);
        // initViews must come before loadSlideItems, which uses items and imageLoader.
        initViews();
        loadSlideItems();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // On detach, the handle image and item backgrounds are released. setBackground only exists
        // from API 16, so older versions use setBackgroundDrawable.
        ImageRecycler.recycleViews(toggleButton);
        for (ViewGroup item : items) {
            if (CommonTools.getSdkVersion() < 16) {
                item.setBackgroundDrawable(null);
            } else {
                item.setBackground(null);
            }
        }
        CommonTools.forceGc();
    }

    public final void bindAnchor(View anchor) {
        anchorView = anchor;
        // These fades run on the anchor during open and close; the anchor's click closes the panel
        // only when it is fully opened.
        slideInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_fade_in);
        slideOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_fade_out);
        slideInAnim.setAnimationListener(new SlideShowListener(this));
        slideOutAnim.setAnimationListener(new SlideHideListener(this));
        anchorView.setOnClickListener(new SlideToggleClickListener(this));
    }

    /**
     * 加载滑屏内容
     */
    private void loadSlideItems() {
        // 取服务器下发的滑屏数据
        String data = AppPrefs.getString("slide_content", null);
        ResponseData res = ResponseDataProxyFactory.parseResponse(data);

        // Slot 0 is never filled from the server, so it always gets the default usage card. With
        // one server item, that item goes to slot 1 and slot 2 gets the default news card.
        ResponseData[] responseDatas = new ResponseData[3];

        // 服务器下发的数据最多取2条, 放在第2、3个位置
        if (res != null && res.items != null) {
            int size = res.items.size();
            for (int i = 0; i < 3 - 1; i++) {
                if (i < size) {
                    responseDatas[i + 1] = res.items.get(i);
                }
            }
        }

        // 没有数据的位置使用默认数据
        for (int i = 0; i < responseDatas.length; i++) {
            if (responseDatas[i] != null) {
                continue;
            }

            responseDatas[i] = new ResponseData();
            if (i == 0) {
                // 今日发现(默认数据)
                ChartEntry chartEntry = AppSettings.getTodayUsage();
                // Without a usage entry for today, the card shows a count of 1.
                int count = chartEntry != null ? chartEntry.count : 1;
                responseDatas[i].setDesc("今日使用手机 " + count + " 次");
                responseDatas[i].setTitle("今日发现");
                responseDatas[i].setType("3");
            } else if (i == 1) {
                // 每日一乐(默认数据)
                ResponseData data0 = responseDatas[i];
                data0.setTitle("每日一乐");
                data0.setDesc("开心每一天");
                data0.setType("1");
                data0.setUrl("http://m.qiushibaike.com");
            } else if (i == 2) {
                // 热点新闻(默认数据)
                ResponseData data0 = responseDatas[i];
                data0.setUrl("http://news.baidu.com");
                data0.setTitle("热点新闻");
                data0.setDesc("网罗天下热点新闻");
                data0.setNewsId("-1");
                data0.setType("2");
            }
        }

        // 新闻有没有被看过
        String newsId = AppPrefs.getString("slide_news_id", "-1");
        for (int i = 0; i < 3; i++) {
            items[i].setTag(responseDatas[i]);

            Simple2345DraweeView image = (Simple2345DraweeView) items[i].findViewById(R.id.image);
            TextView title = (TextView) items[i].findViewById(R.id.title);
            TextView dec = (TextView) items[i].findViewById(R.id.dec);

            if (i == 2) {
                ImageView dot = (ImageView) items[i].findViewById(R.id.dot);
                if (newsId.equals(responseDatas[i].getNewsId())) {
                    dot.setVisibility(View.INVISIBLE);
                } else {
                    dot.setVisibility(View.VISIBLE);
                }
            }

            dec.setText(responseDatas[i].getDesc());
            title.setText(responseDatas[i].getTitle());

            try {
                ImageLoader.getInstance();
                // Types 1 to 3 show bundled drawables. Any other type loads its image URL over a
                // placeholder. An OutOfMemoryError leaves that card without an image and is logged
                // only in debug builds.
                if ("1".equals(responseDatas[i].getType())) {
                    showResourceImage(image, R.drawable.slide_haha);
                } else if ("2".equals(responseDatas[i].getType())) {
                    showResourceImage(image, R.drawable.slide_news);
                } else if ("3".equals(responseDatas[i].getType())) {
                    showResourceImage(image, R.drawable.slide_today);
                } else {
                    GenericDraweeHierarchy hierarchy = image.getHierarchy();
                    hierarchy.setPlaceholderImage(R.drawable.icon_default);
                    hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                    imageLoader.display(image, ImageLoader.createRequest(responseDatas[i].getImageUrl()));
                }
            } catch (OutOfMemoryError e) {
                if (AppConfig.DEBUG) {
                    DebugLog.error(TAG, "OutOfMemoryError");
                }
            }
        }
    }

    private void showResourceImage(Simple2345DraweeView image, int resId) {
        DisplayRequest request = ImageLoader.createRequest("res:///" + resId);
        imageLoader.display(image, request);
    }

    private void initViews() {
        imageLoader = ImageLoader.getInstance();
        // The handle is added first, and its click goes through SlideView.open.
        toggleButton = new ImageView(getContext());
        toggleButton.setImageResource(R.drawable.slide_open);
        toggleButton.setPadding(0, 5, 5, 5);
        addView(toggleButton);
        toggleButton.setOnClickListener(new SlideHandleClickListener(this));

        items = new ViewGroup[4];
        LayoutInflater inflater = LayoutInflater.from(getContext());
        items[0] = (ViewGroup) inflater.inflate(R.layout.slide_view_item2, null);
        items[1] = (ViewGroup) inflater.inflate(R.layout.slide_view_item2, null);
        items[2] = (ViewGroup) inflater.inflate(R.layout.slide_view_item2, null);
        items[3] = (ViewGroup) inflater.inflate(R.layout.slide_view_item3, null);

        try {
            items[0].setBackgroundResource(R.drawable.slide_item1_bg);
            Drawable bg = getResources().getDrawable(R.drawable.slide_item2_bg);
            // Items 1 and 2 share one Drawable instance for their background.
            items[1].setBackgroundDrawable(bg);
            items[2].setBackgroundDrawable(bg);
            items[3].setBackgroundResource(R.drawable.slide_item3_bg);
        } catch (OutOfMemoryError e) {
            // just ignore
        }

        SlideShortcutClickListener listener = new SlideShortcutClickListener(this);
        for (ViewGroup vg : items) {
            addView(vg);
        }

        // 第四个条目中的快捷按钮
        ViewGroup vg = (ViewGroup) items[3].getChildAt(0);
        int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = vg.getChildAt(i);
            child.setId(i);
            child.setOnClickListener(listener);
        }

        // Entry animations cascade downward: item i waits i*30 ms and runs 200+i*30 ms, so item 3
        // waits 90 and runs 290. Exit animations reverse this: item 0 waits 120 and runs 320, and
        // item 3 waits 30 and runs 230.
        int duration = 200;
        inAnimations = new Animation[4];
        outAnimations = new Animation[4];
        for (int i = 0; i < 4; i++) {
            inAnimations[i] = AnimationUtils.loadAnimation(getContext(), R.anim.left_in);
            inAnimations[i].setDuration(duration + i * 30);
            inAnimations[i].setStartOffset(i * 30);
            outAnimations[i] = AnimationUtils.loadAnimation(getContext(), R.anim.left_out);
            outAnimations[i].setDuration(duration + (4 - i) * 30);
            outAnimations[i].setStartOffset((4 - i) * 30);
        }

        // 启动新闻
        SlideNewsClickListener newsListener = new SlideNewsClickListener(this);
        // Only the three content cards get the news listener; item 3 reacts through its buttons.
        for (int i = 0; i < 3; i++) {
            items[i].setOnClickListener(newsListener);
        }
    }

    /**
     * Shifts the view left by the handle's x, so only the handle shows where the view's left edge
     * was. This is the closed position that opening slides back from.
     */
    protected final void alignToggle() {
        int offset = -toggleButton.getLeft();
        offsetLeftAndRight(offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Items get an exact width and an unlimited height. The panel height is their sum plus
        // three margins, one for each gap. With four 150 px items and a 2 px margin, that is 606.
        int unspecifiedSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int itemWidthSpec = MeasureSpec.makeMeasureSpec(ITEM_HEIGHT, MeasureSpec.EXACTLY);

        int visibleItemsHeight = 0;
        for (ViewGroup item : items) {
            item.measure(itemWidthSpec, unspecifiedSpec);
            visibleItemsHeight += item.getMeasuredHeight();
        }

        int measureHeight = visibleItemsHeight + MARGIN * 3;

        toggleButton.measure(unspecifiedSpec, unspecifiedSpec);

        // 设置背景的大小
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(ITEM_HEIGHT
                + toggleButton.getMeasuredWidth() + MARGIN, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = items[0].getMeasuredHeight();

        int toggleWidth = toggleButton.getMeasuredWidth();
        int toggleHeight = toggleButton.getMeasuredHeight();
        int toggleLeft = right - left - toggleWidth;
        // The handle is centred at 2h+MARGIN, where h is item 0's height. With h=150, MARGIN=2 and
        // a 61 px handle, its top is 302-30=272.
        int toggleTop = height * 2 + MARGIN - (toggleHeight - 1) / 2;

        toggleButton.layout(toggleLeft, toggleTop, toggleLeft + toggleWidth, toggleTop
                + toggleHeight);

        // Items fill the space left of the handle, less one margin.
        int width = toggleLeft - MARGIN;
        items[0].layout(0, 0, width, height);

        top = 0;
        top += height;
        // top tracks each item's top and height its bottom. With h=150 and MARGIN=2, item 1 spans
        // 152 to 302 and item 2 spans 304 to 454.
        for (int i = 0; i < items.length - 1; i++) {
            top += MARGIN;
            height = height + MARGIN + items[i + 1].getMeasuredHeight();
            items[i + 1].layout(0, top, width, height);
            top += items[i + 1].getMeasuredHeight();
        }
    }

    public final void open() {
        // Acts as a toggle: an opened panel closes, a closed one starts opening, and a panel that
        // is still moving ignores the call.
        if (state == SlideState.OPENED) {
            close();
            return;
        }

        if (state == SlideState.CLOSED) {
            state = SlideState.OPENING;
            scrollHelper.startSlide();
            toggleButton.setImageResource(R.drawable.slide_close);
            if (anchorView != null) {
                anchorView.startAnimation(slideInAnim);
            }
            // Cards are reloaded on every open, so new server data or a clicked news id shows up.
            loadSlideItems();
            StatisticUtils.doEvent("desktop_slide_open_count");
        }
    }

    /**
     * Returns true only when this call started a close.
     */
    public final boolean closeIfOpened() {
        if (state == SlideState.OPENED) {
            close();
            return true;
        }
        return false;
    }

    /**
     * No state check is made here; callers such as closeIfOpened and the click listeners check
     * state themselves where needed.
     */
    final void close() {
        state = SlideState.CLOSING;
        scrollHelper.startSlide();
        toggleButton.setImageResource(R.drawable.slide_open);
        if (anchorView != null) {
            anchorView.startAnimation(slideOutAnim);
        }
    }

    /**
     * SlideScroller calls this when a slide finishes, with true after opening and false after
     * closing.
     */
    public final void notifyStateChanged(boolean open) {
        if (stateListener != null) {
            stateListener.onStateChanged(open);
        }
    }

    protected final void setStateListener(SlideStateListener stateListener) {
        this.stateListener = stateListener;
    }

    protected final void setActionListener(SlideActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /* package */enum SlideState {
        /**
         * States move from CLOSED to OPENING to OPENED, and from CLOSING back to CLOSED.
         */
        OPENED, CLOSED, OPENING, CLOSING
    }

    public interface SlideStateListener {
        void onStateChanged(boolean isOpen);
    }

    /**
     * Receives the intents that panel clicks build, already flagged for a new task; the view never
     * starts them itself.
     */
    public interface SlideActionListener {
        void onAction(Intent intent);
    }
}
