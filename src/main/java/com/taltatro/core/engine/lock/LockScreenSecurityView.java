package com.taltatro.core.engine.lock;

import com.taltatro.sdk.LockerParams;

/**
 * 可显示在LockScreenView中的锁屏界面
 */
public interface LockScreenSecurityView {
    /**
     * 当锁屏View显示时(LockScreenView#showLockMode时会对应调用onResume)
     */
    public void onResume();

    /**
     * 界面被切换掉或灭屏时调用
     */
    public void onPause();

    /**
     * 由LockScreenView传入的{@link LockEngine}
     */
    void setLockListener(LockEngine callback);

    /**
     * 获取来自LockScreenView的{@link LockerParams}
     */
    void setLockerParams(LockerParams params);
}
