package com.taltatro.core.engine.lock;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;

/**
 * Where a lock screen runs: its context and its {@link LockEngine}. Each launch starts the
 * activity in a new task and then unlocks through that engine.
 */
public abstract class LockScreenEnvironment
{
    public abstract Context getContext();

    public abstract LockEngine getLockCallback();

    public final void launchIntent(Intent intent)
    {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            getContext().startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            if (AppConfig.debug)
                DebugLog.error("LockScreenEnvironment", "no activity for " + intent);
        }
        getLockCallback().dismiss();
    }

    public final void launchCamera()
    {
        launchIntent(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    public final void launchDialer()
    {
        launchIntent(new Intent(Intent.ACTION_DIAL));
    }

    public final void launchMessages()
    {
        launchIntent(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING));
    }

    public final void launchMusicPlayer()
    {
        launchIntent(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC));
    }
}
