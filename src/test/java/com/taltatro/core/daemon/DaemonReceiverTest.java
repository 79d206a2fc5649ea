package com.taltatro.core.daemon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The broadcast the app sends at start reaches the manifest's DaemonReceiver, which installs the
 * daemon (the native stand-in) once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaemonReceiverTest {

    @Test
    public void installBroadcastInstallsTheDaemon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.i2345.lockscreen.install_daemeon.receiver"));
        shadowOf(Looper.getMainLooper()).idle();

        for (int i = 0; i < 50 && !DaemonReceiver.isDaemonInstalled(); i++) {
            Thread.sleep(20);
        }
        assertTrue(DaemonReceiver.isDaemonInstalled());
    }
}
