package com.android.lockscreen2345.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.main.fragment.user.MyWallpaperFragment;
import com.android.lockscreen2345.model.SelectableItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * "My" tab (local wallpapers page) and the delete screen's guard on the default wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserTabAndDeleteTest {

    @Test
    public void myTabShowsLocalWallpapersWithTheDiyEntry() {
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
        assertTrue(grid.getAdapter().getCount() >= 2);
        // the title button of the last tab opens the delete screen for this page
        // clicks are debounced against the (Robolectric) clock: let it pass 500 ms first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.localEnterView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DeleteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("manager_type", 0));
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
}
