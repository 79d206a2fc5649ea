/*
 * Immersive-mode listener bound to one LockScreenActivity; onCreate passes a new instance to that
 * activity's ImmersiveManager.
 */
package com.android.lockscreen2345.lockscreen.activity;

import com.taltatro.core.engine.immersive.ImmersiveListener;

final class ActivityViewListener implements ImmersiveListener {
    final LockScreenActivity activity;

    ActivityViewListener(LockScreenActivity activity) {
        this.activity = activity;
    }
}
