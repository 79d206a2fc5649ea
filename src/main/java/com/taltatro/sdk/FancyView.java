package com.taltatro.sdk;

import android.content.Intent;

import com.android.lockscreen.plugin.framework.inf.ViewCallbackService;

/**
 * The main view of a lock theme plugin, shown by the host's FancyLockScreenView.
 */
public interface FancyView {

    void setUnLockerCallback(UnLockerCallback callback);

    void onResume();

    void onPause();

    void setLockerParams(LockerParams params);

    TransFormView getTransFormView();

    /**
     * Given by the host: the plugin unlocks through it.
     */
    interface UnLockerCallback {
        void unlocked(Intent intent);

        void unlocked(Intent intent, int number);

        void dimiss();

        void setModeViewCallback(ViewCallbackService.ViewCallbackData.ModeViewCallack callack);

        void setViewCallbackListener(ViewCallbackService.ViewCallbackListener callbackListener);
    }
}
