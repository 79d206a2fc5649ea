package com.android.lockscreen2345.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.lockscreen2345.main.fragment.wallpaper.SpecialAlbumFragment;
import com.android.lockscreen2345.main.fragment.wallpaper.WellChosenFragment;
import com.android.lockscreen2345.R;
import com.android.lockscreen2345.activity.ScreenLockDetailActivity;
import com.taltatro.core.net.http.RequestManager;
import com.taltatro.core.pullrefresh.OnRefreshListener;
import com.taltatro.core.pullrefresh.Simple2345PullRefreshGridView;
import com.taltatro.core.pullrefresh.Simple2345PullRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Home screen and its online tabs, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTabsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        RequestManager.setServerBase(server.start());
    }

    @After
    public void tearDown() {
        RequestManager.setServerBase(null);
        server.stop();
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

    static HomeActivity startHome(int index) {
        Intent intent = new Intent().putExtra("index", index);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static int itemCount(AbsListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Test
    public void homeShowsFiveTabsTheIndexAndLeavesOnSecondBack() {
        HomeActivity home = startHome(2);
        assertEquals(5, home.tabLayout.getChildCount());
        assertEquals(2, home.viewPager.getCurrentItem());
        assertTrue(home.tabFragments[2] instanceof WallpaperMainTab);
        // the exit check compares wall-clock times: start well past 2 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void recommendTabLoadsBannerAndGroups() throws Exception {
        HomeActivity home = startHome(0);
        final RecommendMainTab tab = (RecommendMainTab) home.tabFragments[0];
        await(() -> tab.listView != null && itemCount(tab.listView) > 2);
        assertEquals(0, tab.adapter.getItemViewType(0));
        assertEquals(1, tab.adapter.getItemViewType(1));
        // a lock item of the first group (its view id is the item type, 1) opens the theme detail
        await(() -> tab.listView.getChildCount() > 1);
        // clicks are debounced against the (Robolectric) clock: let it pass 500 ms first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tab.listView.getChildAt(1).findViewById(1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ScreenLockDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("fromType", 0));
    }

    @Test
    public void keyguardTabPagesByPullUpAndDrawsEveryCell() throws Exception {
        HomeActivity home = startHome(1);
        final KeyguardMainTab tab = (KeyguardMainTab) home.tabFragments[1];
        await(() -> tab.gridView != null && tab.dataManager.isIdle() && itemCount(tab.gridView) > 1);
        // the stand-in serves 4 themes for this device, 3 a page: reaching the end of the grid
        // loads page 2
        await(() -> tab.dataManager.getSectionList().size() == 4);
        assertTrue(tab.dataManager.getSectionList().isLastPage());
        assertEquals(2, tab.dataManager.getSectionList().getPage());
        // every theme's cell loads its picture, and the "no more" footer lies below the last row
        await(() -> {
            for (int i = 0; i < 4; i++) {
                if (!(((ImageView) tab.gridView.getChildAt(i).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
            }
            return true;
        });
        View footer = findText(tab.gridView, "没有更多了");
        assertTrue(((View) footer.getParent()).getTop() >= tab.gridView.getChildAt(3).getBottom());
    }

    @Test
    public void wallpaperTabShowsItsFourPagesAndLoadsTheFirst() throws Exception {
        HomeActivity home = startHome(2);
        final WallpaperMainTab tab = (WallpaperMainTab) home.tabFragments[2];
        assertEquals(4, tab.viewPager.getAdapter().getCount());
        await(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof WellChosenFragment) {
                    GridView grid = ((WellChosenFragment) f).gridView;
                    return grid != null && itemCount(grid) > 1;
                }
            }
            return false;
        });
        // 专题: each album row shows its picture with its name and subtitle inside the row
        tab.viewPager.setCurrentItem(3);
        final ListView[] albums = new ListView[1];
        await(() -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof SpecialAlbumFragment) {
                    albums[0] = ((SpecialAlbumFragment) f).listView;
                    return albums[0] != null && albums[0].getChildCount() > 1 && albums[0].getChildAt(1).findViewById(R.id.title) != null;
                }
            }
            return false;
        });
        ViewGroup row = (ViewGroup) albums[0].getChildAt(1);
        for (int id : new int[] { R.id.image, R.id.title, R.id.content }) {
            View view = row.findViewById(id);
            int[] at = new int[2], rowAt = new int[2];
            view.getLocationInWindow(at);
            row.getLocationInWindow(rowAt);
            assertTrue(view.getHeight() > 0 && at[1] + view.getHeight() <= rowAt[1] + row.getHeight());
        }
        assertFalse(((TextView) row.findViewById(R.id.title)).getText().toString().isEmpty());
    }

    @Test
    public void categoryScreenLoadsItsWallpapers() throws Exception {
        Intent intent = new Intent().putExtra("category_id", 1).putExtra("category_name", "风景");
        final WallpaperOfCategoryActivity activity = Robolectric.buildActivity(WallpaperOfCategoryActivity.class, intent)
                .setup().get();
        await(() -> {
            Simple2345PullRefreshGridView pull = (Simple2345PullRefreshGridView) activity.findViewById(R.id.refreshGirdView);
            return pull != null && itemCount(pull.getGridView()) > 1;
        });
    }

    @Test
    public void failedLoadShowsItsState() throws Exception {
        RequestManager.setServerBase("http://127.0.0.1:1");
        HomeActivity home = startHome(1);
        final KeyguardMainTab tab = (KeyguardMainTab) home.tabFragments[1];
        await(() -> tab.pullRefreshView != null && findText(tab.pullRefreshView, "加载失败，点击重试") != null);
        assertEquals(0, tab.dataManager.getSectionList().size());
        assertEquals(View.VISIBLE, findText(tab.pullRefreshView, "加载失败，点击重试").getVisibility());
    }

    @Test
    public void failedLoadMoreWaitsForTheTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Simple2345PullRefreshListView pull = new Simple2345PullRefreshListView(activity);
        final int[] loads = new int[1];
        pull.setOnRefreshListener(new OnRefreshListener() {
            public void onRefresh() {
            }

            public void onLoadMore() {
                loads[0]++;
            }
        });
        String[] items = new String[40];
        Arrays.fill(items, "item");
        ListView list = pull.getListView();
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        activity.setContentView(pull);
        pull.onLoadComplete(false, false, false);
        list.setSelection(items.length - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads[0]);
        pull.onLoadFailed(null);
        // moving the list at its end after the failure starts no load; the footer waits for a tap
        list.scrollListBy(100);
        assertEquals(1, loads[0]);
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
