/*
 * Used on API levels 16 to 18. Entering adds SYSTEM_UI_FLAG_FULLSCREEN to the inherited
 * LOW_PROFILE flag so the status bar is hidden; exiting keeps the inherited VISIBLE flag.
 */
package com.taltatro.core.engine.immersive;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 适用于4.1以上，4.4以下系统的沉浸模式实现
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class JellyBeanImmersive extends IceCreamSandwichImmersive {
	JellyBeanImmersive(Window window, ImmersiveListener listener) {
		super(window, listener);
	}
	
	@Override
    protected int getExitFlags() {
        return super.getExitFlags();
    }

    @Override
    protected int getEnterFlags() {
        return super.getEnterFlags() | View.SYSTEM_UI_FLAG_FULLSCREEN;
    }
}
