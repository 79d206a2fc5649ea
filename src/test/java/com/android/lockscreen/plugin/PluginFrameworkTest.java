package com.android.lockscreen.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.android.lockscreen.plugin.framework.app.FrameworkFactory;
import com.android.lockscreen.plugin.framework.inf.FrameworkInstance;
import com.taltatro.core.engine.property.PluginAppName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The plugin framework: a theme whose plugin package was never installed into the app's plugin
 * folder gives no bundle (the theme's apply then takes the framework's failure path).
 */
@RunWith(RobolectricTestRunner.class)
public class PluginFrameworkTest {

    @Test
    public void aPackageNeverInstalledGivesNoBundle() {
        FrameworkInstance framework = FrameworkFactory.getInstance().init(RuntimeEnvironment.getApplication());
        framework.reset();
        assertFalse(framework.bindPluginService(new PluginAppName("not_installed.apk")));
        assertNull(framework.getPuginBundle());
    }
}
