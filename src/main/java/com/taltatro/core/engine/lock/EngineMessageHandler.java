/*
 * Runs the engine's queued requests on the looper it is given, which LockScreenEngine sets to the
 * main looper, so window and view work happen on one thread whatever thread posted them. Codes: 1
 * shows with the bundle in msg.obj, 2 and 3 hide, 4 and 5 forward screen off and on to the view
 * manager, 6 only reads the listener, and 7 reports a failed show to the listener. Every handled
 * case holds the engine's lock while it works (case 2 through handleHide), the same monitor the
 * engine's public methods post under.
 */
package com.taltatro.core.engine.lock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.taltatro.core.DebugLog;

final class EngineMessageHandler extends Handler
{
    final LockScreenEngine engine;

    EngineMessageHandler(LockScreenEngine engine, Looper looper)
    {
        super(looper);
        this.engine = engine;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                if (LockScreenEngine.debug)
                	DebugLog.debug(LockScreenEngine.tag, "handle show");
                synchronized (this.engine)
                {
                    // shown becomes true even when show fails. isShowing still stays false then,
                    // because reset cleared lockView.
                    this.engine.lockScreenManager.show((Bundle) msg.obj);
                    this.engine.shown = true;
                }
                break;
            case 2:
                this.engine.handleHide();
                break;
            case 6:
            	if(LockScreenEngine.debug)
                	 DebugLog.debug(LockScreenEngine.tag, "handleLockGone");
            	synchronized (this.engine) {
            		if(engine.listener != null)
            		{
            			// the listener is read but not notified when the lock screen is gone
            			LockEventListener current = engine.listener;
            		}
				}
            	break;
            case 3:
                if (LockScreenEngine.debug)
                	DebugLog.debug(LockScreenEngine.tag, "handle lockscreen done");
                synchronized (this.engine)
                {
                    // handleHide takes the engine's lock again; Java monitors are reentrant, so
                    // holding it here does not deadlock.
                    this.engine.handleHide();
                }
                break;
            // Screen on and off go to the view manager, which only logs while no lock view exists.
            case 4:
                synchronized (this.engine)
                {
                    if (LockScreenEngine.debug)
                    	DebugLog.verbose(LockScreenEngine.tag, "handleNotifyScreenOff");
                    this.engine.lockScreenManager.onScreenTurnedOff();
                }
                break;
            case 5:
                synchronized (this.engine)
                {
                    if (LockScreenEngine.debug)
                    	DebugLog.verbose(LockScreenEngine.tag, "handleNotifyScreenOn");
                    this.engine.lockScreenManager.onScreenTurnedOn();
                }
                break;
            case 7:
            	if(LockScreenEngine.debug) 
            	{
            		DebugLog.debug(LockScreenEngine.tag, "handleLockFailed");
            	}
            	synchronized (this.engine) {
					if(engine.listener != null)
					{
						// msg.obj is the bundle that show received, passed back unchanged.
						engine.listener.onBundle((Bundle)msg.obj);
					}
				}
            	break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }
}
