package com.taltatro.core.engine.lock.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lockscreen2345.R;
import com.taltatro.core.engine.lock.manager.WallpaperUpdateDispatcher;

/**
 * The lock screen's wallpaper: the wallpaper image and its thumbnail (blurred) copy. When it is
 * attached the dispatcher's listeners fill both images; while attached, screen-on and the
 * update-default-wallpaper action refresh them through WallpaperScreenReceiver.
 */
public class LockScreenWallpaperView extends FrameLayout {

    ImageView wallpaperImage;
    ImageView thumbImage;
    private final BroadcastReceiver receiver = new WallpaperScreenReceiver(this);
    private boolean registered;

    public LockScreenWallpaperView(Context context) {
        this(context, null);
    }

    public LockScreenWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        wallpaperImage = (ImageView) findViewById(R.id.keyguard_wallpaper_image);
        thumbImage = (ImageView) findViewById(R.id.keyguard_wallpaper_thumb);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("com.taltatro.action.active_to_update_default_wallpaper");
        getContext().registerReceiver(receiver, filter);
        registered = true;
        WallpaperUpdateDispatcher.getInstance().notifyListeners(wallpaperImage, thumbImage);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (registered) {
            getContext().unregisterReceiver(receiver);
            registered = false;
        }
    }
}
