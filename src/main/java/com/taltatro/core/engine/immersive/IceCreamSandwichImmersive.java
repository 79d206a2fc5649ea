/*
 * Used by ImmersiveManager on API levels 14 and 15. It keeps Honeycomb's behaviour, entering with
 * LOW_PROFILE and exiting with SYSTEM_UI_FLAG_VISIBLE, and is the parent of the Jelly Bean
 * variant.
 */
package com.taltatro.core.engine.immersive;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 适用于4.0以上，4.1以下系统的沉浸模式实现
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class IceCreamSandwichImmersive extends HoneycombImmersive {
	IceCreamSandwichImmersive(Window window, ImmersiveListener listener) {
		super(window, listener);
	}
	
	@Override
	protected int getExitFlags() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN ? View.SYSTEM_UI_FLAG_VISIBLE : View.SYSTEM_UI_FLAG_VISIBLE;
	}
	
	@Override
	protected int getEnterFlags() {
        return super.getEnterFlags();
    }
}
