/*
 * Used by ImmersiveManager for API levels 11 to 13 and as the base of the newer variants. After
 * the inherited window-flag change it applies system UI visibility flags to the decor view.
 * Subclasses change only getEnterFlags and getExitFlags; here entering dims the bars with
 * LOW_PROFILE and exiting sets VISIBLE.
 */
package com.taltatro.core.engine.immersive;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 适用于3.0以上，4.0以下系统的沉浸模式实现
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class HoneycombImmersive extends ImmersiveBase implements
		View.OnSystemUiVisibilityChangeListener {
	HoneycombImmersive(Window window, ImmersiveListener listener) {
		super(window, listener);
	}

	@Override
	public void enterImmersive() {
		super.enterImmersive();
		View view = getDecorView();
		if (view != null)
			view.setSystemUiVisibility(getEnterFlags());
	}

	@Override
	public final void exitImmersive() {
		super.exitImmersive();
		View view = getDecorView();
		if (view != null) {
			view.setSystemUiVisibility(getExitFlags());
		}
	}
	
	@Override
	public void onSystemUiVisibilityChange(int visibility) {
	}

	protected int getExitFlags() {
		return View.SYSTEM_UI_FLAG_VISIBLE;
	}
	
	protected int getEnterFlags() {
		return View.SYSTEM_UI_FLAG_LOW_PROFILE;
	}

	@Override
	final void setImmersive(boolean immersive) {
		this.immersive = immersive;
	}
}
