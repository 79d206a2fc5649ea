/*
 * Passes wallpaper and thumbnail ImageViews from one shared instance to interested code. Every
 * listener registered with addListener is called by notifyListeners, while the single main
 * listener set by setListener is called only by notifyMainListener. The notify methods never check
 * the enabled flag themselves; callers read isEnabled first, as WallpaperScreenReceiver does.
 */
package com.taltatro.core.engine.lock.manager;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class WallpaperUpdateDispatcher {
    
	private static WallpaperUpdateDispatcher instance = null;
	
	private static final ReentrantLock lock = new ReentrantLock();
	
	private WallpaperUpdateDispatcher(){}
	
	/**
	 * This class only ever adds listeners, so each one stays referenced by the singleton.
	 */
	private final ArrayList<OnWallpaperUpdateListener> listeners = new ArrayList<WallpaperUpdateDispatcher.OnWallpaperUpdateListener>();
	
	private boolean enabled = false;
	
	public static WallpaperUpdateDispatcher getInstance(){
		try{
			lock.lock();
			if(instance == null){
				instance = new WallpaperUpdateDispatcher();
			}
		}finally{
			lock.unlock();
		}
		return instance;
	}
	
	/**
	 * Uses the same monitor as addListener, and callbacks run on the caller's thread while that
	 * monitor is held.
	 */
	public final synchronized void notifyListeners(final ImageView wallpaperImage, final ImageView thumbImage){
		for(final OnWallpaperUpdateListener listener : listeners){
			listener.onUpdate(wallpaperImage, thumbImage);
		}
	}
	
	public final synchronized void addListener(final OnWallpaperUpdateListener listener){
		// Duplicates are detected with equals, so adding the same listener twice registers it
		// once.
		if(!listeners.contains(listener)){
			listeners.add(listener);
		}
	}
	
	private OnWallpaperUpdateListener listener;
	/**
	 * Replaces any previous main listener; null turns main notifications off.
	 */
	public final void setListener(final OnWallpaperUpdateListener listener){
		this.listener = listener; 
	}
	
	public final synchronized void notifyMainListener(final ImageView wallpaperImage, final ImageView thumbImage){
		if(listener != null){
			listener.onUpdate(wallpaperImage, thumbImage);
		}
	}
	
	public interface OnWallpaperUpdateListener{
		public void onUpdate(final ImageView wallpaperImage, final ImageView thumbImage);
	}
	
	public final void setEnabled(final boolean enabled){
		this.enabled = enabled;
	}
	
	public final boolean isEnabled(){
		return this.enabled;
	}
}
