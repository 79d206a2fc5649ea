package com.taltatro.sdk;

import com.android.lockscreen.plugin.framework.inf.Bundle;

/**
 * Told how starting a plugin went. State codes of onPluginCallback: 0 started, 1 start failed,
 * 2 plugin file not found.
 */
public interface PluginServiceCallback {

    void onPluginServiceStart();

    void onPluginCallback(Bundle bundle, int state);

    void onPluginServiceFinished();
}
