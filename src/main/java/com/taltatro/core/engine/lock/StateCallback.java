/*
 * Listener for lock screen state changes, with or without a Bundle.
 */
package com.taltatro.core.engine.lock;

import android.os.Bundle;

/**
 * 锁屏状态回调
 */
public interface StateCallback {
	void onStateChanged();
	void onStateChanged(Bundle parameters);
}
