/*
 * Drives the lock-screen detail page. It slides the top and bottom panels in and out on tap,
 * scrolls the content back to the top before hiding, and tracks a theme download. The activity
 * builds the controller, then calls setScrollView (setExtraLayout is optional) before showDetail,
 * reset or any tap, since animateDetail reads the scroll view. A tap runs ToggleClickListener,
 * then animateDetail, then SlideAnimationListener, which either finishes at once or hands off to
 * ScrollRunnable; canToggle stays false for that whole run. DownloadCallback unzips a finished
 * download, fills the lock info, stores it and tells the activity.
 */
package com.android.lockscreen2345.helper;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.activity.ScreenLockDetailActivity;
import com.android.lockscreen2345.app.AppPaths;
import com.android.lockscreen2345.event.ActivityEvent;
import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.util.AppUtils;
import com.android.lockscreen2345.util.CommonUtils;
import com.android.lockscreen2345.util.PluginFileUtils;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.DebouncedClickListener;
import com.android.lockscreen2345.view.OvalProgressView;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.download.DownloadError;
import com.taltatro.core.download.DownloadListener;
import com.taltatro.core.download.task.DownloadTask;
import com.taltatro.core.engine.lock.manager.LockerDataManager;

import java.io.File;
import java.lang.ref.WeakReference;

public class DetailLayoutController {
    /**
     * Whether the panels count as shown; starts true and is flipped only by ToggleClickListener.
     */
    boolean expanded = true;
    private final ScreenLockDetailActivity activity;
    /**
     * One listener instance is shared by every view passed to bindClickListener, so all of them
     * toggle the same state.
     */
    private DebouncedClickListener clickListener = new ToggleClickListener(this);
    /**
     * False from the start of a slide until SlideAnimationListener or ScrollRunnable finishes;
     * while false, showDetail does nothing and taps are ignored if the extra layout has children.
     */
    boolean canToggle = true;
    /**
     * Value from AppUtils.getMaxScreenSize(), the base for both panel offsets.
     */
    private final int screenWidth;
    /**
     * A single instance, so one removeCallbacks call in release drops every pending scroll step.
     */
    private final Runnable scrollRunnable = new ScrollRunnable(this);
    /**
     * A quarter of screenWidth, used as the description's minimum height and as the slide
     * distance.
     */
    private final int descMinHeight;
    /**
     * new Handler() binds to the looper of the thread that builds the controller, so scroll steps
     * run on that thread.
     */
    final Handler handler = new Handler();
    FrameLayout extraLayout;
    FrameLayout topLayout;
    RelativeLayout bottomLayout;
    ScrollView scrollView;
    /**
     * top 动画
     */
    Animation showAnimation;
    Animation hideAnimation;
    /**
     * Sum of the step sizes ScrollRunnable has taken in the current scroll-back; set back to 0
     * when it ends.
     */
    double scrollRemaining;
    /**
     * Per-step size, scrollY / 200; ScrollRunnable raises it to at least 1.
     */
    double scrollSpeed;
    /**
     * Scroll offset captured when a slide starts; 0 means hiding needs no scroll-back.
     */
    float scrollY;

