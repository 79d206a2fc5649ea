/*
 * Receives an unlock with an Intent and caller type, or a dismiss.
 */
package com.taltatro.core.engine.lock;

import android.content.Intent;

/**
 * 锁屏解锁回调
 */
public interface UnlockCallback {
	void unlocked(Intent intent, int callerType);
	void dismiss();
}
