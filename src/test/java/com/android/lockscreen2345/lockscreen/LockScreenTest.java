package com.android.lockscreen2345.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lockscreen.plugin.framework.app.FrameworkFactory;
import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.LockScreenService;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.default_locker.DefaultLockerView;
import com.android.lockscreen2345.default_locker.PullDoorView;
import com.android.lockscreen2345.lockscreen.activity.AssistantActivity;
import com.android.lockscreen2345.lockscreen.activity.LockScreenActivity;
import com.android.lockscreen2345.lockscreen.support.PatternBundles;
import com.android.lockscreen2345.lockscreen.support.UnlockCallback;
import com.android.lockscreen2345.util.CommonUtils;
import com.taltatro.core.engine.lock.InterruptMonitor;
import com.taltatro.core.engine.lock.LockMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The lock screen as the phone drives it: broadcasts to the running app and its LockScreenService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockScreenTest {
    private Application app;
    private ServiceController<LockScreenService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        service = startLock(app);
    }

    /** The lock as the app starts it, switched on (ENABLE_LOCK 1), with its LockScreenService. */
    public static ServiceController<LockScreenService> startLock(Application app) throws Exception {
        // The lock's singletons live as long as the process; in this JVM earlier tests made them
        // with an older Application. Give them this one, as SLApplication does at start.
        clearStatic(LockerManager.class, "instance");
        clearStatic(InterruptMonitor.class, "instance");
        clearStatic(UnlockSoundManager.class, "instance");
        clearStatic(FrameworkFactory.class, "instance");
        LockerManager locker = LockerManager.getInstance();
        locker.init(app);
        locker.initGuideManager(app);
        locker.registerLockListener(new UnlockCallback(app));
        WeatherPrefs.putInt("ENABLE_LOCK", 1);
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class).create();
        idle();
        return service;
    }

    @After
    public void tearDown() {
        LockerManager.getInstance().dismissLockScreen();
        idle();
        service.destroy();
    }

    /** 1: screen off shows the built-in theme over everything, with wallpaper and time. */
    @Test
    public void screenOffShowsTheBuiltInTheme() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();

        assertTrue(LockerManager.getInstance().isLockActive());
        View theme = findInWindows(R.id.layout_fancyview);
        assertTrue(theme instanceof DefaultLockerView);
        String time = ((TextView) theme.findViewById(R.id.default_locker_time)).getText().toString();
        assertTrue(time, time.matches("\\d\\d:\\d\\d"));
        assertNotNull(((ImageView) theme.findViewById(R.id.keyguard_wallpaper_image)).getDrawable());
        assertNotNull(nextStartedActivity(AssistantActivity.class));
    }

    /** 2: pulling the door up dismisses the lock; vibration and sound as set. */
    @Test
    public void pullingTheDoorUpUnlocks() throws Exception {
        WeatherPrefs.putInt("enable_unlock_vibrate_value", 1);
        WeatherPrefs.putInt("enable_unlock_music_value", 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();

        pullUp((PullDoorView) findInWindows(R.id.default_locker_door));

        assertFalse(LockerManager.getInstance().isLockActive());
        assertNull(findInWindows(R.id.layout_fancyview));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        SoundPool pool = (SoundPool) readField(UnlockSoundManager.getInstance(), "soundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.unlock));
    }

    /** 2b: a short but fast flick of the door unlocks as well. */
    @Test
    public void aShortFastFlickOfTheDoorUnlocks() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        PullDoorView door = (PullDoorView) findInWindows(R.id.default_locker_door);
        long t = SystemClock.uptimeMillis();
        door.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        // 90 px in 10 ms: under the 100 px a slow pull needs, but 9000 px/s
        door.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_MOVE, 100, 455, 0));
        door.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 410, 0));
        door.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 410, 0));
        settle(door);

        assertFalse(LockerManager.getInstance().isLockActive());
    }

    /** 3: when the overlay cannot be added the engine hands the bundle back; the activity shows the lock. */
    @Test
    public void withoutTheWindowTheLockShowsAsActivity() {
        new UnlockCallback(app).onBundle(PatternBundles.toBundle(new LockMode()));
        Intent intent = nextStartedActivity(LockScreenActivity.class);
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class, intent).setup();
        DefaultLockerView theme = (DefaultLockerView) controller.get().findViewById(R.id.layout_fancyview);
        assertNotNull(theme);

        // screen off, then on, while locked (LockerFactory.startLockScreenActivity)
        controller.newIntent(new Intent(app, LockScreenActivity.class).putExtra("screen_turned_on_off", false));
        assertEquals("NoOpLockCallback", theme.engine.getClass().getSimpleName());
        controller.newIntent(new Intent(app, LockScreenActivity.class).putExtra("screen_turned_on_off", true));
        assertEquals("ActivityLockCallback", theme.engine.getClass().getSimpleName());

        pullUp((PullDoorView) theme.findViewById(R.id.default_locker_door));
        assertTrue(controller.get().isFinishing());
    }

    /** 4: an alarm dismisses the lock; when it is done the lock comes back. */
    @Test
    public void anAlarmDismissesTheLockUntilItIsDone() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(LockerManager.getInstance().isLockActive());

        app.sendBroadcast(new Intent("com.android.deskclock.ALARM_ALERT"));
        idle();
        assertFalse(LockerManager.getInstance().isLockActive());

        app.sendBroadcast(new Intent("com.android.deskclock.ALARM_DONE"));
        idle();
        assertTrue(LockerManager.getInstance().isLockActive());
    }

    /** 5: with the settings switch off (ENABLE_LOCK 0) screen off shows nothing. */
    @Test
    public void switchedOffMeansNoLock() {
        WeatherPrefs.putInt("ENABLE_LOCK", 0);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();

        assertFalse(LockerManager.getInstance().isLockActive());
        assertNull(findInWindows(R.id.layout_fancyview));
    }

    /** 6: the day/night alarm is set for 06:00 or 18:00, and its broadcast changes the wallpaper. */
    @Test
    public void defaultWallpaperFollowsDayAndNight() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertTrue(at.get(Calendar.HOUR_OF_DAY) == 6 || at.get(Calendar.HOUR_OF_DAY) == 18);
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals("com.taltatro.action.time_to_update_default_wallpaper_value",
                shadowOf(alarm.operation).getSavedIntent().getAction());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        idle();
        ImageView wallpaper = (ImageView) findInWindows(R.id.keyguard_wallpaper_image);
        assertTrue(wallpaper.getDrawable() instanceof TransitionDrawable);
    }

    /** 7: a stored lock wallpaper (a cropped picture) shows on the lock instead of the built-in one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storedLockWallpaperShows() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(CommonUtils.saveWallpaperBitmap(Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888)));
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            idle();
            ImageView wallpaper = (ImageView) findInWindows(R.id.keyguard_wallpaper_image);
            assertEquals(36, ((BitmapDrawable) wallpaper.getDrawable()).getBitmap().getWidth());
        } finally {
            WeatherPrefs.putInt("screen_lock", -1);
        }
    }

    private static void pullUp(PullDoorView door) {
        long t = SystemClock.uptimeMillis();
        door.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        door.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        door.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        settle(door);
    }

    /** The door scrolls away frame by frame (computeScroll), then reports that it closed. */
    private static void settle(PullDoorView door) {
        for (int i = 0; i < 10 && door.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            door.computeScroll();
        }
        idle();
    }

    private Intent nextStartedActivity(Class<?> cls) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static void idle() {
        // AsyncTasks (the wallpaper) run on background threads and post back to the main looper
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static View findInWindows(int id) {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Method getViews = global.getDeclaredMethod("getWindowViews");
            for (View root : (List<View>) getViews.invoke(instance)) {
                View found = root.findViewById(id);
                if (found != null && found.isAttachedToWindow()) {
                    return found;
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void clearStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    private static Object readField(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
