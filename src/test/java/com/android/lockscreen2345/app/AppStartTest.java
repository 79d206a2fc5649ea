package com.android.lockscreen2345.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.lockscreen2345.activity.SplashActivity;
import com.android.lockscreen2345.view.MessageDialog;
import com.taltatro.core.engine.lock.manager.LockerDataManager;
import com.taltatro.core.storage.cache.CacheDirectoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/**
 * The program's start: the Application in its own process, the boot broadcast, the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationSetsUpAndStartsTheLockService() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SLApplication);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());
        // plugin.db holds the built-in theme as the current one; the download cache folder is set
        assertEquals(0, LockerDataManager.getInstance().getCurrentPlugin().getModeId());
        assertNotNull(CacheDirectoryManager.getInstance().getCacheDirectory());
    }

    @Test
    public void bootCompletedStartsTheLockServiceAsABoot() {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) {
            // the start by the Application itself
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("com.taltatro.action.boot_completed", -1));
    }

    @Test
    public void launcherStopsAtTheSignatureCheck() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // this build is not signed with the maker's key: the error dialog shows, nothing opens
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // back closes the dialog and, with it, the screen that showed it
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
