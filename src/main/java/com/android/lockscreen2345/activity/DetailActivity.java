/*
 * Shows wallpapers from the intent's "data" list in a full-screen pager, starting at
 * "current_wallpaper", with bars whose buttons preview the picture, set it as the lock screen or
 * save it. When the list can be paged, a trailing placeholder page calls loadMore. The answer
 * reaches updateWallpaper, which appends the new items and rebuilds every page. Preview swaps the
 * bars for a lock-screen overlay through chained animations, and the animating flag with
 * PreviewAnimator's state keeps to one transition at a time. Page views come from a static pool of
 * RecycledPageView, which onStop empties.
 */
package com.android.lockscreen2345.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.base.BaseActivity;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.main.widget.InterceptEventViewPager;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.model.Wallpaper.WallpaperInfo;
import com.android.lockscreen2345.network.WallpaperListTask;
import com.android.lockscreen2345.network.download.WallpaperDownloadManager;
import com.android.lockscreen2345.util.CommonUtils;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.CommonDialog;
import com.android.lockscreen2345.view.DebouncedClickListener;
import com.android.lockscreen2345.view.ProgressView;
import com.taltatro.core.image.worker.loader.ImageLoader;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.um.share.helper.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class DetailActivity extends BaseActivity {
    /**
     * Tag of this screen's page requests; the bus events carrying it are the answers to them.
     */
    static String currentWallpaperId = DetailActivity.class.getName();

    /**
     * The pager's data: filled in onCreate from the intent, grown by updateWallpaper and cleared
     * in onDestroy. It stays null when onCreate finished early, which updateWallpaper checks.
     */
    private ArrayList<WallpaperInfo> wallpaperInfos;
    private InterceptEventViewPager viewPager;
    private String title;
    /**
     * Number of the next page to request. It is read from "page_index" (-1 when absent) and raised
     * by one for each page answer, so getCount shows the placeholder only once it is above 1.
     */
    int pageIndex = 1;
    /**
     * Sent as "cateId" when flag is 1 and as "albumId" when flag is 2; the other sources do not
     * send it.
     */
    int categoryId = 0;
    /**
     * Whether the server has further pages. It comes from "more_page" at first, then from each
     * answer's pageInfo, and is false when an answer has none.
     */
    boolean hasMore = false;
    /**
     * Holds intent_source: listUrl picks the request from it and loadMore picks the parameter
     * name.
     */
    int flag = 0;// 壁纸列表的类型
    /**
     * Whether the list the screen came from can be paged on (intent_source 1 to 4).
     */
    boolean loadMoreEnabled = false;
    boolean loading = false;// true 表示正在加载下一页数据
    /**
     * Set when a page answer is null. It makes the placeholder show the retry image instead of
     * starting another request, until resetLoadFailed or a good answer clears it.
     */
    boolean loadFailed = false;

    /**
     * Shared by the three action buttons; initViews replaces their layout ids with 0, 1 and 2,
     * their index in actionViews.
     */
    private final View.OnClickListener itemClickListener = new DetailButtonClickListener(this);
    /**
     * Set on each page that shows a wallpaper; the placeholder gets none or a retry listener
     * instead.
     */
    private DebouncedClickListener pageClickListener;

    View topLayout;
    View bottomLayout;
    View actionLayout;
    ProgressView[] actionViews;
    CommonDialog applyDialog;
    ShareCallback shareCallback;
    /**
     * Added to the download manager in onCreate and removed in onDestroy.
     */
    private final WallpaperDownloadManager.DownloadListener2 downloadListener = new DetailDownloadListener(this);
    final PreviewAnimator previewAnimator = new PreviewAnimator();

    DPagerAdapter pagerAdapter;
    ShareHelper shareHelper;
    ImageView coverPluginView;
    ImageView lockPluginView;
    /**
     * True while a hide of the bars or of the preview runs. Both hide methods do nothing while it
     * is set, and resetAnimating clears it.
     */
    boolean animating = false;
    /**
     * Each bar animation is loaded twice from the same resources: the cover ones play on the
     * preview overlay and the layout ones on the bars, so each instance can carry its own
     * listener.
     */
    Animation coverTopIn;
    Animation coverBottomIn;
    private Animation coverTopOut;
    private Animation coverBottomOut;

    private Animation topLayoutIn, bottomLayoutIn;
    Animation topLayoutOut, bottomLayoutOut;

    /**
     * Clearing loadFailed turns the placeholder back into a loading slot: its next instantiateItem
     * shows the loading image and calls loadMore.
     */
    static void resetLoadFailed(DetailActivity activity) {
        activity.loadFailed = false;
    }

    /**
     * Lets hideTopBottomLayout and hideControls start a new transition.
     */
    static void resetAnimating(DetailActivity activity) {
        activity.animating = false;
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

        if (topLayoutIn != null) {
            topLayoutIn.cancel();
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
        if (actionViews != null) {
            actionViews = null;
        }
        if (applyDialog != null) {
            applyDialog.dismiss();
            applyDialog = null;
        }
        WallpaperDownloadManager.getInstance().removeListener(downloadListener);
        if (viewPager != null) {
            // Detaching the adapter makes the pager destroy its live pages, and destroyItem hands
            // them to the pool.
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
        CommonUtils.setFullScreen(this, false);

        Intent intent = getIntent();
        int current_index = -1;
        final ArrayList<Parcelable> array = intent
                .getParcelableArrayListExtra("data");
        if (array != null && !array.isEmpty()) {
            wallpaperInfos = new ArrayList<WallpaperInfo>();
            // Each entry is moved out of the intent's list, and anything that is not a
            // WallpaperInfo is dropped.
            while (!array.isEmpty()) {
                Parcelable parcelable = array.remove(0);
                if (parcelable != null && parcelable instanceof WallpaperInfo) {
                    wallpaperInfos.add((WallpaperInfo) parcelable);
                }
            }
            if (!wallpaperInfos.isEmpty()) {
                title = intent.getStringExtra("title");

                WallpaperInfo wallpaperInfo = (WallpaperInfo) intent
                        .getParcelableExtra("current_wallpaper");

                // Missing extras give -1 for page and category, false for more pages and 0 for the
                // source, which listUrl treats as not pageable.
                pageIndex = intent.getIntExtra("page_index", -1);
                categoryId = intent.getIntExtra("category_ID", -1);
                hasMore = intent.getBooleanExtra("more_page", false);
                flag = intent.getIntExtra("intent_source", 0);
                loadMoreEnabled = listUrl(flag) != null;

                // Falls back to the first wallpaper when "current_wallpaper" is missing or its id
                // is not in the list.
                current_index = 0;
                if (wallpaperInfo != null) {
                    for (WallpaperInfo w : wallpaperInfos) {
                        // Matches by pictureId, since the extra unparcels into a separate object
                        // from the list entries.
                        if (w.pictureId == wallpaperInfo.pictureId) {
                            current_index = wallpaperInfos.indexOf(w);
                            break;
                        }
                    }
                }
            }
        }
        // current_index stays -1 only when "data" is missing or holds no WallpaperInfo, and the
        // screen closes before any view is set up.
        if (current_index < 0) {
            finish();
            return;
        }

        initViews();

        // Only the top animation of each bar pair carries a listener, so a bar transition is
        // handled once. topLayoutIn ends in IdleAnimationListener, and topLayoutOut ends in
        // BarsOutListener, which brings in the overlay.
        topLayoutIn = AnimationUtils.loadAnimation(getApplication(),
                R.anim.detail_top_in);
        bottomLayoutIn = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.detail_bottom_in);
        topLayoutIn.setAnimationListener(new IdleAnimationListener(previewAnimator));

        topLayoutOut = AnimationUtils.loadAnimation(getApplication(),
                R.anim.detail_top_out);
        bottomLayoutOut = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.detail_bottom_out);
        topLayoutOut.setAnimationListener(new BarsOutListener());

        coverTopIn = AnimationUtils.loadAnimation(getApplication(),
                R.anim.detail_top_in);
        coverBottomIn = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.detail_bottom_in);
        coverTopOut = AnimationUtils.loadAnimation(getApplication(),
                R.anim.detail_top_out);
        coverBottomOut = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.detail_bottom_out);
        // Unlike the bars, both halves of the overlay's out-animation carry a listener; of its
        // in-pair only coverBottomIn does.
        coverTopOut.setAnimationListener(new OutAnimationListener(previewAnimator));
        coverBottomOut.setAnimationListener(new DetailAnimEndListener(previewAnimator));

        coverBottomIn.setAnimationListener(new IdleAnimationListener(previewAnimator));
        initLockPlugin();
        // The adapter is set and the download and bus listeners attached only after all views and
        // animations exist.
        pagerAdapter = new DPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        WallpaperDownloadManager.getInstance().addListener(downloadListener);
        EventBusProvider.attachComponent(this, new DetailEventSubscriber(this));
        // At index 0 no page change happens. So the action labels are set here from the stored
        // lock wallpaper id.
        if (current_index > 0) {
            viewPager.setCurrentItem(current_index);
        } else {
            WallpaperInfo current = getCurrentWallpaperInfo();
            if (current != null) {
                refreshAction(current);
            }
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(title);
        findViewById(R.id.layout_left).setOnClickListener(
                new DetailBackClickListener(this));

        actionViews = new ProgressView[3];
        actionViews[0] = (ProgressView) findViewById(R.id.detail_pre_view);// 预览
        actionViews[1] = (ProgressView) findViewById(R.id.detail_setting_lock_wall);// 设置锁屏
        actionViews[2] = (ProgressView) findViewById(R.id.detail_save_wall);// 保存

        for (int i = 0; i < 3; ++i) {
            actionViews[i].setOnClickListener(itemClickListener);
            // After this the buttons no longer answer to their layout ids in findViewById, so code
            // must reach them through actionViews.
            actionViews[i].setId(i);
        }

        topLayout = findViewById(R.id.top_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        actionLayout = findViewById(R.id.action_layout);

        findViewById(R.id.share).setOnClickListener(
                new ShareClickListener(this));

        pageClickListener = new PageClickListener(this);
        viewPager = (InterceptEventViewPager) findViewById(R.id.view_page);
        viewPager.setPageListener(new DetailPagerListener(this));
    }

    /**
     * Creates the share helper only the first time it is asked for.
     */
    static void ensureShareHelper(DetailActivity activity) {
        if (activity.shareHelper == null) {
            activity.shareHelper = new ShareHelper();
        }
    }

    private void initLockPlugin() {
        coverPluginView = (ImageView) findViewById(R.id.cover_plugin);
        coverPluginView.setImageResource(R.drawable.detail_plugin);

        lockPluginView = (ImageView) findViewById(R.id.lock_plugin);
        lockPluginView.setImageResource(R.drawable.detail_lock_plugin);
        // previewAnimator keeps the lock overlay image as its preview view.
        previewAnimator.previewView = lockPluginView;
    }

    // 顶部和底部栏退出动画
    static void hideTopBottomLayout(DetailActivity activity) {
        // animating blocks overlapping runs. It is cleared through resetAnimating.
        if (!activity.animating) {
            activity.animating = true;
            // BarsOutListener runs when topLayoutOut ends; bottomLayoutOut has no listener.
            activity.topLayout.startAnimation(activity.topLayoutOut);
            activity.bottomLayout.startAnimation(activity.bottomLayoutOut);
        }
    }

    /**
     * Starts the overlay's out-animation when the overlay is visible. It returns true in that case
     * even if a transition is already running, and false when the overlay is hidden, so the caller
     * knows whether the action was used.
     */
    public final boolean hideControls() {
        if (coverPluginView.getVisibility() == View.VISIBLE) {
            if (!animating) {
                animating = true;
                coverPluginView.startAnimation(coverTopOut);
                lockPluginView.startAnimation(coverBottomOut);
            }
            return true;
        }
        return false;
    }

    /**
     * Hides the overlay at once, then slides the bars in; the end of topLayoutIn reaches
     * IdleAnimationListener.
     */
    public final void showControls() {
        lockPluginView.setVisibility(View.GONE);
        coverPluginView.setVisibility(View.GONE);
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        // 启动动画
        topLayout.startAnimation(topLayoutIn);
        bottomLayout.startAnimation(bottomLayoutIn);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only a back key-down while the overlay is up is consumed, closing the preview; every
        // other key, and back while the bars show, gets default handling.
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
        // Pooled views drop their image controllers once the screen is no longer visible; the pool
        // refills as pages are destroyed.
        RecycledPageView.clearPool();
    }

    /**
     * The list request of each intent_source that can be paged on; null for the others (0: a
     * recommend entry, 5: the user's own wallpapers).
     */
    static String listUrl(int source) {
        switch (source) {
            case 1:
                return "http://api.wallpaper.example/index.php?c=apiPaperCate&d=getPaperListByCateId";
            case 2:
                return "http://api.wallpaper.example/index.php?c=apiPaperCate&d=getPaperListByAlbumId";
            case 3:
                return "http://api.example/index.php?c=apiPaperCate&d=getInfoByTime";
            case 4:
                return "http://api.example/index.php?c=apiPaperCate&d=getInfoByChoice";
            default:
                return null;
        }
    }

    // 加载下一页数据
    final void loadMore() {
        // loading is set before the request starts and cleared only in updateWallpaper, so
        // repeated builds of the placeholder start no second request. Example: flag 2, categoryId
        // 7 and pageIndex 3 send page 3 and albumId 7, while flags 3 and 4 send only the page.
        if (!loading && loadMoreEnabled) {
            loading = true;
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("page", pageIndex);
            if (flag == 1) {
                params.put("cateId", categoryId);
            } else if (flag == 2) {
                params.put("albumId", categoryId);
            }
            new WallpaperListTask(currentWallpaperId, listUrl(flag), params).start();
        }
    }

    /**
     * Takes the answer to loadMore: a page of wallpapers, or null when the request failed.
     */
    static void updateWallpaper(DetailActivity activity, Wallpaper wallpaperList) {
        // An answer that arrives after onDestroy finds no list and is dropped.
        if (activity.wallpaperInfos == null) {
            return;
        }
        if (wallpaperList != null) {
            if (wallpaperList.items != null
                    && wallpaperList.items.size() > 0) {
                // Example: with 20 wallpapers and pageIndex 2, an answer of 20 items with more
                // pages leaves 40 wallpapers, pageIndex 3 and the placeholder at position 40.
                activity.wallpaperInfos.addAll(wallpaperList.items);
            }
            if (wallpaperList.pageInfo != null) {
                activity.hasMore = wallpaperList.pageInfo.hasMore();
            } else {
                activity.hasMore = false;
            }
            // Advances even when the page brought no wallpapers, as long as a
            // page came back.
            ++activity.pageIndex;
            activity.loadFailed = false;
        } else {
            // A failed page leaves pageIndex unchanged, so the retry asks for the same page.
            activity.loadFailed = true;
            ToastHelper.showShort(R.string.network_err);
        }
        activity.loading = false;
        // Runs in both cases so the placeholder is rebuilt as a wallpaper, loading or retry page.
        activity.refreshPages();
    }

    /**
     * Because getItemPosition returns POSITION_NONE, this rebuilds every live page, not only the
     * placeholder.
     */
    final void refreshPages() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the labels of the set-lock and save buttons for the wallpaper shown, and asks the
     * download manager to re-send the progress of a download that is still running for it.
     */
    final void refreshAction(WallpaperInfo info) {
        // Progress goes back to 0 before the labels change, so the buttons keep no progress from
        // another wallpaper. The set-lock label compares the stored "screen_lock" id (0 when none)
        // with this picture's id, and the save label asks the database.
        actionViews[1].setProgress(0);
        actionViews[2].setProgress(0);
        actionViews[1].setLabel(WeatherPrefs.getInt("screen_lock", 0) == info.pictureId
                ? R.string.detail_applyed_yes : R.string.detail_applyed_no);
        actionViews[2].setLabel(com.android.lockscreen2345.data.DbQueries.hasWallpaper(info.pictureId)
                ? R.string.detail_downloaded_yes : R.string.detail_downloaded_no);
        WallpaperDownloadManager.getInstance().stopDownload(info, 1);
        WallpaperDownloadManager.getInstance().stopDownload(info, 0);
    }

    /**
     * Asks before the wallpaper becomes the lock screen's; ApplyClickListener applies it.
     */
    final void showApplyDialog(WallpaperInfo info) {
        // A dialog still open is dismissed before it is replaced, so at most one shows.
        if (applyDialog != null) {
            applyDialog.dismiss();
        }
        applyDialog = new CommonDialog(this, (byte) 0);
        applyDialog.setTitle(R.string.detail_set_lock);
        applyDialog.setMessage(R.string.detail_wallpaper_apply_content);
        applyDialog.setCancelButton(R.string.detail_apply_later, new DismissClickListener2(this));
        applyDialog.setOkButton(R.string.detail_apply_now, new ApplyClickListener(this, info), 0);
        applyDialog.show();
    }

    /**
     * Queues the picture as the next lock wallpaper and fetches it; the download manager stores
     * it as "screen_lock" once it is saved, and DetailDownloadListener shows the result.
     */
    final void applyWallpaper(WallpaperInfo info) {
        // The id is stored before the download starts, so it is there whenever the download
        // finishes.
        WeatherPrefs.putInt("screen_lock_next_id", info.pictureId);
        // Download type 1 is for the lock screen and 0 is for saving, as in refreshAction.
        WallpaperDownloadManager.getInstance().startDownload(info, 1);
    }

    /**
     * Saves the picture; DetailDownloadListener shows the progress and the result.
     */
    final void downloadWallpaper(WallpaperInfo info) {
        WallpaperDownloadManager.getInstance().startDownload(info, 0);
    }

    /**
     * Null while the pager is on the placeholder page.
     */
    final WallpaperInfo getCurrentWallpaperInfo() {
        return getWallpaperInfo(viewPager.getCurrentItem());
    }

    /**
     * Returns null instead of throwing for any index outside the list, such as the trailing
     * placeholder; instantiateItem takes null to mean that placeholder.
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
        final DetailActivity activity = DetailActivity.this;

        /**
         * instantiateItem returns the page view itself as the key, so comparing identity is
         * enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public int getCount() {
            // Adds one trailing page as a loading or retry slot. Example: 20 wallpapers, hasMore
            // true and pageIndex 2 give 21 pages, and position 20 is the placeholder.
            int count = wallpaperInfos.size();
            if (hasMore && loadMoreEnabled && pageIndex > 1) {
                ++count;
            }
            return count;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed page goes back to the pool if there is room, and recycle clears it
            // either way.
            container.removeView((View) object);
            if (object != null && object instanceof RecycledPageView) {
                ((RecycledPageView) object).recycle();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged destroys and re-creates all of
            // them.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(final ViewGroup container,
                final int position) {
            // A pooled view comes without a listener or image, since recycle cleared both.
            RecycledPageView imageView = RecycledPageView.obtain();
            final WallpaperInfo wallpaperInfo = getWallpaperInfo(position);
            if (wallpaperInfo != null) {
                ImageLoader.getInstance().display(imageView.image, ImageLoader.createRequest(wallpaperInfo.imageUrl));
                imageView.setOnClickListener(pageClickListener);
                // Each build of a wallpaper page is counted, including the re-creation after
                // refreshPages.
                StatisticUtils.onDetailEvent(wallpaperInfo,
                        "wallpaper_display_count");
            } else {
                // The placeholder shows no image of its own, only the placeholder drawable.
                imageView.image.setController(null);
                // There are three cases: while a request runs, the loading image shows; with no
                // failure yet, it shows too and loadMore starts; after a failed request, the retry
                // image shows with LoadingClickListener as its click handler.
                if (loading || !loadFailed) {
                    imageView.image.getHierarchy().setPlaceholderImage(R.drawable.detail_loading);
                    imageView.setOnClickListener(null);
                    if (!loading) {
                        loadMore();
                    }
                } else {
                    imageView.image.getHierarchy().setPlaceholderImage(R.drawable.detail_refresh);
                    imageView.setOnClickListener(new LoadingClickListener(this));
                }
            }
            container.addView(imageView);
            return imageView;
        }
    }

    /**
     * Pages are pooled in a static singly linked list of at most MAX_POOL_SIZE views, shared by
     * every instance of this screen. obtain pops the head, recycle pushes when there is room,
     * clearPool empties the list, and poolSize tracks its length.
     */
    static final class RecycledPageView extends FrameLayout {
        private RecycledPageView(Context context) {
            super(context);
        }

        static void clearPool() {
            while (recycledHead != null) {
                recycledHead.image.setController(null);
                recycledHead = recycledHead.nextRecycled;
                poolSize--;
            }
        }

        static final int MAX_POOL_SIZE = 3;
        static int poolSize = 0;

        RecycledPageView nextRecycled;
        static RecycledPageView recycledHead;

        final void recycle() {
            if (poolSize < MAX_POOL_SIZE) {
                poolSize++;
                nextRecycled = recycledHead;
                recycledHead = this;
            }
            // The listener and image are cleared even when the pool is full and the view is not
            // kept.
            setOnClickListener(null);
            image.setController(null);
        }

        static RecycledPageView obtain() {
            RecycledPageView recycledPageView = null;
            if (recycledHead != null) {
                recycledPageView = recycledHead;
                recycledHead = recycledHead.nextRecycled;
                // Unlinked so that a view handed out holds no reference into the pool.
                recycledPageView.nextRecycled = null;
                poolSize--;
            }
            if (recycledPageView == null) {
                // Built on the application context because pooled views outlive the activity that
                // used them. A pooled view keeps its image child.
                recycledPageView = new RecycledPageView(SLApplication.getInstance().getAppContext());
                if (recycledPageView.image == null) {
                    recycledPageView.image = new Simple2345DraweeView(
                            SLApplication.getInstance().getAppContext());
                    recycledPageView.image.setId(R.id.image);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                    recycledPageView.addView(recycledPageView.image, params);
                }
            }
            return recycledPageView;
        }

        Simple2345DraweeView image;
    }

    /**
     * AnimationListener with empty bodies; subclasses override what they need.
     */
    static class SimpleAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Bars out: the lock preview comes in over the wallpaper.
     */
    private final class BarsOutListener extends SimpleAnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            // The bars are set GONE after their out-animation so they stay hidden instead of
            // snapping back.
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            coverPluginView.setVisibility(View.VISIBLE);
            lockPluginView.setVisibility(View.VISIBLE);
            coverPluginView.startAnimation(coverTopIn);
            // The end of coverBottomIn reaches IdleAnimationListener.
            lockPluginView.startAnimation(coverBottomIn);
        }
    }

    /**
     * State of the lock preview: 1000 idle (an in-animation of the bars or of the preview ended),
     * 1001 the preview went out (the bars come back), 1002 a plugin's preview view came in.
     */
    final class PreviewAnimator {
        int state = 1000;
        View previewView;

        /**
         * Acts on state: 1000 or 1002 clears animating so a new hide can start, and 1001 brings
         * the bars back.
         */
        final void updateState() {
            switch (state) {
                case 1000:
                case 1002:
                    resetAnimating(DetailActivity.this);
                    break;
                case 1001:
                    // Both halves of the preview end their out-animation; the bars come back once.
                    if (topLayout.getVisibility() != View.VISIBLE) {
                        showControls();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
