package com.android.lockscreen2345;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltatro.core.net.http.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The start (run by the README's start command, not by `mvn test`): does what the phone does.
 * Robolectric creates the app in its own process (the Application first), the stand-in server
 * comes up on a loopback port and the app's hosts point at it; then the manifest's launcher
 * Activity (or -Dlaunch.activity=.activity.X) starts, -Dlaunch.tap=ID taps that view of it, and
 * -Dlaunch.broadcast=ACTION is sent as the phone would. Each service that the app asks to start is
 * created and started, as the phone does. Prints the views shown (class, id, text) and writes
 * target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    private final Map<String, ServiceController<? extends Service>> services =
            new HashMap<String, ServiceController<? extends Service>>();

    @Test
    public void launch() throws Exception {
        // a phone has its storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StubServer server = new StubServer();
        RequestManager.setServerBase(server.start());
        try {
            Application app = RuntimeEnvironment.getApplication();
            String name = System.getProperty("launch.activity", "");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            if (name.isEmpty()) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
                List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
                name = found.get(0).activityInfo.name;
            } else if (name.startsWith(".")) {
                name = app.getPackageName() + name;
            }
            // tries of the screens behind SplashActivity's signature check begin at them; the
            // check itself stays in force for the launcher
            intent = new Intent(Intent.ACTION_MAIN).setClassName(app, name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle(3);
            startServices(app);

            String tap = System.getProperty("launch.tap", "");
            if (!tap.isEmpty()) {
                activity.findViewById(app.getResources().getIdentifier(tap, "id", app.getPackageName())).performClick();
                idle(1);
                startServices(app);
            }

            String action = System.getProperty("launch.broadcast", "");
            if (!action.isEmpty()) {
                app.sendBroadcast(new Intent(action));
                idle(2);
                startServices(app);
            }

            View shown = activity.getWindow().getDecorView();
            for (View root : windowRoots()) {
                shown = root; // the window added last (the lock screen overlay) is on top
            }
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            }
            System.out.println("== shown: " + activity.getClass().getName());
            print(shown, 0);
            writePng(shown, new File("target/launch.png"));
        } finally {
            server.stop();
        }
    }

    /** As the phone does: creates each service that the app asked to start and hands it the start. */
    private void startServices(Application app) throws Exception {
        Intent asked;
        while ((asked = shadowOf(app).getNextStartedService()) != null) {
            if (asked.getComponent() == null) {
                continue;
            }
            String name = asked.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
                service = Robolectric.buildService(cls, asked).create();
                services.put(name, service);
            }
            service.withIntent(asked).startCommand(0, services.size());
            idle(1);
        }
    }

    private static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<View> windowRoots() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Method getViews = global.getDeclaredMethod("getWindowViews");
        return (List<View>) getViews.invoke(instance);
    }

    private static void print(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getName());
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        } else if (view.getId() != View.NO_ID) {
            line.append(" #").append(view.getId());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(" (hidden)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }

    private static void writePng(View view, File file) throws Exception {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== picture: " + file.getAbsolutePath());
    }
}
