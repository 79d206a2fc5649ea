package com.android.lockscreen2345.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import android.view.ViewGroup;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.model.AppInfo;
import com.taltatro.core.net.http.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubserver.StubServer;

/**
 * App-lock tab: launcher apps listed in their section; locking one stores it in AppLockList.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLockTabTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        RequestManager.setServerBase(server.start());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.notes";
        info.activityInfo.name = "com.example.notes.Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.notes";
        info.nonLocalizedLabel = "Notes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(main, info);
    }

    @After
    public void tearDown() {
        RequestManager.setServerBase(null);
        server.stop();
    }

    @Test
    public void listsLauncherAppsAndLocksOne() throws Exception {
        HomeActivity home = HomeTabsTest.startHome(3);
        final AppLockerMainTab tab = (AppLockerMainTab) home.tabFragments[3];
        HomeTabsTest.await(() -> HomeTabsTest.findText(tab.getContentView(), "Notes") != null);
        assertTrue(HomeTabsTest.findText(tab.getContentView(), "其他软件") != null);

        ViewGroup list = (ViewGroup) tab.getContentView().findViewById(R.id.app_list);
        AppInfo notes = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            AppInfo app = AppLockerMainTab.asAppInfo(list.getChildAt(i).findViewById(R.id.app_switcher_container).getTag());
            if (app != null && "com.example.notes".equals(app.packageName)) {
                notes = app;
            }
        }
        tab.lockApp(notes);
        assertEquals("com.example.notes", DbQueries.getAppLockList().get(0).packageName);
    }

    @Test
    public void switchWithoutUsageAccessStaysOffAndAsksForIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        HomeActivity home = HomeTabsTest.startHome(3);
        AppLockerMainTab tab = (AppLockerMainTab) home.tabFragments[3];
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tab.switchContainer.performClick();
        assertFalse(tab.switchImage.isSelected());
        assertTrue(tab.pointDialog.isShowing());
    }
}
