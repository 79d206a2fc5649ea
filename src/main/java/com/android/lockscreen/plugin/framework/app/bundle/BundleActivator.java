package com.android.lockscreen.plugin.framework.app.bundle;

import com.android.lockscreen.plugin.framework.exception.BundleException;
import com.android.lockscreen.plugin.framework.inf.BundleContext;

/**
 * 
 * Bundle启动接口
 *
 */
public interface BundleActivator {
	/**
	 * 启动插件
	 * 
	 * @param context
	 * @throws BundleException
	 */
	void start(BundleContext context) throws BundleException;
	/**
	 * 停止插件
	 * 
	 * @param context
	 * @throws BundleException
	 */
	void stop(BundleContext context) throws BundleException;
}
