/*
 * Defines a plugin bundle: its lifecycle calls, its int state and id, its Context, its
 * PluginParams, the views it returns for action strings, and a call that receives view callback
 * data. The constants give view action names and four state values. PluginParams is a plain
 * mutable holder. Its boolean fields all default to false, and its view type stays null until it
 * is set.
 */
package com.android.lockscreen.plugin.framework.inf;

import android.content.Context;
import android.view.View;

import com.android.lockscreen.plugin.framework.exception.BundleException;

public interface Bundle {
	
	/**
	 * Action names of the kind getPluginView takes as its String argument.
	 */
	static final String BUNDLE_ACTION_GET_LOCKER_PREVIEW_VIEW="action_get_locker_preview_view";
	
	static final String BUNDLE_ACTION_GET_LOCKER_MODE_VIEW="action_get_locker_mode_view";
	
	static final String BUNDLE_ACTION_GET_LOCKER_GUIDE_VIEW="action_get_locker_guide_view";
	
	static final String BUNDLE_ACTION_GET_LOCKER_SECURE_VIEW ="action_get_locker_secure_view";
	
	static final String BUNDLE_ACTION_GET_LOCKER_RESET_VIEW ="action_get_locker_reset_view";

	/**
	 * State values are distinct single bits (4, 8, 16, 32), so they can be tested or combined as a
	 * mask without overlap.
	 */
	static final int RESOLVED = 0x00000004;

 
	static final int STARTING = 0x00000008;

	
	static final int STOPPING = 0x00000010;

 
	static final int ACTIVE = 0x00000020;

	/**
	 * Stored in PluginParams as mRequestViewType, which stays null until setRequestViewType is
	 * called.
	 */
	enum RequestViewType {
		VIEWTYPE_HOSTVIEW_AS_PLUGININ_CHILDVIEW,
		VIEWTYPE_HOSTVIEW_AS_PLUGININ_CONTAINER,
		VIEWTYPE_PLUGINVIEW_AS_HOSTVIEW_CHILDVIEW,
		VIEWTYPE_PLUGINVIEW_AS_HOSTVIEW_CONTAINER
	}
  
	public static class PluginParams{
		
		/**
		 * 是否需要添加天气和时间控件
		 */
		private boolean isAddWeatherAndTimeView;
		
		/**
		 * 如果为true，则说明应用需要添加电量控件
		 */
		
		private boolean isAddBatteryView;
		
		/**
		 * 如果为true，则说明需要添加两侧控件
		 */
		private boolean isAddSideView;
		/**
		 * 是否为密码状态
		 */
		private boolean isSecure;
		
		/**
		 * 是否需要显示新手提示
		 */
		private boolean isShowGuide;
		/**
		 * 是否请求获取Bundle的显示视图
		 */
		private boolean requestView;
		
		/**
		 * 视图类型
		 */
		private RequestViewType mRequestViewType;
		
		/**
		 * 是否需要获取Config配置信息
		 */
		private boolean requestConfig;
		
		public boolean isAddWeatherAndTimeView() {
			return isAddWeatherAndTimeView;
		}
		public void setAddWeatherAndTimeView(boolean isAddWeatherAndTimeView) {
			this.isAddWeatherAndTimeView = isAddWeatherAndTimeView;
		}
		public boolean isAddBatteryView() {
			return isAddBatteryView;
		}
		public void setAddBatteryView(boolean isAddBatteryView) {
			this.isAddBatteryView = isAddBatteryView;
		}
		public boolean isAddSideView() {
			return isAddSideView;
		}
		public void setAddSideView(boolean isAddSideView) {
			this.isAddSideView = isAddSideView;
		}
		public boolean isSecure() {
			return isSecure;
		}
		public void setSecure(boolean isSecure) {
			this.isSecure = isSecure;
		}
		public boolean isShowGuide() {
			return isShowGuide;
		}
		public void setShowGuide(boolean isShowGuide) {
			this.isShowGuide = isShowGuide;
		}
		/**
		 * requestView and the request view type are separate fields; setting one does not set or
		 * clear the other.
		 */
		public void setRequestView(boolean requestView) {
			this.requestView = requestView;
		}
		
		public boolean isRequestView(){
			return this.requestView;
		}
		
		
		public void setRequestViewType(RequestViewType mRequestViewType) {
			this.mRequestViewType = mRequestViewType;
		}
		
		public RequestViewType getRequestViewType(){
			return this.mRequestViewType;
		}
		
		/**
		 * Defaults to false like every other flag in this holder.
		 */
		public void setRequestConfig(boolean requestConfig) {
			this.requestConfig = requestConfig;
		}
		
		public boolean isRequestConfig() {
			return this.requestConfig;
		}
		
	}

	/**
	 * Lifecycle calls; each may fail with a checked BundleException.
	 */
	void start() throws BundleException;

	void stop() throws BundleException;

	void uninstall() throws BundleException;

	/**
	 * Returns an int state; the bit constants above are the state values this interface declares.
	 */
	int getState();

	int getBundleId();
 
	Context getContext();
	
	PluginParams getPluginParams();

	View getPluginView(String action);
	
	/**
	 * Receives the ViewCallbackData that holds the host parent layout, the listener and the mode
	 * view callback.
	 */
	void applyMode(ViewCallbackService.ViewCallbackData viewData);
}
