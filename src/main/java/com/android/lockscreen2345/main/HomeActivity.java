/*
 * Main screen with five tabs backed by a view pager, a permission tips banner and a check for
 * feedback replies. onCreate builds the tab strip and the pager; getTabFragment creates each tab
 * fragment on first use and caches it in tabFragments, which is saved and restored with the
 * instance state. handleIntent picks the start page from an "index" extra, both on creation and on
 * new intents. showPermissionTips lists missing lock-screen permissions in a center view, and
 * onResume rechecks them once the view exists. A second back press within two seconds closes all
 * activities.
 */
package com.android.lockscreen2345.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.base.TitleBaseActivity;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.event.EventSubscriber;
import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.lockscreen.LockerManager;
import com.android.lockscreen2345.main.widget.InterceptEventViewPager;
import com.android.lockscreen2345.model.HomeTab;
import com.android.lockscreen2345.model.json.StatusInfo;
import com.android.lockscreen2345.network.NewFeedbackChecker;
import com.android.lockscreen2345.util.DeviceUtils;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.TabLayout;
import com.android.lockscreen2345.view.NotificationTipsView;
import com.taltatro.core.views.adapter.ItemListAdapter;
import com.taltatro.core.views.adapter.SectionList;
import com.umeng.update.UmengUpdateAgent;

import java.util.Arrays;
import java.util.HashMap;

public class HomeActivity extends TitleBaseActivity {
    /**
     * Used as the tag of the feedback request and to match its result event.
     */
    static final String className = HomeActivity.class.getName();
    /**
     * Non-null only after the tips were shown once; onResume uses that to decide whether to
     * recheck.
     */
    NotificationTipsView tipsDialog;

    @Override
    protected final boolean showSettingsMenu() {
        return true;
    }

    @Override
    protected final boolean showBackButton() {
        return false;
    }

