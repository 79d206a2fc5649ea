package com.android.lockscreen2345.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.AppConstants;
import com.android.lockscreen2345.app.LockScreenService;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.lockscreen.LockScreenTest;
import com.android.lockscreen2345.lockscreen.LockerManager;
import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.view.CommonDialog;
import com.android.lockscreen2345.view.OvalProgressView;
import com.taltatro.core.engine.lock.manager.LockerDataManager;
import com.taltatro.core.engine.lock.plugin.PluginMode;
import com.taltatro.core.net.http.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import stubtheme.ThemeLockView;

/**
 * The lock theme detail screen, and the launcher picker brought in from the other version.
 */
@RunWith(RobolectricTestRunner.class)
public class LockDetailAndOtherScreensTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        RequestManager.setServerBase(server.start());
        // a phone with its card mounted and room for the download
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
    }

    @After
    public void tearDown() {
        RequestManager.setServerBase(null);
        server.stop();
        // the built-in theme in use again (the app's databases outlive a test)
        PluginMode inUse = LockerDataManager.getInstance().getCurrentPlugin();
        PluginMode builtIn = DbQueries.getAllPluginModes().get(0);
        inUse.setCurrentLocker(false);
        builtIn.setCurrentLocker(true);
        LockerDataManager.getInstance().replacePlugin(inUse, builtIn);
    }

    /** Idles the main looper until cond holds, for at most 10 s. */
    static void await(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", cond.call());
    }

    /** A click after the 500 ms debounce of the (Robolectric) clock. */
    static void click(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The theme list's first page from the stand-in, started as the themes tab starts the detail
     * (pageNo 1, more pages to come), on the first theme.
     */
    private ScreenLockDetailActivity startOnFirstPage() throws Exception {
        final List<ScreenLock> pages = new ArrayList<ScreenLock>();
        com.android.lockscreen2345.event.EventBusProvider.getBus().register(new Object() {
            @SuppressWarnings("unused")
            public void onEvent(ScreenLock result) {
                pages.add(result);
            }
        });
        com.android.lockscreen2345.network.LockApi.loadLock("first-page", 1);
        await(() -> !pages.isEmpty());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenLockDetailActivity.class)
                .putExtra("fromType", 1)
                .putParcelableArrayListExtra("ScreenLockInfos", pages.get(0).items)
                .putExtra("mCurrentItemIndex", 0)
                .putExtra("pageNo", 1)
                .putExtra("hasMorePage", pages.get(0).pageInfo.hasMore());
        return Robolectric.buildActivity(ScreenLockDetailActivity.class, intent).setup().get();
    }

    /** Downloads the shown theme from the stand-in: the button goes from online to "apply". */
    private static void download(final ScreenLockDetailActivity activity) throws Exception {
        assertEquals(OvalProgressView.State.ONLINE, activity.progressView.getState());
        // (the tap's own state, before the main looper hears that the small zip has arrived)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.progressView.performClick();
        assertEquals(OvalProgressView.State.DOWNLOADING, activity.progressView.getState());
        await(() -> activity.progressView.getState() == OvalProgressView.State.UNAPPLY);
        // unpacked, and recorded as an installed theme
        assertTrue(new File(activity.currentLockInfo.getModeAppPath()).isFile());
        assertTrue(new File(android.net.Uri.parse(activity.currentLockInfo.getModeLittlePicPath()).getPath()).isFile());
        assertTrue(DbQueries.hasPluginMode(activity.currentLockInfo.getModeId()));
    }

    /** Taps "apply": the button fills up on its own thread, then a frame at 100 % applies. */
    private static void apply(final ScreenLockDetailActivity activity) throws Exception {
        click(activity.progressView);
        assertEquals(OvalProgressView.State.APPLYING, activity.progressView.getState());
        // frames are drawn until the one at 100 % has applied and the thread has ended (it turns
        // paging back on last)
        await(() -> {
            activity.progressView.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idle();
            return activity.progressView.getState() != OvalProgressView.State.APPLYING
                    && activity.viewPager.isScrollEnabled();
        });
    }

    @Test
    public void pagesLoadsMoreDownloadsAndAppliesTheBuiltInTheme() throws Exception {
        final ScreenLockDetailActivity detail = startOnFirstPage();
        assertEquals(3, detail.lockInfos.size());
        // the last page of the pager waits for the next page of themes
        detail.viewPager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> detail.lockInfos.size() == 4 && !detail.loadingMore);
        assertFalse(detail.hasMorePage);
        assertEquals(detail.lockInfos.get(3).getModeName(), ((TextView) detail.findViewById(R.id.lock_name)).getText().toString());
        detail.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        download(detail);
        ScreenLock.ScreenLockInfo downloaded = detail.currentLockInfo;

        // that theme in use (as its apply leaves it once its code is set), the built-in one
        // applies again
        PluginMode builtIn = LockerDataManager.getInstance().getCurrentPlugin();
        assertEquals(0, builtIn.getModeId());
        builtIn.setCurrentLocker(false);
        downloaded.setCurrentLocker(true);
        LockerDataManager.getInstance().replacePlugin(builtIn, downloaded);
        ArrayList<ScreenLock.ScreenLockInfo> mine = DbQueries.getAllPluginModes();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenLockDetailActivity.class)
                .putExtra("fromType", 0).putParcelableArrayListExtra("ScreenLockInfos", mine).putExtra("mCurrentItemIndex", 0);
        ScreenLockDetailActivity builtInDetail = Robolectric.buildActivity(ScreenLockDetailActivity.class, intent).setup().get();
        assertEquals(0, builtInDetail.currentLockInfo.getModeId());
        assertEquals(OvalProgressView.State.UNAPPLY, builtInDetail.progressView.getState());
        apply(builtInDetail);

        assertEquals(OvalProgressView.State.APPLYED, builtInDetail.progressView.getState());
        assertEquals(0, LockerDataManager.getInstance().getCurrentPlugin().getModeId());
        assertFalse(DbQueries.loadPluginInfo(downloaded).isCurrentLocker());
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(AppConstants.LockTypeActions.lockTypeChangedAction, sent.get(sent.size() - 1).getAction());
        // "now or later": now starts the lock screen
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(dialog.isShowing());
        sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.lockscreen.dolocker", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void anAppliedThemeShowsItsLockViewOnScreenOff() throws Exception {
        ServiceController<LockScreenService> service = LockScreenTest.startLock(RuntimeEnvironment.getApplication());
        ScreenLockDetailActivity detail = startOnFirstPage();
        // (another theme than the other tests download: the app's databases outlive a test)
        detail.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // (the last page asks for the next page of themes, whose answer shows the page again)
        await(() -> detail.lockInfos.size() == 4 && !detail.loadingMore);
        download(detail);
        apply(detail);
        assertEquals(OvalProgressView.State.APPLYED, detail.progressView.getState());
        assertEquals(detail.currentLockInfo.getModeId(), LockerDataManager.getInstance().getCurrentPlugin().getModeId());
        // its bundled wallpaper is in "my wallpapers" at the address of its file
        String wallpaper = DbQueries.getWallpaper(detail.currentLockInfo.getWallpaperId()).wallpaperNormalAbsPath;
        assertEquals(detail.currentLockInfo.getWallpaperPath(), wallpaper);
        assertTrue(new File(android.net.Uri.parse(wallpaper).getPath()).isFile());

        // screen off with the lock switched on: the theme's own lock view shows
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup host = (ViewGroup) LockScreenTest.findInWindows(R.id.fancy_host_view);
        assertEquals(detail.currentLockInfo.getModeName(), ((ThemeLockView) host.getChildAt(1)).name.getText().toString());
        LockerManager.getInstance().dismissLockScreen();
        service.destroy();
    }

    @Test
    public void applyingAThemeLeavesTheOtherThemesFilesAsTheyWere() throws Exception {
        ScreenLockDetailActivity detail = startOnFirstPage();
        download(detail);
        apply(detail);
        // the download folder holds the themes' zips alone; each theme's files are in its own folder
        for (File file : new File(detail.currentLockInfo.getModeZipPath()).getParentFile().listFiles()) {
            assertTrue(file.getName(), file.getName().endsWith(".zip"));
        }
        assertTrue(new File(detail.currentLockInfo.getModeAppPath()).isFile());
    }

    @Test
    public void lockDetailShowsTheThemeAndOffersItsDownload() {
        ScreenLock.ScreenLockInfo info = new ScreenLock.ScreenLockInfo();
        info.setModeId(901);
        info.setModeName("Sample theme");
        info.setAuthor("Sample author");
        info.setSize(120);
        info.setDownUrl("http://api.lockscreen.example/lock/901.zip");
        ArrayList<ScreenLock.ScreenLockInfo> infos = new ArrayList<ScreenLock.ScreenLockInfo>();
        infos.add(info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenLockDetailActivity.class)
                .putParcelableArrayListExtra("ScreenLockInfos", infos)
                .putExtra("mCurrentItemIndex", 0);
        ScreenLockDetailActivity activity = Robolectric.buildActivity(ScreenLockDetailActivity.class, intent).setup().get();
        assertEquals("Sample theme", ((TextView) activity.findViewById(R.id.lock_name)).getText().toString());
        // not installed: the button offers the download
        assertEquals(OvalProgressView.State.ONLINE, activity.progressView.getState());
    }

    @Test
    public void hiddenLockDetailComesBackOnBack() {
        ScreenLock.ScreenLockInfo info = new ScreenLock.ScreenLockInfo();
        info.setModeId(902);
        info.setModeName("Sample theme");
        ArrayList<ScreenLock.ScreenLockInfo> infos = new ArrayList<ScreenLock.ScreenLockInfo>();
        infos.add(info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenLockDetailActivity.class)
                .putParcelableArrayListExtra("ScreenLockInfos", infos);
        ScreenLockDetailActivity activity = Robolectric.buildActivity(ScreenLockDetailActivity.class, intent).setup().get();
        View panel = activity.findViewById(R.id.bottom_layout);

        // a tap on the preview (half a second after the start) slides the panel away
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewGroup) activity.findViewById(R.id.viewpager)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());

        // back brings it back
        activity.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void launcherPickerStarts() {
        SelectLauncherActivity activity = Robolectric.buildActivity(SelectLauncherActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.select_home_lv));
        activity.finish();
    }
}
