/*
 * Coordinates showing and hiding a lock screen: requests become numbered messages on a handler
 * bound to the main looper, and EngineMessageHandler turns them into calls on
 * LockScreenViewManager and the LockEventListener. The view manager reports back through callback,
 * which posts done, gone and failure messages the same way. Each post first removes pending
 * messages of its code, so only the newest request of a kind waits in the queue. Show, done and
 * screen on or off requests are posted while holding the engine's lock, which the handler also
 * takes.
 */
package com.taltatro.core.engine.lock;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;
import com.taltatro.core.device.CommonTools;

public final class LockScreenEngine
{
    private final Context context;
    /**
     * Set after each show attempt and cleared by handleHide; on its own it does not prove the lock
     * screen is up.
     */
    boolean shown;
    LockScreenEventHandler callback = new EngineCallbackAdapter(this);
    LockScreenViewManager lockScreenManager;
    LockEventListener listener;
    Handler handler = new EngineMessageHandler(this, Looper.getMainLooper());
    static boolean debug = AppConfig.debug;
    static final String tag = "SampleLockScreenEngine";

    public LockScreenEngine(Context context)
    {
        this.context = context;
        // "window" is the WINDOW_SERVICE name; this window manager becomes the view manager's
        // ViewManager for adding and removing the host.
        WindowManager windowManager = (WindowManager)context.getSystemService("window");
        LockScreenViewManager screenManager = new LockScreenViewManager(this.context, windowManager, this.callback);
        lockScreenManager = screenManager;
    }

    public final void setListener(LockEventListener lockEventListener){
        this.listener = lockEventListener;
    }

    public final void lockscreenFailed(Bundle bundle)
    {
        if(debug)
        	DebugLog.debug(tag, "lockscreenFailed  failed...");

        handler.removeMessages(7);
        Message msg = handler.obtainMessage(7, bundle);
        handler.sendMessage(msg);
    }

    public final void onLockScreenDone()
    {
        synchronized (this)
        {
            notifyLockScreenDone();
        }
    }

    final void notifyLockScreenDone()
    {
        if (debug)
        	DebugLog.debug(tag, "lockScreenDone  done...");
        handler.removeMessages(3);
        Message msg = handler.obtainMessage(3);
        handler.sendMessage(msg);
    }

    /**
     * The keyguard is disabled on every call, even when the show is skipped because the lock
     * screen is already up. If two calls arrive before the main thread handles the first, only the
     * second bundle is shown.
     */
    public final void doLockScreen(Bundle bundle)
    {
        synchronized (this)
        {
        	if(debug)
        		DebugLog.debug(tag, "doLockScreenLocked start time :"+System.currentTimeMillis());
            
        	CommonTools.disableSystemKeyguard(context);
            if (isShowing())
            {
                if (debug)
                    DebugLog.debug(tag, "doLockScreen: not showing because it is already showing");
            }
            else
            {
                if (debug)
                    DebugLog.verbose(tag, "showLocked");
                handler.removeMessages(1);
                Message message = handler.obtainMessage(1, bundle);
                handler.sendMessage(message);
                if(debug)
                	DebugLog.debug(tag, "doLockScreenLocked end time :"+System.currentTimeMillis());
            }
        }
    }

    /**
     * With nothing showing, screen off starts a show with a null bundle; doLockScreen locks this
     * engine again, which is reentrant.
     */
    public final void onScreenTurnedOff()
    {
        if (debug)
            DebugLog.verbose(tag, "onScreenTurnedOff ---ScreenOff Before--synchronized (this)");
        synchronized(this)
        {
        	if(isShowing())
        	{
        		CommonTools.disableSystemKeyguard(context);
        		if (debug)
        			DebugLog.verbose(tag, "notifyScreenOffLocked");
        		handler.removeMessages(4);
        		handler.sendEmptyMessage(4);
        	}
        	else
        	{
        		doLockScreen(null);
        	}
        }
    }

    public final void onScreenTurnedOn()
    {
        if (debug)
            DebugLog.verbose(tag, "onScreenTurnedOn ---ScreenOn Before--synchronized (this)");
        synchronized (this)
        {
            CommonTools.disableSystemKeyguard(context);
            if (debug)
            	DebugLog.verbose(tag, "notifyScreenOnLocked");
            handler.removeMessages(5);
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * Runs for both message 2 and message 3; the listener hears onUnlock as soon as hide starts,
     * before the delayed window removal.
     */
    final void handleHide()
    {
        if (debug)
        	DebugLog.debug(tag, "handle hide");
        synchronized (this)
        {
            lockScreenManager.hide();
            shown = false;
            if(listener != null)
            	listener.onUnlock();
        }
    }

    public final boolean isShowing()
    {
        return this.shown && this.lockScreenManager.isShowing();
    }

    /**
     * Implemented by EngineCallbackAdapter and handed to the view manager and to each lock view.
     */
    public static interface LockScreenEventHandler
    {
        public abstract void onLockScreenDone();
        public abstract void onLockScreenGone();
        public abstract void onLockScreenFailed(Bundle bundle);
    }
}