    public DetailLayoutController(ScreenLockDetailActivity activity) {
        this.activity = activity;
        this.screenWidth = AppUtils.getMaxScreenSize();
        // Multiplying before dividing keeps integer division simple, e.g. 1080 * 1 / 4 = 270.
        this.descMinHeight = this.screenWidth * 1 / 4;

        this.topLayout = (FrameLayout) activity.findViewById(R.id.top_layout);
        bottomLayout = (RelativeLayout) activity.findViewById(R.id.bottom_layout);
        // setOnClickListener(null) still marks the view clickable, so taps on the bottom panel are
        // consumed instead of reaching views beneath it.
        this.bottomLayout.setOnClickListener(null);
        // Pushes the bottom panel down to three quarters of screenWidth; reset reapplies the same
        // params.
        applyLayoutParams(this.bottomLayout);
        this.bottomLayout.setPadding(0, 0, 0, AppUtils.dipToPx(20.0F));

        final RelativeLayout layoutDesc = (RelativeLayout) activity
                .findViewById(R.id.mFrameDescLayout);
        final RelativeLayout.LayoutParams rlLayoutDesc = (RelativeLayout.LayoutParams) layoutDesc
                .getLayoutParams();
        // One 23dp value serves as the description box's top gap and as its content's side gaps.
        final int margin = AppUtils.dipToPx(23.0F);
        rlLayoutDesc.setMargins(0, margin, 0, 0);

        // 设置 desc 最小高度
        layoutDesc.setMinimumHeight(descMinHeight);

        final LinearLayout layoutDescContent = (LinearLayout) activity
                .findViewById(R.id.layoutDescContent);
        final RelativeLayout.LayoutParams rlLayoutDescContent =
                (RelativeLayout.LayoutParams) layoutDescContent.getLayoutParams();
        rlLayoutDescContent.setMargins(margin, AppUtils.dipToPx(38.0F), margin, 0);
        // Ask for a new layout so the changed margins take effect.
        layoutDescContent.requestLayout();

        // Loaded once and reused for every toggle until release nulls them.
        this.showAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.detail_top_in);
        this.hideAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.detail_top_out);
    }

    /**
     * Removes pending scroll steps and cancels started top animations; after this the animations
     * are null, so showDetail and toggling must not run again.
     */
    public final void release() {
        this.handler.removeCallbacks(this.scrollRunnable);

        if (this.showAnimation.hasStarted()) {
            this.showAnimation.cancel();
        }
        if (this.hideAnimation.hasStarted()) {
            this.hideAnimation.cancel();
        }

        this.showAnimation = null;
        this.hideAnimation = null;
    }

    /**
     * Restores the bottom panel's margin and scrolls the content to the top; setScrollView must
     * have been called first.
     */
    public final void reset() {
        this.applyLayoutParams(this.bottomLayout);
        this.scrollView.scrollTo(0, 0);
    }

    public final void bindClickListener(View view) {
        view.setOnClickListener(this.clickListener);
    }

    /**
     * Starts showing only when no slide is running and the bottom panel is GONE, returning false;
     * otherwise it does nothing and returns true. It leaves expanded unchanged.
     */
    public final boolean showDetail() {
        if (canToggle && this.bottomLayout.getVisibility() == View.GONE) {
            this.topLayout.startAnimation(showAnimation);
            animateDetail(true);
            return false;
        }

        return true;
    }

    /**
     * Starts the 200 ms bottom slide: true slides in from descMinHeight below, false slides out by
     * descMinHeight + 100. It locks toggling and the scroll view and records the scroll offset,
     * e.g. scrollY 300 gives scrollSpeed 1.5.
     */
    final void animateDetail(boolean ovalProgressView) {
        this.canToggle = false;
        scrollView.setEnabled(false);
        scrollY = scrollView.getScrollY();
        scrollSpeed = scrollY / 200.0;

        final Animation lotusAnimation;
        // 显示
        if (ovalProgressView) {
            // The panel is made visible before the slide-in so the animation is drawn from its
            // first frame.
            this.bottomLayout.setVisibility(View.VISIBLE);
            lotusAnimation = new TranslateAnimation(0, 0, descMinHeight, 0);

        } else { // 隐藏
            lotusAnimation = new TranslateAnimation(0, 0, 0, descMinHeight + 100);
        }
        lotusAnimation.setInterpolator(new LinearInterpolator());
        lotusAnimation.setDuration(200);
        // Keep the end position after the animation so the panel does not jump back before its
        // visibility changes.
        lotusAnimation.setFillAfter(true);
        // The listener decides what happens next: finish a show, hide at once, or start the
        // scroll-back.
        lotusAnimation.setAnimationListener(new SlideAnimationListener(this.bottomLayout, ovalProgressView));
        this.bottomLayout.startAnimation(lotusAnimation);
    }

    public final void setExtraLayout(FrameLayout extraLayout) {
        this.extraLayout = extraLayout;
    }

    /**
     * 设置scroll view
     *
     * @param scrollView scroll view
     */
    public final void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Replaces the params with full-size RelativeLayout params whose top margin is three quarters
     * of screenWidth, e.g. 1080 gives 810, which with descMinHeight 270 spans all 1080.
     */
    private void applyLayoutParams(View view) {
        final ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ((RelativeLayout.LayoutParams) lp).topMargin = (screenWidth * 3 / 4);
        view.setLayoutParams(lp);
        view.requestLayout();
    }

    /**
     * Listener for one theme download; it holds the activity weakly so a running download does not
     * keep a closed activity in memory.
     */
    public final static class DownloadCallback extends DownloadListener {
        private OvalProgressView progressView;
        private DownloadTask task;
        private ScreenLock.ScreenLockInfo screenLockInfo;
        private WeakReference<ScreenLockDetailActivity> activityRef;
        /**
         * Position of this lock info in the activity, passed back through setLockInfo.
         */
        private int index;

        public DownloadCallback(ScreenLockDetailActivity activity, DownloadTask task,
                                ScreenLock.ScreenLockInfo screenLockInfo, int index, OvalProgressView progressView) {
            this.activityRef = new WeakReference<>(activity);
            this.task = task;
            this.screenLockInfo = screenLockInfo;
            this.progressView = progressView;
            this.index = index;
        }

        @Override
        public final void onStart() {
            super.onStart();
            // Each run starts the bar at 0.
            this.progressView.setProgress(0);
        }

        @Override
        public final void onProgress(long downloaded, long total) {
            super.onProgress(downloaded, total);
            // Progress is read from the task itself, not from the callback arguments.
            updateProgress();
        }

        @Override
        public final void onError(DownloadError ovalProgressView) {
            super.onError(ovalProgressView);
            if (isViewAlive()) {
                // On failure the progress view returns to its ONLINE state.
                this.progressView.setState(OvalProgressView.State.ONLINE);
            }
        }

        @Override
        public final void onSuccess(Object data) {
            // Derives the folder from the zip name, e.g. .../abc.zip gives zipFileName abc and
            // unzipPath lockerDir + abc/.
            final String sourceZipFilePath = task.getFilePath();
            final File lockerZipFile = new File(sourceZipFilePath);
            final String zipFileName =
                    lockerZipFile.getName().substring(0, lockerZipFile.getName().lastIndexOf("."));
            final String unzipPath =
                    AppPaths.lockerDir + zipFileName
                            + File.separator;

            // This flag gates every later step; false means the archive was not unpacked.
            boolean result = PluginFileUtils
                    .unzipFile(unzipPath, sourceZipFilePath);
            if (result) {
                // set zip path
                this.screenLockInfo.setModeZipPath(sourceZipFilePath);

                // set local file path
                this.screenLockInfo.setModeAppPath(unzipPath + zipFileName + ".apk");
                // The unpacked folder is expected to hold these fixed file names; images are
                // stored as file URIs while the apk path stays a plain path.
                this.screenLockInfo.setModeBigPicPath(CommonUtils.toFileUri(unzipPath + "preview.jpg"));

                this.screenLockInfo.setModeLittlePicPath(CommonUtils.toFileUri(unzipPath + "thumb.jpg"));
                this.screenLockInfo.setPluginAppName(zipFileName + ".apk");

                this.screenLockInfo.setWallpaperPath(CommonUtils.toFileUri(unzipPath + "wallpaper.jpg"));
                this.screenLockInfo.setWallpaperThumbPath(CommonUtils.toFileUri(unzipPath + "wallpaperThumb.jpg"));
            }

            if (result) {
                // A last progress check; at 100% this moves the view to UNAPPLY.
                this.updateProgress();
                // Insert only when no row with this mode id exists, so a repeated download adds no
                // duplicate plugin.
                if (!DbQueries.hasPluginMode(this.screenLockInfo.getModeId())) {
                    LockerDataManager.getInstance().insertPlugin(this.screenLockInfo);
                }

                // Broadcast on the shared bus, tagged with this class name; it is posted even when
                // the activity is gone.
                EventBusProvider.getBus().post(new ActivityEvent(DetailLayoutController.class.getName()));
                final ScreenLockDetailActivity activity = activityRef.get();
                // The filled info goes back to the activity only while it is still alive.
                if (isViewAlive()) {
                    activity.setLockInfo(this.index, this.screenLockInfo);
                }
            } else {
                if (isViewAlive()) {
                    // The toast tells the user the file is damaged and should be downloaded again.
                    ToastHelper.showShort("文件已损坏，请重新下载");
                    this.progressView.setState(OvalProgressView.State.ONLINE);
                }
            }
        }

        /**
         * Updates the bar only while the activity is alive and shows the lock whose download URL
         * matches this task, so progress of another download is ignored. Percent is downloaded /
         * total * 100, truncated, e.g. 512 of 2048 gives 25; 100 or more switches the view to
         * UNAPPLY.
         */
        private void updateProgress() {
            final ScreenLockDetailActivity activity = activityRef.get();
            if (isViewAlive()
                    && activity.getCurrentLockInfo() != null
                    && this.task != null
                    && TextUtils.equals(activity.getCurrentLockInfo().getDownUrl(),
                    task.getUrl())) {
                // A zero or unknown total size skips the update.
                if (this.task.getTotalSize() > 0 && this.task.getDownloadedSize() >= 0) {
                    final int process =
                            (int) (task.getDownloadedSize() * 1f / task.getTotalSize() * 100);
                    if (process >= 0 && process < 100) {
                        this.progressView.setProgress(process);
                    } else {
                        this.progressView.setState(OvalProgressView.State.UNAPPLY);
                    }

                }
            }
        }

        /**
         * True while the activity is still referenced and not finishing and the progress view
         * exists; isDestroyed exists only from API 17, so below that it is not called.
         */
        private boolean isViewAlive() {
            final ScreenLockDetailActivity activity = activityRef.get();
            return activity != null
                    && !activity.isFinishing()
                    && this.progressView != null
                    && (CommonTools.getSdkVersion() < 17 || !activity
                    .isDestroyed());
        }
    }

    /**
     * Runs after each bottom slide; hideOnEnd holds the flag passed to animateDetail, which is
     * true for a show.
     */
    private final class SlideAnimationListener implements Animation.AnimationListener {
        private View view;
        private boolean hideOnEnd;

        public SlideAnimationListener(View view, boolean hideOnEnd) {
            this.view = view;
            this.hideOnEnd = hideOnEnd;
        }

        @Override
        public final void onAnimationStart(Animation animation) {

        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            // A show has finished: allow toggling again and keep the panel visible.
            if (hideOnEnd) {
                canToggle = true;
                this.view.setVisibility(View.VISIBLE);
            } else {
                // A hide with no scroll offset: hide the panel and unlock everything now.
                if (scrollY == 0) {
                    bottomLayout.setVisibility(View.GONE);
                    canToggle = true;
                    scrollView.setEnabled(true);
                } else {
                    // Otherwise ScrollRunnable scrolls the content back up and hides the panel
                    // when it is done.
                    handler.post(scrollRunnable);
                }
            }

        }

        @Override
        public final void onAnimationRepeat(Animation animation) {

        }
    }

}
