/*
 * Builds a Context for a plugin APK so that resources, assets, theme and classes resolve against
 * the APK instead of the host. The constructor reads the package info and creates an AssetManager
 * for the APK path by reflection. It wraps that in Resources using the host's display metrics and
 * configuration, then applies a platform theme, and the overridden getters answer from these
 * fields. loadActivator uses the same package lookup and class loader to instantiate the plugin's
 * declared BundleActivator and hand it to a PluginViewState.
 */
package com.android.lockscreen.plugin.context;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;

import com.android.lockscreen.plugin.view.PluginViewState;
import com.android.lockscreen.plugin.framework.app.bundle.BundleActivator;
import com.android.lockscreen.plugin.framework.exception.BundleException;
import com.android.lockscreen.plugin.framework.utils.Utils;

public final class PluginContext extends ContextThemeWrapper {

    private AssetManager assetManager;
    private Resources resources;
    private Resources.Theme theme;
    private int themeResId;
    private String pluginPath;
    private ClassLoader classLoader;
    private PackageInfo packageInfo;
    private Context hostContext;

    public PluginContext(Context context, String pluginPath, ClassLoader classLoader){
        // Theme resource 0 goes to the wrapper, but getTheme is overridden, so callers get the
        // theme field built below.
        super(context,0);
        this.hostContext = context;
        this.classLoader = classLoader;
        this.pluginPath = pluginPath;
        // Package name and application info are answered from this one lookup for the whole life
        // of the context.
        this.packageInfo = getPackageInfo(PackageManager.GET_ACTIVITIES);
        this.assetManager = createAssetManager(pluginPath);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Configuration config = context.getResources().getConfiguration();
        // Using the host's metrics and configuration makes plugin resources pick the same density
        // and configuration qualifiers as the host.
        resources = new Resources(assetManager, dm, config);
        Resources.Theme hostTheme = resources.newTheme();
        themeResId = getResourceId("com.android.internal.R.style.Theme");
        // getResourceId returns -1 when its reflective lookup fails, so the public platform theme
        // is applied instead.
        if (themeResId == -1) themeResId = android.R.style.Theme;
        hostTheme.applyStyle(themeResId, true);
        this.theme = hostTheme;
    }

    /**
     * get bundle activator....
     * @param pluginView is the plugin view descriptor.
     * @throws BundleException
     */
    public final void loadActivator(PluginViewState pluginView) throws BundleException {

        PackageInfo info = getPackageInfo(PackageManager.GET_META_DATA);
        if (info  == null){
            throw new BundleException("get package info null by flag meta_data... ");
        }

        // The activator class is named in the APK's application meta-data under the key
        // Bundle_Activator; metaData is only filled in because GET_META_DATA was requested.
        Bundle metaData = info.applicationInfo.metaData;
        if (metaData  == null){
            throw new BundleException("get application info meta data is null...");
        }

        String className = metaData.getString("Bundle_Activator");
        if (TextUtils.isEmpty(className)){
            throw new BundleException("get bundle activator class name  is null...");
        }
        BundleActivator pluginActivator;
        ClassLoader classLoader = getClassLoader();
        try {
            // Loading through the plugin class loader lets classes inside the APK be found;
            // newInstance needs an accessible no-argument constructor.
            Class<?> clazz = classLoader.loadClass(className);
            try {
                pluginActivator = (BundleActivator) clazz.newInstance();
            } catch (InstantiationException e) {
                throw new BundleException("getPluginActivator InstantiationException:" + e.getMessage());
            } catch (IllegalAccessException e) {
                throw new BundleException("getPluginActivator IllegalAccessException :" + e.getMessage());
            }
        }catch (ClassNotFoundException e){
            throw new BundleException("getPluginActivator ClassNotFoundException for class name is :" + className);
        }

        if (pluginActivator == null){
            throw new BundleException("get bundle activator class  is null...");
        }

        pluginView.setActivator(pluginActivator);
    }

    /**
     *  getPackageInfo..
     * @param flag  the flage in PackageManager , PackageManager.GET_ACTIVITIES ,META_DATA...etc
     */
    private PackageInfo getPackageInfo(int flag) {
        return Utils.getPackageInfoByFlag(hostContext, pluginPath, flag);
    }

    @Override
    public final Resources getResources() {
        return resources;
    }

    @Override
    public final AssetManager getAssets() {
        return assetManager;
    }

    @Override
    public final Resources.Theme getTheme() {
        return theme;
    }

    @Override
    public final ClassLoader getClassLoader() {
        // Falls back to the wrapped base context's loader when no plugin loader was supplied.
        return classLoader != null ? classLoader : super.getClassLoader();
    }

    @Override
    public final String getPackageName() {
       return packageInfo.packageName;
    }

    @Override
    public final ApplicationInfo getApplicationInfo() {
        return packageInfo.applicationInfo;
    }

    private static AssetManager createAssetManager(String apkPath){
        AssetManager assetManager = null;
        try {
            // 创建AssetManager实例
            assetManager = AssetManager.class.newInstance();
            // 将插件apk路径添加到AssetManager
            AssetManager.class.getDeclaredMethod("addAssetPath", String.class).invoke(assetManager, apkPath);
        }catch (Throwable e){
            e.printStackTrace();
        }

        return assetManager;
    }

    /**
     * 通过字符串获取资源ID
     * @param resIdStr 资源ID所在的名称空间，如"com.android.internal.R.style.Theme"
     * @return  资源ID
     */
    private static int getResourceId(String resIdStr){
        int result = -1;
        try{
            // Traced with the constructor's input, com.android.internal.R.style.Theme gives class
            // prefix com.android.internal.R, field name Theme and nested class name style. The
            // static field Theme is then read from com.android.internal.R$style.
            String clazzName = resIdStr.substring(0,resIdStr.indexOf(".R.") + 2);
            int pos = resIdStr.lastIndexOf(".");
            String resName = resIdStr.substring(pos + 1,resIdStr.length());
            String clazzResIdStr = resIdStr.substring(0,pos);
            pos = clazzResIdStr.lastIndexOf(".");
            String resIdClsName = clazzResIdStr.substring(pos + 1,clazzResIdStr.length());

            Class<?> cls = Class.forName(clazzName + "$" + resIdClsName);
            result = cls.getDeclaredField(resName).getInt(null);
        }catch (Throwable e){
            // Any failure, such as a missing class or field, leaves the result at -1.
            e.printStackTrace();
        }
        return result;
    }
}