    /**
     * Collects each missing permission under a fixed key from 0 to 3 with its type name and shows
     * the set in a new tips view. With isUpdate true the previous view is removed first, so a
     * recheck replaces the banner instead of stacking a second one. If nothing is missing, no new
     * view is added.
     */
    private void showPermissionTips(boolean isUpdate) {
        LockerManager l = LockerManager.getInstance();
        HashMap<Integer, String> types = new HashMap<>();
        if (!l.isKeyguardInsecure()) {
            types.put(0, "systemLocker");
        }
        if (!l.checkGuideAvailable()) {
            types.put(1, "notificationAccess");
        }
        if (!l.checkOverlayPermission()) {
            types.put(2, "floating");
        }
        if (!l.checkSecondaryPermission()) {
            types.put(3, "autoStart");
        }
        if (isUpdate && tipsDialog != null) {
            removeCenterView(tipsDialog);
            getCenterContainer().postInvalidate();
        }
        if (types.size() > 0) {
            tipsDialog = new NotificationTipsView(this);
            addCenterView(tipsDialog);
            tipsDialog.show(this, types, new HomeCloseNotificationListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //校验权限
        if (tipsDialog != null) {
            // Permissions may have been granted in system settings while the screen was away, so
            // the banner is rebuilt from a fresh check.
            showPermissionTips(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        View icon = LayoutInflater.from(this).inflate(R.layout.title_icon, null);
        ImageView iconView = (ImageView) icon.findViewById(R.id.icon);
        iconView.setImageResource(R.drawable.icon);
        addLeftView(icon);

        //显示权限的校验对话框
        boolean isClose = WeatherPrefs.getBoolean("closeNotificationTips", false);
        long currentTime = System.currentTimeMillis();
        //超过12小时再重新显示
        long diffTime = currentTime - WeatherPrefs.getLong("mCurrentCloseNotificationTime", currentTime);
        // Tips appear unless the user closed them less than 12 hours (43,200,000 ms) ago. With no
        // stored close time the default is now, so the difference is 0 and only the closed flag
        // counts. A close 13 hours ago gives 46,800,000 ms and shows the tips again.
        if (!isClose || diffTime >= 43200000L) {
            showPermissionTips(false);
        }

        viewPager = (InterceptEventViewPager) findViewById(R.id.view_page);
        viewPager.disableNestedPaging();
        viewPager.setPageListener(new HomePageChangeListener(this));

        ItemListAdapter<HomeTab> tabAdapter = new ItemListAdapter<>();
        SectionList<HomeTab> tabList = new SectionList<>();
        // The order must match the tabIndex constants, because page and tab positions map straight
        // to fragments in getTabFragment.
        tabList.setItems(Arrays.asList(HomeTab.Recommend,
                HomeTab.Locktype, HomeTab.Wallpaper,
                HomeTab.AppLock, HomeTab.My));

        tabAdapter.setSectionList(tabList);
        android.widget.LinearLayout.LayoutParams p = new android.widget.LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );


        p.weight = 1.0f;
        tabAdapter.setHolderFactory(new HomeGridItemFactory(this, p));

        tabLayout = (TabLayout) findViewById(R.id.home_tabs_layout);
        tabLayout.setListener(new HomeTabSelectListener(this));
        tabLayout.setAdapter(tabAdapter);
        tabLayout.setSelectedTab(0);

        // An existing array is kept so that fragments cached earlier are not discarded.
        if (tabFragments == null) {
            tabFragments = new Fragment[tabCount];
        }

        HomePagerAdapter pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // The limit equals the tab count, so the pager keeps all five pages alive instead of
        // recreating them while swiping.
        viewPager.setOffscreenPageLimit(tabCount);
        handleIntent(getIntent());

        //检查是否有新的反馈回复
        if (!checkFeedbackDot()) {
            int feedId = WeatherPrefs.getInt("feedback_id_key", 0);
            if (feedId > 0) {
                // The subscriber is attached before the request is sent, so the result event
                // cannot arrive unseen. It acts only on a status whose detail is this class name
                // and whose code is 200; it then stores 1 as the newest flag and rechecks the dot.
                EventBusProvider.attachComponent(this, new EventSubscriber() {
                    public void onEvent(StatusInfo f) {
                        if (className.equals(f.detail) && f.code == 200) {
                            WeatherPrefs.putInt("feedback_bool_newest_key", 1);
                            checkFeedbackDot();
                        }
                    }
                });
                NewFeedbackChecker.checkNewFeedback(className, feedId);
            }
        }

        // The update check runs only on Wi-Fi, with the config check turned off and no listener,
        // before update starts it.
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.setUpdateListener(null);

        UmengUpdateAgent.update(this);

        //初始化引导管理器
        LockerManager.getInstance().initGuideManager(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * 创建标题栏的本地入口视图
     */
    void initLocalEnterView() {
        // Built once as a 45 dp square. It is placed left of the first view in the right container
        // when that view has a positive id, and against the parent's right edge otherwise.
        if (localEnterView == null) {
            localEnterView = LayoutInflater.from(this).inflate(R.layout.title_local_enter, null);
            localEnterView.setOnClickListener(new UserDeleteClickListener(this));
            View enterView = localEnterView;
            int size = DeviceUtils.dipToPx(45.0F);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            int id = getRightContainer().getChildAt(0).getId();
            if (id > 0) {
                params.addRule(RelativeLayout.LEFT_OF, id);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            enterView.setLayoutParams(params);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each existing fragment is stored under its index as a string key, so
        // onRestoreInstanceState can find it again.
        for (int i = 0; i < tabCount; i++) {
            if (tabFragments[i] != null) {
                getSupportFragmentManager().putFragment(outState, String.valueOf(i), tabFragments[i]);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // A fresh array replaces the one built in onCreate; any slot whose fragment was not
            // saved comes back null, and getTabFragment recreates it.
            tabFragments = new Fragment[tabCount];
            for (int i = 0; i < tabCount; i++) {
                tabFragments[i] = getSupportFragmentManager().getFragment(savedInstanceState, String.valueOf(i));
            }
        }
    }

    InterceptEventViewPager viewPager;
    TabLayout tabLayout;
    Fragment[] tabFragments;
    /**
     * Longest gap, in ms, between two back presses that still exits the app.
     */
    private final long exitInterval = 2000;
    private final int tabCount = 5;
    private long lastBackPressTime = 0;

    private final int tabIndexRecommend = 0;
    private final int tabIndexKeyguard = 1;
    private final int tabIndexWallpaper = 2;
    private final int tabIndexAppLock = 3;
    private final int tabIndexUser = 4;

    View localEnterView;
    int newTagFlag = WeatherPrefs.getInt("new_tag_above_version_2.3", 0);

    /**
     * Returns the cached fragment for position, or creates it with the matching newInstance and
     * caches it, so the pager always gets the same instance per tab. position must be between 0
     * and 4.
     */
    public final Fragment getTabFragment(int position) {
        Fragment fragment;
        if (tabFragments[position] != null) {
            fragment = tabFragments[position];
        } else {
            switch (position) {
                case tabIndexRecommend:
                    fragment = RecommendMainTab.newInstance();
                    tabFragments[tabIndexRecommend] = fragment;
                    break;
                case tabIndexKeyguard:
                    fragment = KeyguardMainTab.newInstance();
                    tabFragments[tabIndexKeyguard] = fragment;
                    break;
                case tabIndexWallpaper:
                    fragment = WallpaperMainTab.newInstance();
                    tabFragments[tabIndexWallpaper] = fragment;
                    break;
                case tabIndexAppLock:
                    fragment = AppLockerMainTab.newInstance();
                    tabFragments[tabIndexAppLock] = fragment;
                    break;
                case tabIndexUser:
                    fragment = UserMainTab.newInstance();
                    tabFragments[tabIndexUser] = fragment;
                    break;
                default:
                    break;
            }
            fragment = tabFragments[position];
        }
        return fragment;
    }

    /**
     * Reads the "index" extra; when it is missing or negative, the recommend tab is selected in
     * both the tab strip and the pager. A null intent keeps index 0 and only moves the pager. The
     * pager jumps without smooth scrolling.
     */
    private void handleIntent(Intent intent) {
        int index = 0;
        if (intent != null) {
            index = intent.getIntExtra("index", -1);
        }
        if (index < 0) {
            index = tabIndexRecommend;
            tabLayout.setSelectedTab(index);
        }
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down back presses are handled here. Example: the first press shows a toast; a
        // second press 1.5 s later exits; a press 2.5 s later shows the toast again and restarts
        // the window.
        if (KeyEvent.ACTION_DOWN == event.getAction()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    long currentBackPressTime = System.currentTimeMillis();
                    if (currentBackPressTime - lastBackPressTime > exitInterval) {
                        lastBackPressTime = currentBackPressTime;
                        ToastHelper.showShort(R.string.home_exit_app);
                    } else {
                        finishAllActivities();
                    }
                    // Back is consumed in both branches, so this down event never reaches the
                    // default back handling.
                    return true;
                default:
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }
}
