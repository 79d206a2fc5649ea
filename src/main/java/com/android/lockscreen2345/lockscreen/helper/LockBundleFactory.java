/*
 * Wraps a LockScreenMode in a new Bundle under the key lock_pattern_mode, which relies on it being
 * Serializable, so it can travel as extras.
 */
package com.android.lockscreen2345.lockscreen.helper;

import android.os.Bundle;

import com.taltatro.core.engine.lock.LockScreenMode;

public final class LockBundleFactory {

    public static Bundle createModeBundle(LockScreenMode lockScreenMode) {
        Bundle extras = new Bundle();
        extras.putSerializable("lock_pattern_mode", lockScreenMode);
        return extras;
    }
}
