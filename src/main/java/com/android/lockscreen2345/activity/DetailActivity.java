package com.android.lockscreen2345.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.api.WallpaperApi;
import com.android.lockscreen2345.model.LockType;
import com.android.lockscreen2345.model.WallpaperInfo;
import com.android.lockscreen2345.model.WallpaperList;
import com.android.lockscreen2345.preference.PreferenceHelper;
import com.android.lockscreen2345.service.SLAppication;
import com.android.lockscreen2345.utils.ImageLoader;
import com.android.lockscreen2345.utils.StatisticUtils;
import com.android.lockscreen2345.utils.ToastUtil;
import com.android.lockscreen2345.utils.Utils;
import com.android.lockscreen2345.view.CustomImageView;
import com.android.lockscreen2345.view.ProgressView;
import com.android.lockscreen2345.view.ViewClickListener;
import com.um.share.helper.ShareHelper;

import java.util.ArrayList;

/**
 * Full-screen pager over the wallpapers passed in the "data" extra. The top and bottom bars are
 * animated in and out, and further pages are fetched while paging.
 */
@SuppressWarnings("deprecation")
public class DetailActivity extends BaseActivity {
    /**
     * Static, so a download started from one instance outlives it. onCreate re-binds any download
     * still held in "wallpaper" to the new buttons.
     */
    static final ImageLoader.LoadCallback settingLockCallback = new LockWallpaperLoadCallback();// 设置为锁屏 加载回调
    static final ImageLoader.LoadCallback saveWallCallback = new SaveWallpaperLoadCallback();// 保存壁纸 加载回调

    private ArrayList<WallpaperInfo> wallpaperInfos;
    private ViewPager viewPager;
    private String title;
    /**
     * The next page to request. It advances only when a response for exactly this page parses into
     * a WallpaperList.
     */
    int pageIndex = 1;
    int categoryId = 0;
    boolean morePage = false;
    int flag = 0;// 壁纸列表的类型
    /**
     * Guards against a second request for the same page while one is in flight.
     */
    boolean loadingMore = false;// true 表示正在加载下一页数据
    /**
     * When set and no load is running, the trailing page shows the error image with a retry click.
     */
    boolean loadFailed = false;

    private final View.OnClickListener itemClickListener = new DetailButtonClickListener(this);
    private final View.OnClickListener retryClickListener = new RetryClickListener(this);
    private ViewClickListener pageClickListener;

    View topLayout;
    View bottomLayout;
    ProgressView[] bottomButtons;

    DPagerAdapter pagerAdapter;
    ShareHelper shareHelper;
    ImageView coverPluginView;
    ImageView lockPluginView;
    boolean animating2 = false;
    Animation coverTopIn;
    Animation coverBottomIn;
    private Animation coverTopOut;
    private Animation coverBottomOut;

    private Animation animating, bottomLayoutIn;
    Animation topLayoutOut, bottomLayoutOut;

    static void resetLoadFailed(DetailActivity activity) {
        activity.loadFailed = false;
    }

