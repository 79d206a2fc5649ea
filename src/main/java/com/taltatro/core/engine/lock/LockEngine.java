package com.taltatro.core.engine.lock;

import android.content.Intent;

/**
 * 锁屏视图使用的解锁回调：由宿主（悬浮窗或锁屏Activity）实现，交给每个
 * {@link LockScreenSecurityView}.
 */
public interface LockEngine
{
    /**
     * Launches intent; with a null intent, flag 0 to 3 picks one of the four shortcuts.
     */
    void setPendingIntent(Intent intent, int flag);

    /**
     * Unlocks: the host removes the lock screen.
     */
    void dismiss();
}
