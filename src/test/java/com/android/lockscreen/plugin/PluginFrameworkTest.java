package com.android.lockscreen.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.lockscreen.plugin.framework.app.FrameworkFactory;
import com.android.lockscreen.plugin.framework.inf.FrameworkInstance;
import com.android.lockscreen.plugin.framework.utils.FileUtils;
import com.taltatro.core.engine.property.PluginAppName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipFile;

/**
 * The plugin framework: a theme's plugin package is installed into the app's plugin folder; one
 * that can't be loaded (no plugin runs here) or that was never installed gives no bundle.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginFrameworkTest {

    @Test
    public void installsThePackageAndAnUnloadableOneGivesNoBundle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FrameworkInstance framework = FrameworkFactory.getInstance().init(app);

        // the theme zip the stand-in serves holds the plugin package
        try (ZipFile zip = new ZipFile("stubs/server/data/files/lock_1.zip")) {
            InputStream in = zip.getInputStream(zip.getEntry("lock_1.apk"));
            assertTrue(FileUtils.installPlugin(app, in, "lock_1.apk"));
        }
        assertTrue(new File(app.getDir("plugins", 0), "lock_1.apk").isFile());

        framework.reset();
        assertFalse(framework.bindPluginService(new PluginAppName("lock_1.apk")));
        assertNull(framework.getPuginBundle());

        framework.reset();
        assertFalse(framework.bindPluginService(new PluginAppName("not_installed.apk")));
        assertNull(framework.getPuginBundle());
    }
}