    static void resetAnimating(DetailActivity activity) {
        activity.animating2 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放插件所有图片资源
        if (lockPluginView != null) {
            lockPluginView.setImageDrawable(null);
        }
        if (coverPluginView != null) {
            coverPluginView.setImageDrawable(null);
        }

        if (animating != null) {
            animating.cancel();
        }
        if (topLayoutOut != null) {
            topLayoutOut.cancel();
        }
        if (bottomLayoutIn != null) {
            bottomLayoutIn.cancel();
        }
        if (bottomLayoutOut != null) {
            bottomLayoutOut.cancel();
        }
        if (coverTopIn != null) {
            coverTopIn.cancel();
        }
        if (coverTopOut != null) {
            coverTopOut.cancel();
        }
        if (coverBottomIn != null) {
            coverBottomIn.cancel();
        }
        if (coverBottomOut != null) {
            coverBottomOut.cancel();
        }
        if (bottomButtons != null) {
            bottomButtons = null;
        }
        // Detaching the adapter lets the pager remove its current pages through destroyItem, which
        // hands them to the pool.
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        pagerAdapter = null;

        if (wallpaperInfos != null) {
            wallpaperInfos.clear();
            wallpaperInfos = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_layout);
        Utils.setFullScreen(this, false);

        Intent intent = getIntent();
        int current_index = -1;
        // Only non-null WallpaperInfo entries are copied. The extra's list is drained as it is
        // read.
        final ArrayList<Parcelable> array = intent
                .getParcelableArrayListExtra("data");
        if (array != null && !array.isEmpty()) {
            wallpaperInfos = new ArrayList<WallpaperInfo>();
            while (!array.isEmpty()) {
                Parcelable parcelable = array.remove(0);
                if (parcelable != null && parcelable instanceof WallpaperInfo) {
                    wallpaperInfos.add((WallpaperInfo) parcelable);
                }
            }
            if (!wallpaperInfos.isEmpty()) {
                title = intent.getStringExtra("title");

                WallpaperInfo wallpaperInfo = (WallpaperInfo) intent
                        .getParcelableExtra("current_paper_info");

                // Defaults to -1 when absent. With pageIndex below 2, getCount never adds the
                // loading page, so no further paging happens.
                pageIndex = intent.getIntExtra("page_index", -1);
                categoryId = intent.getIntExtra("category_ID", -1);
                morePage = intent.getBooleanExtra("more_page", false);
                flag = intent.getIntExtra("flag", 0);

                // Falls back to the first wallpaper when "current_paper_info" is missing or its id
                // is not in the list.
                current_index = 0;
                if (wallpaperInfo != null) {
                    for (WallpaperInfo w : wallpaperInfos) {
                        if (w.id == wallpaperInfo.id) {
                            current_index = wallpaperInfos.indexOf(w);
                            break;
                        }
                    }
                }
            }
        }
        // Still -1 only when no usable WallpaperInfo arrived, so the screen closes before any view
        // is built.
        if (current_index < 0) {
            finish();
            return;
        }

        initViews();

        animating = AnimationUtils.loadAnimation(getApplication(),
                R.anim.detail_top_in);
        bottomLayoutIn = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.detail_bottom_in);
        animating.setAnimationListener(new TopLayoutInListener(this));

