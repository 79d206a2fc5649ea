/*
 * Holds per-plugin view data on top of AbstractPluginState: a view state fixed at 1, a settable
 * view layer starting at 4, the plugin's BundleActivator, its view callback, and an icon bitmap
 * released by recycleIcon.
 */
package com.android.lockscreen.plugin.view;

import android.graphics.Bitmap;

import com.android.lockscreen.plugin.core.base.AbstractPluginState;
import com.android.lockscreen.plugin.framework.app.bundle.BundleActivator;
import com.android.lockscreen.plugin.framework.inf.ViewCallbackService;

public final class PluginViewState extends AbstractPluginState{
	
	/**
	 * There is no setter here, so this stays 1 after construction.
	 */
	private int viewState;

	private int viewLayer;

	private BundleActivator activator;

	private Bitmap icon;

 
	private ViewCallbackService viewCallback;
	
	
	
	public PluginViewState() {
		super();
		
		this.viewLayer = 4;
		this.viewState = 1;
	}

	@Override
	public final int getViewState() {
		return viewState;
	}

	@Override
	public final int getViewLayer() {
		return viewLayer;
	}

	@Override
	public final void setViewLayer(int viewLayer) {
		this.viewLayer = viewLayer;
	}

	@Override
	public final BundleActivator getActivator() {
		return activator;
	}

	public final void setActivator(BundleActivator activator) {
		this.activator = activator;
	}
	 
	public final void recycleIcon(){
		
		if(this.icon !=null){
		
			// Recycling frees the bitmap's pixel memory. The field is then cleared, so a second
			// call does nothing.
			this.icon.recycle();
			
			this.icon = null;
		}
	}

	@Override
	public final ViewCallbackService getViewCallback() {
		return viewCallback;
	}

	@Override
	public final void setViewCallback(ViewCallbackService viewCallback) {
		this.viewCallback = viewCallback;
	}
	
	
}
