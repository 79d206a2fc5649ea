/*
 * Polls the top package every 400 ms on its own thread and passes each non-empty, non-ignored
 * package and its label to the listener until requestStop ends the loop.
 */
package com.android.lockscreen2345.app;

import android.text.TextUtils;

import com.android.lockscreen2345.data.AppSettings;
import com.android.lockscreen2345.helper.TopActivityHelper;

public final class PollingThread extends Thread {
	
	public PollingThread(PollResultListener listener) {
		mPollResultListener = listener;
		mStopRequested = false;
	}
	
	public final void requestStop() {
		// The flag is set before interrupting so the catch block sees it and returns; an interrupt
		// without the flag is swallowed and polling resumes.
		mStopRequested = true;
		interrupt();
	}
	
	@Override
	public final void run() {
		super.run();
		
		while (true) {
			try {
				String packageName = mDataStore.getTopPackage();
				if (!TextUtils.isEmpty(packageName)) {
					
					String appLabel = mDataStore.getAppLabel(packageName);
					
					if (!AppSettings.isIgnoredPackage(packageName)) {
						if (mPollResultListener != null) {
							mPollResultListener.onPollResult(packageName, appLabel);
						}
					}
				}
				// An interrupt that arrives outside the sleep stays pending, so this sleep throws
				// at once.
				Thread.sleep(400L);
			} catch (InterruptedException e) {
				if (mStopRequested)
					return;
			}
		}
	}
	
	private final PollResultListener mPollResultListener;
	private volatile boolean mStopRequested = false;
	private TopActivityHelper mDataStore = TopActivityHelper.getInstance();
	
	
	public interface PollResultListener {
		void onPollResult(String targetPackage, String targetAppName);
	}
}