        topLayoutOut = AnimationUtils.loadAnimation(getApplication(),
                R.anim.detail_top_out);
        bottomLayoutOut = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.detail_bottom_out);
        topLayoutOut.setAnimationListener(new TopLayoutOutListener(this));

        // Separate instances from the bar animations, so the covers and the bars can animate
        // independently and carry their own listeners.
        coverTopIn = AnimationUtils.loadAnimation(getApplication(),
                R.anim.detail_top_in);
        coverBottomIn = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.detail_bottom_in);
        coverTopOut = AnimationUtils.loadAnimation(getApplication(),
                R.anim.detail_top_out);
        coverBottomOut = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.detail_bottom_out);
        coverTopOut.setAnimationListener(new CoverTopOutListener(this));

        coverBottomIn.setAnimationListener(new CoverBottomInListener(this));
        initLockPlugin();
        pagerAdapter = new DPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // At index 0 no page change happens. So the lock button's selected state is set here from
        // the stored lock wallpaper id.
        if (current_index > 0) {
            viewPager.setCurrentItem(current_index, false);
        } else {
            WallpaperInfo current = getCurrentInfo();
            if (current != null) {
                int current_id = PreferenceHelper.getInt("screen_lock", -1);
                bottomButtons[1].setSelected(current_id == current.id);
            }
        }
        if (settingLockCallback.wallpaper != null) {
            bottomButtons[1].setTag(settingLockCallback.wallpaper);
            ImageLoader.download(settingLockCallback.wallpaper.downloadUrl, bottomButtons[1],
                    settingLockCallback);
        }
        if (saveWallCallback.wallpaper != null) {
            bottomButtons[2].setTag(saveWallCallback.wallpaper);
            ImageLoader.download(saveWallCallback.wallpaper.downloadUrl, bottomButtons[2],
                    saveWallCallback);
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(title);
        findViewById(R.id.layout_left).setOnClickListener(
                new BackClickListener(this));

        // Each button's id is replaced by its index 0..2 for the shared click listener. After
        // this, findViewById with the layout ids no longer finds them.
        bottomButtons = new ProgressView[3];
        bottomButtons[0] = (ProgressView) findViewById(R.id.detail_pre_view);// 预览
        bottomButtons[1] = (ProgressView) findViewById(R.id.detail_setting_lock_wall);// 设置锁屏
        bottomButtons[2] = (ProgressView) findViewById(R.id.detail_save_wall);// 保存

        for (int i = 0; i < 3; ++i) {
            bottomButtons[i].setOnClickListener(itemClickListener);
            bottomButtons[i].setId(i);
        }

        topLayout = findViewById(R.id.top_layout);
        bottomLayout = findViewById(R.id.bottom_layout);

        findViewById(R.id.share).setOnClickListener(
                new ShareClickListener(this));

        pageClickListener = new PageClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.view_page);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    static void ensureShareHelper(DetailActivity activity) {
        if (activity.shareHelper == null) {
            activity.shareHelper = new ShareHelper();
        }
    }

    private void initLockPlugin() {
        coverPluginView = (ImageView) findViewById(R.id.cover_plugin);
        coverPluginView.setImageResource(R.drawable.detail_plugin);

        lockPluginView = (ImageView) findViewById(R.id.lock_plugin);
        // Ids outside the table fall back to 0. If no LockType carries the id, the lock image
        // stays unset.
        int lockId = PreferenceHelper.getInt("SCREEN_LOCK_ID", 0);

        LockType[] lockTypes = {LockType.FourPoint, LockType.LeftRight,
                LockType.NinePattern, LockType.SlideUp,
                LockType.PasswordPattern, LockType.TapsUnlocck};
        if (lockId < 0 || lockId >= lockTypes.length) {
            lockId = 0;
        }
        for (LockType lockType : lockTypes) {
            if (lockType.id == lockId) {
                lockPluginView.setImageResource(lockType.iconRes);
                break;
            }
        }
    }

    // 顶部和底部栏退出动画
    static void hideTopBottomLayout(DetailActivity activity) {
        // animating2 blocks overlapping runs. It is cleared through resetAnimating.
        if (!activity.animating2) {
            activity.animating2 = true;
            activity.topLayout.startAnimation(activity.topLayoutOut);
            activity.bottomLayout.startAnimation(activity.bottomLayoutOut);
        }
    }

    /**
     * Returns true whenever the cover is visible, even if its hide animation is already running.
     * That way a back press is still consumed.
     */
    public final boolean hideControls() {
        if (coverPluginView.getVisibility() == View.VISIBLE) {
            if (!animating2) {
                animating2 = true;
                coverPluginView.startAnimation(coverTopOut);
                lockPluginView.startAnimation(coverBottomOut);
            }
            return true;
        }
        return false;
    }

    public final void showControls() {
        lockPluginView.setVisibility(View.GONE);
        coverPluginView.setVisibility(View.GONE);
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        // 启动动画
        topLayout.startAnimation(animating);
        bottomLayout.startAnimation(bottomLayoutIn);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (coverPluginView.getVisibility() == View.VISIBLE) {
                        hideControls();
                        return true;
                    }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The page pool is static and cleared on every stop, so pooled views do not outlive the
        // visible screen.
        RecycledPageView.clearPool();
    }

    // 加载下一页数据
    static void loadNextPage(DetailActivity activity) {
        if (!activity.loadingMore) {
            activity.loadingMore = true;
            WallpaperApi.requestPaperList(activity.pageIndex, activity.categoryId,
                    activity.flag, activity.mApiRequestListener);
        }
    }

    @Override
    public void onDataReady(Bundle params, String url, int status, Object obj) {
        if ("http://api.wallpaper.example/index.php?c=apiPaperCate&d=getPaperListByCateId".equals(url)) {
            final int page = params.getInt("page");
            // Responses for any page other than pageIndex are ignored, for example a late reply to
            // an older request.
            if (page == pageIndex) {
                if (obj != null && obj instanceof WallpaperList) {
                    final WallpaperList wallpaperList = (WallpaperList) obj;
                    if (wallpaperList.wallpapers != null
                            && wallpaperList.wallpapers.size() > 0) {
                        wallpaperInfos.addAll(wallpaperList.wallpapers);
                    }
                    if (wallpaperList.pageInfo != null) {
                        morePage = wallpaperList.pageInfo.hasMore();
                    } else {
                        morePage = false;
                    }
                    // Advances even when the page brought no wallpapers, as long as a
                    // WallpaperList came back.
                    ++pageIndex;
                    this.loadFailed = false;
                } else {
                    this.loadFailed = true;
                    ToastUtil.show(R.string.network_err);
                }
                loadingMore = false;
                // Because getItemPosition returns POSITION_NONE, this rebuilds every page. The
                // placeholder is then replaced by real wallpapers or by the error page.
                pagerAdapter.notifyDataSetChanged();
            }
        } else {
            super.onDataReady(params, url, status, obj);
        }
    }

    final WallpaperInfo getCurrentInfo() {
        return getWallpaperInfo(viewPager.getCurrentItem());
    }

    /**
     * Returns null for any index outside the list. The trailing placeholder page relies on this.
     */
    public final WallpaperInfo getWallpaperInfo(final int index) {
        WallpaperInfo wallpaperInfo = null;
        try {
            wallpaperInfo = wallpaperInfos.get(index);
        } catch (IndexOutOfBoundsException e) {
        }
        return wallpaperInfo;
    }

    public class DPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public int getCount() {
            // Adds one trailing page as a loading or retry slot. Example: 20 wallpapers, morePage
            // true and pageIndex 2 give 21 pages, and position 20 is the placeholder.
            int count = wallpaperInfos.size();
            if (morePage && pageIndex > 1) {
                ++count;
            }
            return count;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            if (object != null && object instanceof RecycledPageView) {
                ((RecycledPageView) object).recycle();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Forces every page to be re-created on notifyDataSetChanged, so the placeholder never
            // keeps a stale image.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(final ViewGroup container,
                final int position) {
            RecycledPageView imageView = RecycledPageView.obtain();
            final WallpaperInfo wallpaperInfo = getWallpaperInfo(position);
            if (wallpaperInfo != null) {
                ImageLoader.display(wallpaperInfo.imageUrl, imageView.image);
                imageView.setOnClickListener(pageClickListener);
                StatisticUtils.onEvent(wallpaperInfo,
                        "wallpaper_display_count");
            } else {
                // Placeholder page. It shows the loading image and starts the next request unless
                // one is running, or shows the error image after a failed load.
                imageView.image.setScaleType(ImageView.ScaleType.CENTER);
                if (loadingMore || !loadFailed) {
                    imageView.image.setImageResource(R.drawable.sl_loading);
                    imageView.setOnClickListener(null);
                    if (!loadingMore) {
                        loadingMore = true;
                        WallpaperApi.requestPaperList(pageIndex, categoryId, flag,
                                mApiRequestListener);
                    }
                } else {
                    imageView.image.setImageResource(R.drawable.sl_load_err);
                    imageView.setOnClickListener(retryClickListener);
                }
            }
            container.addView(imageView);
            return imageView;
        }
    }

    /**
     * Page view kept in a static singly linked free list of at most MAX_POOL_SIZE entries.
     * poolSize tracks the list length.
     */
    static final class RecycledPageView extends FrameLayout {
        private RecycledPageView(Context context) {
            super(context);
        }

        static void clearPool() {
            // Recycles every pooled view and leaves poolSize back at 0 when the list empties.
            while (recycledHead != null) {
                Utils.recycleView(recycledHead);
                recycledHead = recycledHead.nextRecycled;
                poolSize--;
            }
        }

        static final int MAX_POOL_SIZE = 3;
        static int poolSize = 0;

        RecycledPageView nextRecycled;
        static RecycledPageView recycledHead;

        /**
         * Views beyond MAX_POOL_SIZE are not pooled, but their image is released either way.
         */
        final void recycle() {
            if (poolSize < MAX_POOL_SIZE) {
                poolSize++;
                nextRecycled = recycledHead;
                recycledHead = this;
            }
            Utils.recycleView(image);
        }

        static RecycledPageView obtain() {
            RecycledPageView recycledPageView = null;
            if (recycledHead != null) {
                recycledPageView = recycledHead;
                recycledHead = recycledHead.nextRecycled;
                recycledPageView.nextRecycled = null;
                poolSize--;
            }
            if (recycledPageView == null) {
                // Built on the application context because pooled views outlive the activity that
                // used them. A pooled view keeps its CustomImageView child.
                recycledPageView = new RecycledPageView(SLAppication.getAppContext());
                if (recycledPageView.image == null) {
                    recycledPageView.image = new CustomImageView(
                            SLAppication.getAppContext());

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                    recycledPageView.addView(recycledPageView.image, params);
                }
            }
            return recycledPageView;
        }

        ImageView image;
    }
}
