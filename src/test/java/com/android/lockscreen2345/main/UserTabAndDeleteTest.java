package com.android.lockscreen2345.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.activity.DIYActivity;
import com.android.lockscreen2345.activity.ScreenLockDetailActivity;
import com.android.lockscreen2345.app.AppConstants;
import com.android.lockscreen2345.app.AppPaths;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.main.fragment.user.MyLockerFragment;
import com.android.lockscreen2345.main.fragment.user.MyWallpaperFragment;
import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.model.SelectableItem;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.util.CommonUtils;
import com.android.lockscreen2345.util.PluginFileUtils;
import com.taltatro.core.engine.lock.manager.LockerDataManager;
import com.taltatro.core.engine.lock.plugin.PluginMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;

/**
 * "My" tab (local wallpapers page) and the delete screen's guard on the default wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserTabAndDeleteTest {

    @Test
    public void myTabShowsLocalWallpapersWithTheDiyEntry() {
        Wallpaper.WallpaperInfo saved = new Wallpaper.WallpaperInfo();
        saved.pictureId = 941;
        saved.imageUrl = saved.thumbUrl = saved.normalUrl = "asset:/my_default.jpg";
        assertTrue(CommonUtils.saveWallpaper(saved));
        HomeActivity home = HomeTabsTest.startHome(4);
        UserMainTab tab = (UserMainTab) home.tabFragments[4];
        tab.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        MyWallpaperFragment page = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof MyWallpaperFragment) {
                page = (MyWallpaperFragment) f;
            }
        }
        // the DIY entry and the default wallpaper come first
        GridView grid = (GridView) page.getContentView().findViewById(R.id.mGirView);
        assertTrue(grid.getAdapter().getCount() >= 3);
        // "apply" on a saved wallpaper makes it the lock screen's
        int position = -1;
        for (int i = 1; i < grid.getAdapter().getCount(); i++) {
            if (((Wallpaper.WallpaperInfo) grid.getAdapter().getItem(i)).pictureId == 941) {
                position = i;
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.getChildAt(position).findViewById(R.id.btnApply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(941, WeatherPrefs.getInt("screen_lock", -1));
        assertEquals(home.getString(R.string.str_applying),
                ((TextView) grid.getChildAt(position).findViewById(R.id.btnApply)).getText().toString());
        WeatherPrefs.putInt("screen_lock", -1);
        // the title button of the last tab opens the delete screen for this page
        // clicks are debounced against the (Robolectric) clock: let it pass 500 ms first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.localEnterView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DeleteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("manager_type", 0));
    }

    @Test
    public void diyCellOffersTheDiyEditor() {
        HomeActivity home = HomeTabsTest.startHome(4);
        UserMainTab tab = (UserMainTab) home.tabFragments[4];
        tab.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof MyWallpaperFragment) {
                GridView grid = (GridView) ((MyWallpaperFragment) f).getContentView().findViewById(R.id.mGirView);
                grid.performItemClick(grid.getChildAt(0), 0, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.diy).performClick();
        assertEquals(DIYActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteScreenKeepsTheDefaultWallpaper() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeleteActivity.class).putExtra("manager_type", 1);
        DeleteActivity activity = Robolectric.buildActivity(DeleteActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.mGridView);
        assertTrue(grid.getAdapter().getCount() >= 1);
        SelectableItem first = (SelectableItem) grid.getAdapter().getItem(0);
        assertFalse(first.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals(activity.getString(R.string.local_delete_default_wallpaper), toast.getText().toString());
        assertFalse(first.isSelected());
    }

    /**
     * A theme as a finished download leaves it: its zip in the download folder, unpacked into the
     * locker folder, and its row in table_plugin (the ids are the test's own: the app's databases
     * outlive a test).
     */
    static ScreenLock.ScreenLockInfo installTheme(int id, String name) throws Exception {
        File zip = new File(AppPaths.downloadDir, "theme_" + id + ".zip");
        zip.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/data/files/lock_1.zip").toPath(), zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        String dir = AppPaths.lockerDir + "theme_" + id + "/";
        assertTrue(PluginFileUtils.unzipFile(dir, zip.getAbsolutePath()));
        ScreenLock.ScreenLockInfo info = new ScreenLock.ScreenLockInfo();
        info.setModeId(id);
        info.setModeName(name);
        info.setModeZipPath(zip.getAbsolutePath());
        info.setModeAppPath(dir + "lock_1.apk");
        info.setModeLittlePicPath(CommonUtils.toFileUri(dir + "thumb.jpg"));
        info.setPluginAppName("theme_" + id + ".apk");
        LockerDataManager.getInstance().insertPlugin(info);
        return info;
    }

    static int positionOf(GridView grid, int modeId) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            int id = item instanceof SelectableItem ? ((SelectableItem) item).getId() : ((ScreenLock.ScreenLockInfo) item).getModeId();
            if (id == modeId) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void myLockersMarkTheAppliedOneAndFollowTheChange() throws Exception {
        ScreenLock.ScreenLockInfo mine = installTheme(931, "My theme");
        HomeActivity home = HomeTabsTest.startHome(4);
        UserMainTab tab = (UserMainTab) home.tabFragments[4];
        MyLockerFragment page = null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof MyLockerFragment) {
                page = (MyLockerFragment) f;
            }
        }
        GridView grid = (GridView) page.getContentView().findViewById(R.id.mGirView);
        shadowOf(Looper.getMainLooper()).idle();
        int builtIn = positionOf(grid, 0);
        int downloaded = positionOf(grid, 931);
        assertEquals("My theme", ((TextView) grid.getChildAt(downloaded).findViewById(R.id.name)).getText().toString());
        // the built-in theme is the one in use
        assertEquals(View.VISIBLE, grid.getChildAt(builtIn).findViewById(R.id.mark_apply).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(downloaded).findViewById(R.id.mark_apply).getVisibility());

        // another theme applied: the list reloads on the broadcast and marks it
        PluginMode current = LockerDataManager.getInstance().getCurrentPlugin();
        current.setCurrentLocker(false);
        mine.setCurrentLocker(true);
        LockerDataManager.getInstance().replacePlugin(current, mine);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AppConstants.LockTypeActions.lockTypeChangedAction));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, grid.getChildAt(builtIn).findViewById(R.id.mark_apply).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(downloaded).findViewById(R.id.mark_apply).getVisibility());

        // a tap opens the theme's detail, on that theme
        grid.performItemClick(grid.getChildAt(downloaded), downloaded, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ScreenLockDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("fromType", -1));
        assertEquals(downloaded, next.getIntExtra("mCurrentItemIndex", -1));

        mine.setCurrentLocker(false);
        current.setCurrentLocker(true);
        LockerDataManager.getInstance().replacePlugin(mine, current);
    }

    @Test
    public void deleteScreenDeletesADownloadedThemeButNotTheBuiltIn() throws Exception {
        ScreenLock.ScreenLockInfo mine = installTheme(932, "Old theme");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeleteActivity.class).putExtra("manager_type", 16);
        DeleteActivity activity = Robolectric.buildActivity(DeleteActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.mGridView);
        shadowOf(Looper.getMainLooper()).idle();
        int builtIn = positionOf(grid, 0);
        int downloaded = positionOf(grid, 932);

        grid.performItemClick(grid.getChildAt(builtIn), builtIn, 0);
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals(activity.getString(R.string.local_delete_default_locktype), toast.getText().toString());
        assertFalse(((SelectableItem) grid.getAdapter().getItem(builtIn)).isSelected());

        grid.performItemClick(grid.getChildAt(downloaded), downloaded, 0);
        assertTrue(((SelectableItem) grid.getAdapter().getItem(downloaded)).isSelected());
        activity.findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // row and files gone, the list without it; leaving tells the theme lists
        assertFalse(DbQueries.hasPluginMode(932));
        assertFalse(new File(mine.getModeZipPath()).exists());
        assertFalse(new File(mine.getModeAppPath()).getParentFile().exists());
        assertEquals(-1, positionOf(grid, 932));
        activity.finish();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(AppConstants.LockTypeActions.lockTypeChangedAction, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void selectAllDeletesTheDownloadedThemesAndKeepsTheBuiltIn() throws Exception {
        installTheme(933, "Theme to go");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeleteActivity.class).putExtra("manager_type", 16);
        DeleteActivity activity = Robolectric.buildActivity(DeleteActivity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.mGridView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.titleView.performClick();
        assertFalse(((SelectableItem) grid.getAdapter().getItem(positionOf(grid, 0))).isSelected());
        activity.findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DbQueries.hasPluginMode(933));
        assertEquals(-1, positionOf(grid, 933));
        assertTrue(positionOf(grid, 0) >= 0);
        assertTrue(DbQueries.hasPluginMode(0));
    }
}
