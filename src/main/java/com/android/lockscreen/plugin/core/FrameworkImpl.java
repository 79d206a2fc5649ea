package com.android.lockscreen.plugin.core;

import android.content.Context;

import com.android.lockscreen.plugin.bundle.HostBundleContext;
import com.android.lockscreen.plugin.bundle.PluginBundle;
import com.android.lockscreen.plugin.cache.DefaultPluginCache;
import com.android.lockscreen.plugin.container.PluginContainer;
import com.android.lockscreen.plugin.context.PluginContext;
import com.android.lockscreen.plugin.core.base.PluginRecord;
import com.android.lockscreen.plugin.framework.app.PropertyInstance;
import com.android.lockscreen.plugin.framework.exception.BundleException;
import com.android.lockscreen.plugin.framework.inf.Bundle;
import com.android.lockscreen.plugin.framework.inf.BundleContext;
import com.android.lockscreen.plugin.framework.inf.FrameworkInstance;
import com.android.lockscreen.plugin.framework.inf.ServiceRegistration;
import com.android.lockscreen.plugin.framework.utils.FileUtils;
import com.android.lockscreen.plugin.host.HostHolder;
import com.android.lockscreen.plugin.loader.LoaderCache;
import com.android.lockscreen.plugin.loader.PluginLogger;
import com.android.lockscreen.plugin.service.PluginServiceImpl;
import com.android.lockscreen.plugin.service.PluginServiceManager;
import com.android.lockscreen.plugin.service.PluginServiceManager.CommandHandler;
import com.android.lockscreen.plugin.view.PluginViewState;

import java.io.File;

/**
 * The plugin framework: binds the plugin package installed in the app's plugin folder under the
 * given app name. It loads the package (LoaderCache), makes its context, loads its bundle
 * activator, registers its service and starts its bundle; the bundle then gives the plugin's
 * views. One plugin is bound at a time.
 */
public final class FrameworkImpl implements FrameworkInstance, PluginFramework, PluginProvider {

	private Context hostContext;

	private HostBundleContext descriptor;

	private PluginContainer record;

	@Override
	public void init(Context hostContext) {
		this.hostContext = hostContext;
		this.descriptor = new HostBundleContext(this);
		HostHolder.getInstance().setProvider(this);
	}

	/**
	 * False when the package is missing or can't be loaded or started; the bundle is then null.
	 */
	@Override
	public boolean bindPluginService(PropertyInstance property) {
		String appName = property.getPluginAppName();
		DefaultPluginCache cache = DefaultPluginCache.getInstance();
		PluginBundle bundle = (PluginBundle) cache.bundles.get(appName);
		PluginViewState viewState = (PluginViewState) cache.states.get(appName);
		try {
			if (bundle == null || viewState == null) {
				File apk = FileUtils.getInstallPath(hostContext, appName);
				if (apk == null || !apk.exists()) {
					throw new BundleException("plugin package not installed: " + appName);
				}
				String apkPath = apk.getAbsolutePath();
				ClassLoader classLoader = LoaderCache.getClassLoader(hostContext, appName, apkPath);
				PluginContext pluginContext = new PluginContext(hostContext, apkPath, classLoader);
				viewState = new PluginViewState();
				pluginContext.loadActivator(viewState);
				bundle = new PluginBundle(pluginContext, viewState);
			}
			record = new PluginContainer((PluginContext) bundle.getContext(), viewState, bundle);
			CommandHandler handler = PluginServiceManager.getInstance().registerService(new PluginServiceImpl(record));
			bundle.setListener(handler);
			// a cached plugin was started when it was first bound
			if (viewState.getState() != Bundle.ACTIVE) {
				bundle.start();
			}
			if (viewState.getState() != Bundle.ACTIVE) {
				throw new BundleException("plugin did not start: " + appName);
			}
			cache.bundles.put(appName, bundle);
			cache.states.put(appName, viewState);
			return true;
		} catch (Exception e) {
			PluginLogger.logError("ExamplePluginCore", "bind plugin " + appName + " failed: " + e);
			record = null;
			PluginServiceManager.getInstance().clearServices();
			return false;
		}
	}

	/**
	 * Drops the binding of the current plugin; the plugins loaded stay cached.
	 */
	@Override
	public void reset() {
		record = null;
		PluginServiceManager.getInstance().clearServices();
	}

	/**
	 * Stops the current plugin and drops every cache.
	 */
	@Override
	public void shutDown() {
		if (record != null) {
			try {
				record.getBundle().stop();
			} catch (BundleException e) {
				PluginLogger.logError("ExamplePluginCore", "stop plugin failed: " + e.getMessage());
			}
			record = null;
		}
		PluginServiceManager.getInstance().reset();
		DefaultPluginCache.getInstance().reset();
		try {
			LoaderCache.clearAll();
		} catch (BundleException e) {
			PluginLogger.logError("ExamplePluginCore", "clear loaders failed: " + e.getMessage());
		}
	}

	@Override
	public Bundle getPuginBundle() {
		return getCurrentBundle();
	}

	@Override
	public Context getHostContext() {
		return hostContext;
	}

	@Override
	public ServiceRegistration registerService(String key, Object service) {
		return record != null ? record.getServiceRegistry().register(key, service) : null;
	}

	@Override
	public PluginRecord getPluginRecord() {
		return record;
	}

	@Override
	public Bundle getCurrentBundle() {
		return record != null ? record.getBundle() : null;
	}

	@Override
	public BundleContext getDescriptor() {
		return descriptor;
	}
}
