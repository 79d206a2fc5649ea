package com.taltatro.core.engine.lock;

import com.taltatro.core.DebugLog;

/**
 * Runs on the host's thread 500 ms after hide. It holds the manager's lock so it cannot
 * interleave with show or reset.
 */
final class DelayedHideTask
  implements Runnable
{
  final LockScreenViewManager owner;
  private final LockScreenView view;

  DelayedHideTask(LockScreenViewManager owner, LockScreenView view)
  {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public final void run()
  {
    synchronized(owner)
    {
	    if(LockScreenViewManager.debug)
	    	DebugLog.debug("LockScreenViewManger", "hide() runnable lastView="+this.view);
	    try
	    {
	    	// The listener hears onLockScreenGone before the host leaves the window; reset comes
	    	// last.
	    	if(this.owner.listener != null)
	    		this.owner.listener.onLockScreenGone();
	      this.owner.viewManager.removeView(this.owner.host);
	      this.owner.host.removeView(this.view);
	      this.view.release();
	      this.owner.reset();
	    }
	    catch (Exception e)
	    {
	      if(LockScreenViewManager.debug)
	    	  DebugLog.warn("LockScreenViewManger", "hide() runnable exception:"+e.getMessage());
	    }
    }
  }
}
