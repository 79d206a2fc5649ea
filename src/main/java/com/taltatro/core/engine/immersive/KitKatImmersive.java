/*
 * Used on API 19 and later. Entering replaces the inherited logic: instead of FLAG_FULLSCREEN it
 * makes the status and navigation bars translucent, lays the window out over the whole screen, and
 * sets sticky immersive flags that hide navigation. Exiting still runs the inherited path, which
 * clears FLAG_FULLSCREEN and applies the exit flags.
 */
package com.taltatro.core.engine.immersive;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

@TargetApi(Build.VERSION_CODES.KITKAT)
final class KitKatImmersive extends JellyBeanImmersive {
    KitKatImmersive(Window window, ImmersiveListener listener) {
        super(window, listener);
    }

    @Override
    protected final int getExitFlags() {
        // Traced through the parents, this is VISIBLE (zero) plus HIDE_NAVIGATION and IMMERSIVE,
        // so after exit the navigation bar stays hidden in non-sticky immersive mode.
        return super.getExitFlags() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
    }

    @Override
    public final void enterImmersive() {
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
                params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            }
        }
        View view = getDecorView();
        if (view != null) {
            view.setSystemUiVisibility(getEnterFlags());
        }
        // Assigned directly rather than through setImmersive; the effect is the same, since
        // HoneycombImmersive's version only stores the value.
        immersive = true;
    }

    @Override
    protected final int getEnterFlags() {
        return View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        
    }
}
