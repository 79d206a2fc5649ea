/*
 * Lazily creates one factory and, through init, one FrameworkImpl that it initializes with the
 * host Context and keeps. bindPluginService forwards to that framework and throws
 * IllegalStateException if init has not run first. One static lock guards both the factory
 * singleton and the framework creation.
 */
package com.android.lockscreen.plugin.framework.app;

import android.content.Context;

import com.android.lockscreen.plugin.core.FrameworkImpl;
import com.android.lockscreen.plugin.framework.inf.FrameworkInstance;

import java.util.concurrent.locks.ReentrantLock;

public class FrameworkFactory {
	
	private static FrameworkFactory instance = null;
		
	private FrameworkInstance frame;

	private static ReentrantLock LOCK = new ReentrantLock();
	
	public static FrameworkFactory getInstance(){
		try{
			LOCK.lock();
			if(instance == null){
				instance = new FrameworkFactory();
			}
		}finally{
			LOCK.unlock();
		}
		return instance;
	}
	
	 
	public FrameworkInstance init(Context context){ 
		if(context ==null){
			throw new IllegalArgumentException("Host Application Context is null...");
		}
		
		LOCK.lock();
		try{
			// Later init calls return the first framework and ignore their context.
			if(frame==null){
				FrameworkInstance created = new FrameworkImpl();
				created.init(context);
				this.frame = created;
			}
		
			return this.frame;
		}finally{
			LOCK.unlock();
		}
	}
	  
	public void bindPluginService(PropertyInstance property) throws Exception{
		checkConfig();		
		this.frame.bindPluginService(property);
	}
 
	private void checkConfig(){
		if(this.frame==null){
			throw new IllegalStateException("FrameworkFactory must be initial...");
		}
	}
}
