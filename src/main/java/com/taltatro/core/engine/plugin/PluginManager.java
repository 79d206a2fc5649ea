/*
 * Loads lock-screen plugin APKs through the plugin framework and hands out their Bundles and
 * Views, keyed by PluginMode id. Lookups check a SparseArray cache first. On a miss,
 * createPluginBundle installs the APK from assets or a file path if it is not yet in the plugin
 * directory, then resets the framework, binds the plugin and takes the framework's bundle.
 * Callbacks hear start, then a result code (0 loaded, 1 no bundle, 2 install failed), then finish.
 * The cache keeps the first Bundle stored for each key.
 */
package com.taltatro.core.engine.plugin;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.SparseArray;
import android.view.View;

import com.android.lockscreen.plugin.framework.app.FrameworkFactory;
import com.android.lockscreen.plugin.framework.inf.Bundle;
import com.android.lockscreen.plugin.framework.inf.FrameworkInstance;
import com.android.lockscreen.plugin.framework.utils.FileUtils;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.lock.plugin.PluginMode;
import com.taltatro.core.engine.property.PluginAppName;
import com.taltatro.sdk.PluginServiceCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Description: 插件管理者
 */
public final class PluginManager {

    /**
     * 上下文对象
     */
    private final Context context;

    /**
     * 插件框架实例
     */
    private FrameworkInstance framework;

    /**
     * 锁屏插件Bundle缓存
     */
    private SparseArray<Bundle> bundleCache;

    /**
     * 构造函数
     *
     * @param context  上下文对象
     */
    public PluginManager(final Context context) {
        this.context = context;
        // The constructor resets this framework right away, as createPluginBundle also does before
        // each bind.
        this.framework = FrameworkFactory.getInstance().init(this.context);
        this.bundleCache = new SparseArray<>();
        this.resetFramework();
    }

    /**
     * 创建锁屏View
     *
     * @param mode     锁屏模式
     * @param callback 插件回调
     * @return 返回指定模式的锁屏插件View对象
     */
    public final View createLockView(final PluginMode mode, final PluginServiceCallback callback) {
        View view = null;

        if (callback != null) {
            // Start fires before any lookup and finish fires on both success and failure, so a
            // non-null callback always sees the pair.
            callback.onPluginServiceStart();
        }

        final int key = mode.getModeId();
        // A cached bundle is reused without touching the framework, so only the first successful
        // request per mode pays for install and bind.
        Bundle bundle = this.getCachedBundle(key);

        if (bundle == null) {
            bundle = this.createPluginBundle(mode, callback);
        }

        if (bundle != null) {
            if (callback != null) {
                callback.onPluginCallback(bundle, 0);
            }

            // The fixed action name asks the plugin for its lock-screen view.
            view = bundle.getPluginView("action_get_locker_mode_view");
            // Does nothing when a bundle is already cached for this key, including when this
            // bundle came from the cache above.
            this.cacheBundle(key, bundle);
        } else {
            if (callback != null) {
                callback.onPluginCallback(null, 1);
            }
        }

        if (callback != null) {
            callback.onPluginServiceFinished();
        }

        return view;
    }

    /**
     * 创建锁屏Bundle
     *
     * @param mode     锁屏模式
     * @param callback 回调函数
     */
    public final void loadPluginBundle(final PluginMode mode, final PluginServiceCallback callback) {
        if (callback != null) {
            callback.onPluginServiceStart();
        }

        final int key = mode.getModeId();

        // Unlike createLockView, this always rebuilds the bundle, even when one is already cached.
        Bundle bundle = this.createPluginBundle(mode, callback);

        if (bundle != null) {
            if (callback != null) {
                callback.onPluginCallback(bundle, 0);
                // The bundle is cached only inside this branch, so with a null callback the loaded
                // bundle is not kept.
                this.cacheBundle(key, bundle);
            }
        } else if (callback != null) {
            callback.onPluginCallback(null, 1);
        }

        if (callback != null) {
            callback.onPluginServiceFinished();
        }
    }

