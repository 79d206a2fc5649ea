package com.android.lockscreen2345.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.lockscreen.activity.LockScreenActivity;
import com.android.lockscreen2345.lockscreen.view.NineGridAppLockView;
import com.android.lockscreen2345.lockscreen.view.NumberPwdAppLockView;
import com.android.lockscreen2345.view.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/**
 * The app lock shown in front of a locked app (LockerManager.showAppLocker, as the lock service
 * calls it for the app on top).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLockGuardTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LockScreenTest.clearStatic(LockerManager.class, "instance");
        LockerManager.getInstance().init(app);
        LockerManager.getInstance().initGuideManager(app);
    }

    @Test
    public void patternLockRejectsShortAndWrongPatternsAndOpensOnTheRightOne() {
        WeatherPrefs.putString("lock_app_pwd", "[0, 1, 2, 5]");
        WeatherPrefs.putInt("APP_LOCK_ID", 3);
        LockScreenActivity activity = showAppLocker();
        NineGridAppLockView lockView = (NineGridAppLockView) activity.findViewById(R.id.lockscreenNineGridAppLock);
        assertEquals("Mail已经被密码保护", text(lockView, R.id.mainNineGridTitle));
        LockPatternView pattern = (LockPatternView) lockView.findViewById(R.id.nineGridLayout);

        draw(pattern, 0, 1);
        assertEquals(app.getString(R.string.toast_tips_4point), text(lockView, R.id.mainNineGridTips));
        draw(pattern, 0, 3, 6, 7);
        assertEquals(app.getString(R.string.toast_tips_draw_app_pattern_pls), text(lockView, R.id.mainNineGridTips));
        assertFalse(activity.isFinishing());

        draw(pattern, 0, 1, 2, 5);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void numberLockRejectsAWrongPinAndGoesOnTheDismissBroadcast() {
        WeatherPrefs.putString("lockscreen_number_pwd_app", "1234");
        WeatherPrefs.putInt("APP_LOCK_ID", 4);
        LockScreenActivity activity = showAppLocker();
        NumberPwdAppLockView lockView = (NumberPwdAppLockView) activity.findViewById(R.id.lockscreenNumberPwdAppLock);
        assertEquals("Mail已被密码保护", text(lockView, R.id.lock_pwd_title));

        for (int key : new int[] { R.id.five, R.id.six, R.id.seven, R.id.eight }) {
            lockView.findViewById(key).performClick();
        }
        assertEquals(app.getString(R.string.lockscreen_access_numberpwd_wrong), text(lockView, R.id.lock_pwd_tips));
        assertFalse(activity.isFinishing());

        app.sendBroadcast(new Intent("com.lockscreen.app_locker_apply_changed").putExtra("app_locker_apply_changed", 0));
        idle();
        assertTrue(activity.isFinishing());
    }

    private LockScreenActivity showAppLocker() {
        LockerManager.getInstance().showAppLocker("com.example.mail", "Mail");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), intent.getComponent().getClassName());
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Drags through the cells (row * 3 + column) and lifts, as a finger does. */
    private static void draw(LockPatternView view, int... cells) {
        float cell = view.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = (cells[i] % 3) * cell + cell / 2;
            float y = (cells[i] / 3) * cell + cell / 2;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }
}
