package com.taltatro.core.engine.lock;

import android.os.Bundle;

/**
 * Told by {@link LockScreenEngine} when the lock screen was hidden (unlocked), or when it could
 * not be shown; then it gets back the bundle the show request carried.
 */
public interface LockEventListener
{
    void onUnlock();

    void onBundle(Bundle bundle);
}
