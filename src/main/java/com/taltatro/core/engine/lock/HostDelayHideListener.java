/*
 * Reapplies the immersive controller's current layout params to the host window whenever the
 * controller reports it has shown, the same step the host layout takes when it regains window
 * focus.
 */
package com.taltatro.core.engine.lock;

import com.taltatro.core.DebugLog;
import com.taltatro.core.engine.immersive.ImmersiveManager;

final class HostDelayHideListener
  implements ImmersiveManager.ShowCallback
{
  final LockScreenViewManager manager;

  HostDelayHideListener(LockScreenViewManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void onShown()
  {
    if(LockScreenViewManager.debug)
    	DebugLog.info("LockScreenViewManger", "---delayHide-----");
    // Both are null after reset, so a late callback does nothing.
    if ((this.manager.hostController != null) && (this.manager.host != null))
    {
      this.manager.layoutParams = this.manager.hostController.getLayoutParams();
      if (this.manager.layoutParams != null)
        this.manager.viewManager.updateViewLayout(this.manager.host, this.manager.layoutParams);
    }
  }
}
