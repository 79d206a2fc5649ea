/*
 * Carries out launch and dismiss requests for a LockScreenView: launches go to the view's
 * screenListener, and dismiss goes to the view's notifyCallback.
 */
package com.taltatro.core.engine.lock;

import android.content.Intent;
import com.taltatro.core.DebugLog;

final class LockActionDispatcher
  implements LockEngine
{
  final LockScreenView view;

  LockActionDispatcher(LockScreenView view)
  {
    this.view = view;
  }

  @Override
  public final void setPendingIntent(Intent intent, int flag)
  {
    // In a secure mode nothing is launched, for intents and flags alike.
    if (this.view.currentMode.isSecure())
    {
      if (LockScreenView.debug)
    	  DebugLog.verbose("SampleLockScreenEngine", "current locker mode is secure ,need to unlocker first .");
      return;
    }
    if(LockScreenView.debug)
    	DebugLog.debug("SampleLockScreenEngine", "setPendingIntent flag:"+flag);
	// A non-null intent takes precedence and its flag is ignored; with no intent, flags 0 to 3
	// pick camera, dialer, messages or music player, and any other flag launches nothing.
	if(intent!=null)
		this.view.screenListener.launchIntent(intent);
    else{
	    switch (flag) {
        	case 0x0:
        		view.screenListener.launchCamera();
                break;
            case 0x1:
            	view.screenListener.launchDialer();
            	break;
            case 0x2:
            	view.screenListener.launchMessages();
            	break;
            case 0x3:
            	view.screenListener.launchMusicPlayer();
            	break;
        }
    }
  }

  @Override
  public final void dismiss()
  {
    this.view.notifyCallback();
  }
}