    /**
     * 查指定模式锁屏的View
     *
     * @param mode     锁屏模式
     * @param viewName View名
     * @return 返回指定模式的锁屏插件View对象
     */
    public final View getPluginView(final PluginMode mode, final String viewName) {
        View view = null;
        Bundle bundle = this.getCachedBundle(mode.getModeId());

        if (bundle == null) {
            // Built with no callback, so an install failure reports nothing, and the result is not
            // cached, so each miss rebuilds it.
            bundle = this.createPluginBundle(mode, null);
        }

        if (bundle != null) {
            view = bundle.getPluginView(viewName);
        }

        return view;
    }

    /**
     * 获取缓存的Bundle对象
     *
     * @param key 键值
     * @return 返回缓存Bundle对象
     */
    public final Bundle getCachedBundle(final int key) {
        return bundleCache.get(key);
    }

    /**
     * 缓存Bundle对象
     *
     * @param key    键值
     * @param bundle bundle对象
     */
    private void cacheBundle(final int key, final Bundle bundle) {
        // Ignores null bundles and keeps the first bundle stored for each key.
        if (bundle != null && bundleCache.get(key) == null) {
            this.bundleCache.put(key, bundle);
        }
    }

    /**
     * 创建Bundle对象，未安装时先安装插件
     *
     * @param mode     锁屏模式
     * @param callback 回调函数
     */
    private Bundle createPluginBundle(final PluginMode mode, final PluginServiceCallback callback) {
        Bundle bundle;

        final String apkName = mode.getPluginAppName();
        bundle = null;

        try {
            // The APK is looked up by name in the framework's plugin directory, so an already
            // installed plugin skips the copy.
            boolean exist = new File(FileUtils.getPluginPath(this.context), apkName).exists();
            InputStream inputStream;

            if (!exist) {
                final String pluginApk = mode.getModeAppPath();
                int key = mode.getModeId();
                // Mode id 0 reads the APK from the app's assets; any other id opens it through
                // FileUtils from the mode's path.
                inputStream = this.openPluginStream(pluginApk, key == 0);
                exist = FileUtils.installPlugin(this.context, inputStream, apkName);
            }

            if (exist) {
                // Reset, bind and read happen in this order on the shared framework; the returned
                // bundle is whatever the framework holds after binding apkName.
                this.resetFramework();
                this.framework.bindPluginService(new PluginAppName(apkName));
                return this.framework.getPuginBundle();
            } else {
                if (callback != null) {
                    // Code 2 reports that the APK is neither present nor installed, and
                    // createLockView then also sends code 1 for the null result.
                    callback.onPluginCallback(null, 2);
                }
            }
        }
        catch (Exception e) {
            // Any exception, including one from install or bind, falls through to return null.
            if (AppConfig.debug) {
                DebugLog.error("LockScreenEngine", "PluginManager createPluginObjectFromApk get Exception:" + e.getMessage());
            }
        }

        // Reached only on failure, since success returns from inside the try.
        if (AppConfig.debug) {
            DebugLog.info("LockScreenEngine", "PluginManager createPluginObjectFromApk by apkName :" + apkName + " ---failed...");
        }

        return bundle;
    }

    /**
     * 打开插件流
     *
     * @param apk       插件Apk
     * @param fromAssets 是否从assets中读取
     * @return 返回对应插件流
     */
    private InputStream openPluginStream(String apk, boolean fromAssets) {
        InputStream inputStream;

        if (fromAssets) {
            AssetManager assetManager = this.context.getAssets();
            inputStream = null;

            try {
                inputStream = assetManager.open(apk);
            }
            catch (IOException e) {
                // On IOException the stream stays null and is returned as is.
                e.printStackTrace();
            }

        } else {
            inputStream = FileUtils.getInputStream(apk);
        }

        return inputStream;
    }

    /**
     * 重置插件框架
     */
    private void resetFramework() {
        // Guards against FrameworkFactory.init having returned null.
        if (this.framework != null) {
            this.framework.reset();
        }
    }
}
