/*
 * Keeps one DexClassLoader per app name. The loader is built on first request from the APK path,
 * with the host's private odex directory for output and the host class loader as parent. clearAll
 * drops every cached loader and package info.
 */
package com.android.lockscreen.plugin.loader;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.android.lockscreen.plugin.framework.exception.BundleException;

import dalvik.system.DexClassLoader;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * 缓存DexClasssLoader
 *
 */
public final class LoaderCache {

	/**
	 * 缓存DexClassLoader的HashMap
	 */
	final static HashMap<String, DexClassLoader> loaders = new HashMap<String, DexClassLoader>();
	/**
	 * 缓存PackageInfo的ConcurrentHashMap
	 */
	final static ConcurrentHashMap<String, PackageInfo> packageInfos = new ConcurrentHashMap<String, PackageInfo>();
	/**
	 * 
	 * 创建DexClassLoader
	 *
	 * @param appName
	 * @param apkPath
	 * @return
	 * @throws BundleException
	 */
	public synchronized static ClassLoader getClassLoader(Context context, String appName, String apkPath)
	        throws BundleException {
		// Loaders are keyed by appName only, so a later call with the same name but another
		// apkPath returns the first loader.
		DexClassLoader classLoader = loaders.get(appName);
		if (classLoader == null) {
			// getDir creates the private directory if it is missing; the optimized dex output is
			// written there.
			String odexPath = context.getDir("odex", Context.MODE_PRIVATE).getAbsolutePath();
			classLoader = new DexClassLoader(apkPath, odexPath, null, context.getClassLoader());
			loaders.put(appName, classLoader);
		}
		return classLoader;
	}
	/**
	 * 清除所有缓存信息
	 * 
	 * @throws BundleException
	 */
	public synchronized static void clearAll() throws BundleException {
		loaders.clear();
		packageInfos.clear();
	}

}
