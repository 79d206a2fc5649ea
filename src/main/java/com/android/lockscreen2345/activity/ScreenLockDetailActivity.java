/*
 * Shows lock-screen themes in a swipeable pager and lets the user download or apply the one on
 * screen. The starting list, index and paging state come from the launching intent. The adapter
 * asks for more items through the PageStateListener methods: load() requests the next page tagged
 * with CLASS_NAME, and the event subscriber registered in onCreate appends the result or records
 * the failure, then rebinds the adapter and redraws the current page. showPage turns the selected
 * index into currentLockInfo and sets the button and text fields, and the apply and download
 * methods act on that field. Applying either calls applyLockScreen at once or waits for a plugin
 * callback; applyLockScreen then swaps the active plugin, wallpaper and lock switch and broadcasts
 * the change.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.lockscreen.plugin.framework.inf.ViewCallbackService;
import com.android.lockscreen2345.R;
import com.android.lockscreen2345.adapter.ScreenLockDetailAdapter;
import com.android.lockscreen2345.network.LockApi;
import com.android.lockscreen2345.app.AppConstants;
import com.android.lockscreen2345.app.AppPaths;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.base.BaseActivity;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.event.EventSubscriber;
import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.event.ToastEvent;
import com.android.lockscreen2345.helper.DetailLayoutController;
import com.android.lockscreen2345.lockscreen.LockerManager;
import com.android.lockscreen2345.main.widget.InterceptEventViewPager;
import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.model.ScreenLock.ScreenLockInfo;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.util.CommonUtils;
import com.android.lockscreen2345.util.DeviceUtils;
import com.android.lockscreen2345.util.FileChecker;
import com.android.lockscreen2345.util.PluginFileUtils;
import com.android.lockscreen2345.util.FileUtils2;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.CommonDialog;
import com.android.lockscreen2345.view.DebouncedClickListener;
import com.android.lockscreen2345.view.OvalProgressView;
import com.android.lockscreen2345.view.PageSwipeListener;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.engine.lock.manager.LockerDataManager;
import com.taltatro.core.engine.lock.plugin.PluginMode;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.network.download.CacheDirectoryManager;
import com.taltatro.core.download.task.DownloadTask;
import com.taltatro.sdk.ResetView;

import java.util.ArrayList;

public class ScreenLockDetailActivity extends BaseActivity implements ScreenLockDetailAdapter.PageStateListener {
    /**
     * Overlay container for a theme's own view; back is refused while it has children, and it is
     * handed to the reset view's callback data and to viewHelper.
     */
    FrameLayout lockContainer;
    /** 显示当前锁屏的重置控件 */
    private FrameLayout secureViewContainer;
    /**
     * Items the pager shows; load results are appended here and setLockInfo replaces single
     * entries under a lock on this list.
     */
    ArrayList<ScreenLockInfo> lockInfos;
    /**
     * Set by showPage, and null when the page index lies past the loaded items (the loading slot).
     */
    ScreenLockInfo currentLockInfo;
    OvalProgressView progressView;
    InterceptEventViewPager viewPager;
    ScreenLockDetailAdapter adapter;
    CommonDialog applyDialog;
    /**
     * 部分控件和状态的管理者
     */
    DetailLayoutController viewHelper;
    int currentItemIndex = 0;
    static final String CLASS_NAME = ScreenLockDetailActivity.class.getName();
    private int fromType = 1;
    private TextView nameView, authorView, descView;
    private ScrollView scrollView;
    /* 下列变量是为了让viewpager能加载更多*/
    int pageNo = 1;
    boolean hasMorePage = false;
    /**
     * loadingMore spans from load() to its result or failure event; loadFailed is set on failure
     * and cleared by prepareRetry or the next success.
     */
    boolean loadingMore = false, loadFailed = false;
    /**
     * Becomes false when showPage lands on a page with no item, so the next showPage that finds an
     * item binds its image into the adapter's placeholder view.
     */
    private boolean detailBound = true;
    Runnable delayedTask = new ProgressRunnable(
            ScreenLockDetailActivity.this);

   /**
    * Replaces the entry at index, doing nothing when the activity is finishing or destroyed or the
    * list is empty; && binds tighter than ||, so isDestroyed is only called on API 17 and up.
    */
   public final void setLockInfo(int index, ScreenLockInfo location) {
       if(isFinishing() || CommonTools.getSdkVersion() >= 17 && isDestroyed()){
           return;
       }
        if (lockInfos != null && lockInfos.size() > 0) {
            synchronized (lockInfos) {
                lockInfos.set(index, location);
            }
        }
    }
   public final ScreenLockInfo getCurrentLockInfo(){
	   return currentLockInfo;
   }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockInfos = new ArrayList<ScreenLockInfo>();
        /**
         * 可能是从别的页面获得的一组数据
         */
        Intent preIntent = getIntent();
        // Replaces the empty list made just above with the caller's list.
        lockInfos = preIntent.getParcelableArrayListExtra("ScreenLockInfos");
        currentItemIndex = preIntent.getIntExtra("mCurrentItemIndex", 0);
        hasMorePage = preIntent.getBooleanExtra("hasMorePage", false);
        pageNo = preIntent.getIntExtra("pageNo", 1);
        // The caller passes the page it last loaded; for example, page 1 with more pages means
        // load() will ask for page 2.
        if (hasMorePage) {
            pageNo++;
        }
        fromType = preIntent.getIntExtra("fromType", 1);
        setContentView(R.layout.activity_screenlock_detail);
        viewHelper = new DetailLayoutController(this);
        CommonUtils.hideStatusBar(this);
        /**
         * 获得各种控件
         */
        scrollView = (ScrollView) findViewById(R.id.mScrollView);
        secureViewContainer = (FrameLayout) findViewById(R.id.pluginSecureViewIcon);
        progressView = (OvalProgressView) findViewById(R.id.statebtn);
        nameView = (TextView) findViewById(R.id.lock_name);
        authorView = (TextView) findViewById(R.id.lock_author);
        descView = (TextView) findViewById(R.id.lock_desc);
        lockContainer = (FrameLayout) findViewById(R.id.lockContainer);
        viewHelper.setScrollView(scrollView);
        viewHelper.setExtraLayout(lockContainer);
        viewPager = (InterceptEventViewPager) findViewById(R.id.viewpager);
        // The pager's height is pinned to the preview height, and its width fills the parent.
        final int screenHeight = DeviceUtils.getPreviewHeight();
		android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight);
		viewPager.setLayoutParams(lp);
        adapter = new ScreenLockDetailAdapter(fromType, viewHelper);
        adapter.setStateListener(this );
        viewPager.setAdapter(adapter);
        // Items are set before setCurrentItem so that the start index exists in the adapter.
        adapter.setItems(lockInfos, hasMorePage, pageNo);
        viewPager.setCurrentItem(currentItemIndex);
        // Fills the text fields and button state for the start page.
        showPage(currentItemIndex);
        findViewById(R.id.back).setOnClickListener(clickListener);
        progressView.setOnClickListener(clickListener);
        viewPager.setPageListener(pageChangeListener);
        progressView.setListener(progressListener);
        lockContainer.setOnTouchListener(touchListener);
        // Only events tagged with CLASS_NAME are handled, which are the results of this activity's
        // own LockApi.loadLock calls.
        EventBusProvider.attachComponent(this,
                new EventSubscriber() {

                    public void onEvent(ScreenLock result) {
                        if (result.tag.equals(CLASS_NAME)) {
                            if (result.items != null && result.items.size() > 0) {
                                // A success adds the new items, takes hasMorePage from pageInfo
                                // (false when it is missing) and moves pageNo on by one, then
                                // redraws the current page so a loading placeholder gets real
                                // data.
                                lockInfos.addAll(result.items);
                            }
                            if (result.pageInfo != null) {
                                hasMorePage = result.pageInfo.hasMore();
                            } else {
                                hasMorePage = false;
                            }
                            pageNo++;
                            loadFailed = false;
                            loadingMore = false;
                            adapter.setItems(lockInfos, hasMorePage, pageNo);
                            showPage(viewPager.getCurrentItem());
                        }
                    }

                    public void onEvent(ExceptionEvent e) {
                        try {
                            if (e.request.getConfig().getTag().equals(CLASS_NAME)) {
	                            loadFailed = true;
								// The network toast only shows while the user sits on the last
								// adapter slot; for example, with 11 slots, that is item 10. Any
								// exception while reading the request's tag is caught and ignored.
								if (viewPager.getCurrentItem() == adapter.getCount() - 1) {
									ToastHelper.showLong(R.string.network_err);
								}
	                            loadingMore = false;
								adapter.setItems(lockInfos, hasMorePage, pageNo);
								showPage(viewPager.getCurrentItem());
							}
                        } catch (Exception exeception) {
                        }
                    }

                    public void onEvent(ToastEvent toastEvent) {
                        // Only toasts tagged with this class and with a non-empty message are
                        // shown.
                        if (toastEvent != null && toastEvent.tag.equals(CLASS_NAME) && !TextUtils.isEmpty(toastEvent.message))
                            ToastHelper.showShort(toastEvent.message);
                    }

                });
    }



    /**
     * An index the list cannot serve makes the lookup throw, which is caught; currentLockInfo is
     * then null and the page shows loading texts.
     */
    void showPage(int index) {
        currentItemIndex = index;
        try{
        	currentLockInfo = lockInfos.get(currentItemIndex);
        }catch (Exception e) {
			currentLockInfo = null;
			e.printStackTrace();
		}
        if(currentLockInfo == null){
        	//showPage 只有在设置完LockInfos以后才会被调用.这里应该是没事的
        	nameView.setText(R.string.detail_loading);
        	authorView.setText(R.string.detail_loading);
        	descView.setText(R.string.detail_loading);
        	detailBound = false;
        	return;
        }else{
            // A theme already in the database is reloaded from it and written back into the list,
            // and the button shows applied or not. Otherwise the reset view is cleared and the
            // button follows any running download task for the same URL.
            if(DbQueries.hasPluginMode(currentLockInfo.getModeId())) {
            	currentLockInfo = DbQueries.loadPluginInfo(currentLockInfo);
            	setLockInfo(currentItemIndex, currentLockInfo);
            	if (currentLockInfo.isCurrentLocker()) {
        			progressView.setState(OvalProgressView.State.APPLYED);
        		} else {
        			progressView.setState(OvalProgressView.State.UNAPPLY);
        		}
            	refreshResetView();
            }else {
            	secureViewContainer.removeAllViews();
    		DownloadTask task = CacheDirectoryManager.getInstance().findTask(currentLockInfo.getDownUrl());
    		if (task != null) {
    			progressView.setState(OvalProgressView.State.DOWNLOADING);
    			// The new callback replaces the task's listener, so progress goes to this page's
    			// button and index.
    			DetailLayoutController.DownloadCallback listener = new DetailLayoutController.DownloadCallback(this, task, currentLockInfo, currentItemIndex, progressView);
    			task.setListener(listener);
    		} else {
    			progressView.setState(OvalProgressView.State.ONLINE);
    		}
            }
    		if (detailBound == false) {
    			adapter.bindImage(adapter.getPlaceholderView(), currentLockInfo);
    			detailBound = true;
    		}
            nameView.setText(currentLockInfo.getModeName());
            final String author = currentLockInfo.getAuthor();
            final int size = currentLockInfo.getSize();
            // A missing author falls back to the default author string; a size of 0 or less shows
            // " - - " instead of a number. For example, author empty and size 0 gives the default
            // author with " - - ".
            if (TextUtils.isEmpty(author)) {
                final String defaultAuthor = getResources().getString(R.string.detail_default_author);
                authorView.setText(size <= 0 ? String.format(getResources().getString(R.string.detail_author_size),
                        defaultAuthor, " - - ") : String.format(getResources().getString(R.string.detail_author_size),
                        defaultAuthor, size + ""));
            } else {
                authorView.setText(size <= 0 ? String.format(getResources().getString(R.string.detail_author_size),
                        author, " - - ") : String.format(getResources().getString(R.string.detail_author_size), author, size + ""));
            }
            descView.setText(currentLockInfo.getDesc());
        }
    }
    
    final private DebouncedClickListener clickListener = new ScreenLockDetailClickListener(this);
    private final PageSwipeListener pageChangeListener = new ScreenLockDetailPageListener(this);
	private final OvalProgressView.OnApplyingListener progressListener = new DetailApplyListener(
			this);


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is read: 0 resets the button to unapplied, 10002 applies the current
        // theme, and other codes do nothing.
        switch (resultCode) {
            case 0: {
                progressView.setState(OvalProgressView.State.UNAPPLY);
                break;
            }
            case 10002: {
                applyLockScreen();
                break;
            }
        }
    }

    /**
     * The reset view is always cleared first. It is rebuilt only for the active theme when the
     * theme is secure or getRequestConfig is false, and only if LockerManager returns a ResetView.
     * Its callback data carries a ScreenLockCallback, lockContainer and the theme's secure code.
     */
    final void refreshResetView(){
        secureViewContainer.removeAllViews();
        if(currentLockInfo.isCurrentLocker()
                && (currentLockInfo.isSecure() || !currentLockInfo.getRequestConfig())){
        	View resetView = LockerManager.getInstance().getLockView(currentLockInfo, "action_get_locker_reset_view");
			if (resetView != null && resetView instanceof ResetView) {
				ResetView view = (ResetView) resetView;
				String secureCode = currentLockInfo.getSecureCode();
				ViewCallbackService.ViewCallbackData data = new ViewCallbackService.ViewCallbackData(
						new ScreenLockCallback(this), lockContainer);
				data.setSecureCode(secureCode);
				view.setViewCallbackData(data);
				secureViewContainer.addView(resetView);
				secureViewContainer.setVisibility(View.VISIBLE);
			}
        }
    }

    /**
     * 检查当前锁屏能否应用,通过后交给LockerManager应用
     */
    final void applyCurrentLock() {
        // Checks run in order: no theme resets the button; mode id 0 applies without any file
        // checks; a theme that needs a higher app version code than this one is rejected; anything
        // else is unzipped, validated and then handed to LockerManager.
        if (currentLockInfo == null) {
            if (AppConfig.DEBUG) {
                DebugLog.error("ScreenDetailActivity", "mCurrentScreenLockInfo Object is null...");
            }
            progressView.setState(OvalProgressView.State.UNAPPLY);
        } else if (currentLockInfo.getModeId() == 0) {
            applyLockScreen();
        } else if (currentLockInfo.getSupportSDKVersion() > CommonTools.getVersionCode()) {
            ToastHelper.showShort(R.string.detail_apply_fail);
            progressView.setState(OvalProgressView.State.UNAPPLY);
        } else {
            // Lays the theme's files out again from its zip in its own folder, where the download
            // unpacked them and its plugin package path points; other themes' files stay as they are.
            PluginFileUtils.unzipFile(new java.io.File(currentLockInfo.getModeAppPath()).getParent(),
                    currentLockInfo.getModeZipPath());
            // The zip is validated after unpacking, so an invalid file has already been unpacked
            // when the error toast shows.
            if (!FileChecker.isValid(currentLockInfo.getModeZipPath())) {
                ToastHelper.showShort(R.string.detail_apply_fileerror);
                progressView.setState(OvalProgressView.State.UNAPPLY);
            } else {
                // The result arrives through LockPluginCallback.
                LockerManager.getInstance().registerPluginCallback(currentLockInfo, new LockPluginCallback(this));
            }
        }
    }

    public final void applyLockScreen() {
        // Nothing happens without a current theme; the button shows applied before any of the
        // steps below.
        if (currentLockInfo != null) {
   			progressView.setState(OvalProgressView.State.APPLYED);
                currentLockInfo.setCurrentLocker(true);
                // The previous plugin loses its current flag, is marked for first init and, if
                // secure, gets its secure code emptied; then both plugins go to replacePlugin.
                PluginMode oldLocker = LockerDataManager.getInstance().getCurrentPlugin();
                oldLocker.setCurrentLocker(false);
                oldLocker.setFirstInit(true);
                if (oldLocker.isSecure()) {
                    oldLocker.setSecureCode("");
                }
                currentLockInfo.setCurrentLocker(true);
                currentLockInfo.setFirstInit(true);
                LockerDataManager.getInstance().replacePlugin(oldLocker, currentLockInfo);
                // Applying a theme also turns the lock switch on when it is off.
                if(WeatherPrefs.getInt("ENABLE_LOCK", 1) == 0){
                    WeatherPrefs.putInt("ENABLE_LOCK", 1);
                }
                refreshResetView();
                // The wallpaper is saved only when both local paths are set; originalUrl and
                // smallUrl both get the local wallpaper path, and previewUrl gets the local
                // thumbnail path.
                if(!TextUtils.isEmpty(currentLockInfo.getWallpaperPath())
                        && !TextUtils.isEmpty(currentLockInfo.getWallpaperThumbPath())){
                    Wallpaper.WallpaperInfo oldWallpaper = new Wallpaper.WallpaperInfo();
                    oldWallpaper.normalUrl = currentLockInfo.getOriUrl();
                    oldWallpaper.thumbUrl = currentLockInfo.getThumbUrl();
                    oldWallpaper.imageUrl = currentLockInfo.getPreviewUrl();
                    oldWallpaper.pictureId = currentLockInfo.getWallpaperId();
                    oldWallpaper.originalUrl = oldWallpaper.smallUrl = currentLockInfo.getWallpaperPath();
                    oldWallpaper.previewUrl = currentLockInfo.getWallpaperThumbPath();
                    CommonUtils.saveWallpaper(oldWallpaper);
                    StatisticUtils.doEvent(String.valueOf(currentLockInfo.getModeId()), "wallpaper_locktype_changed");
                }
                Intent intent=new Intent();
                intent.setAction(AppConstants.LockTypeActions.lockTypeChangedAction);
                sendBroadcast(intent);
                // The dialog is built once and shown again on later applies.
                if(applyDialog == null){
					applyDialog = new CommonDialog(this, (byte) 0);
					applyDialog.setTitle(R.string.detail_apply_title);
					applyDialog.setMessage(R.string.detail_apply_content);
					applyDialog.setCancelButton(R.string.detail_apply_later, new DismissClickListener(this));
					applyDialog.setOkButton(R.string.detail_apply_now, new DismissAndOpenClickListener(this), 0);
				}
                applyDialog.show();
        }
    }

    /**
     * 删除旧文件后重新下载当前锁屏
     */
    final void downloadCurrentLock() {
        // Without a current theme only a toast is shown.
        if (currentLockInfo == null) {
            ToastHelper.showLong(R.string.detail_downloaded_infonull);
        } else {
            // The task's file name is the last URL segment; for example, ".../abc.zip" gives
            // "abc.zip".
            DownloadTask task = new DownloadTask(currentLockInfo.getDownUrl()
                    .substring(currentLockInfo.getDownUrl().lastIndexOf("/") + 1), currentLockInfo.getDownUrl());
            String savePath = task.getFilePath();
            String fileName = task.getFileName();
            FileUtils2.deleteRecursively(savePath);
            // The unpacked folder is named by the file name up to its first dot, so "abc.zip"
            // removes lockerDir + "abc"; a name without a dot makes substring throw.
            FileUtils2.deleteRecursively(AppPaths.lockerDir + fileName.substring(0, fileName.indexOf(".")));
            // The callback gets this page's index and button, so progress and the finished item
            // land in the right place.
            task.setListener(new DetailLayoutController.DownloadCallback(this, task, currentLockInfo, currentItemIndex, progressView));
            task.start();
        }
    }
    private View.OnTouchListener touchListener = new ContainerTouchListener(this);


    @Override
    public void onBackPressed() {
        // Back is consumed, doing nothing, unless no overlay view is shown, the pager is idle and
        // viewHelper.showDetail() returns true.
        if (lockContainer.getChildCount() <= 0 && viewPager.isScrollIdle() && viewHelper.showDetail()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // viewHelper is released and nulled after super.onDestroy.
        viewHelper.release();
        viewHelper = null;
    }

	@Override
	public final boolean isLoading() {
		// Read by the adapter to decide whether a load is already running.
		return loadingMore;
	}

	@Override
	public final boolean isFailed() {
		return loadFailed;
	}

	@Override
	public final void prepareRetry() {
		// Clears only the failure flag; the adapter is expected to call load() to try again.
		loadFailed = false;
	}

	@Override
	public final void load() {
		// Marks a load as running before the request; its outcome comes back through the
		// CLASS_NAME-tagged events handled in onCreate.
		loadingMore = true;
		LockApi.loadLock(CLASS_NAME, pageNo);
	}
}
