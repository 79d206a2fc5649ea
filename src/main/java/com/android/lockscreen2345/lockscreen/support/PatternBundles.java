/*
 * Wraps a LockMode in a Bundle under the lock_pattern_mode key, which
 * LockScreenActivity.showLockerView reads back in online mode.
 */
package com.android.lockscreen2345.lockscreen.support;

import android.os.Bundle;

import com.taltatro.core.engine.lock.LockMode;

public final class PatternBundles {
    public static Bundle toBundle(LockMode pattern) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("lock_pattern_mode", pattern);
        return bundle;
    }
}
