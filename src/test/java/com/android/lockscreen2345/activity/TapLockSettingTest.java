package com.android.lockscreen2345.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.ScreenLock;
import com.taltatro.core.engine.lock.manager.LockerDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The tap-lock setting screen brought in from the other version: it starts, and a tap order
 * entered twice comes back as its secure code.
 */
@RunWith(RobolectricTestRunner.class)
public class TapLockSettingTest {

    @Test
    public void tapLockSettingStartsAndReturnsTheTapOrder() {
        SetTapLockActivity activity = Robolectric.buildActivity(SetTapLockActivity.class).setup().get();
        // the four tap areas carry the ids 0 to 3
        activity.findViewById(2).performClick();
        activity.findViewById(0).performClick();
        activity.findViewById(R.id.next).performClick();
        activity.findViewById(2).performClick();
        activity.findViewById(0).performClick();
        View ok = activity.findViewById(R.id.ok);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(10002, shadowOf(activity).getResultCode());
        assertEquals("20", shadowOf(activity).getResultIntent().getStringExtra("secureCode"));
    }

    @Test
    public void aStoredOneTapOrderIsVerified() {
        ScreenLock.ScreenLockInfo tapLock = new ScreenLock.ScreenLockInfo();
        tapLock.setModeId(5);
        LockerDataManager.getInstance().insertPlugin(tapLock);
        tapLock.setSecure(true);
        tapLock.setSecureCode("2");
        LockerDataManager.getInstance().updatePlugin(tapLock);
        try {
            Intent verify = new Intent(RuntimeEnvironment.getApplication(), SetTapLockActivity.class)
                    .putExtra("verify_lock", true);
            SetTapLockActivity activity = Robolectric.buildActivity(SetTapLockActivity.class, verify).setup().get();
            activity.findViewById(2).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(activity.isFinishing());
            assertEquals(10001, shadowOf(activity).getResultCode());
        } finally {
            LockerDataManager.getInstance().deletePlugin(5);
        }
    }
}
