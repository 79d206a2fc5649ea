package com.taltatro.sdk;

import com.android.lockscreen.plugin.framework.inf.ViewCallbackService;

/**
 * A plugin's view for resetting its secure code.
 */
public interface ResetView {

    void setViewCallbackData(ViewCallbackService.ViewCallbackData data);
}
