/*
 * Routes the view manager's lock screen events into LockScreenEngine: done and failure go to
 * engine methods that post messages 3 and 7, and gone posts message 6 itself.
 */
package com.taltatro.core.engine.lock;

import android.os.Bundle;
import android.os.Message;
import com.taltatro.core.DebugLog;

final class EngineCallbackAdapter
  implements LockScreenEngine.LockScreenEventHandler
{
  final LockScreenEngine engine;

  EngineCallbackAdapter(LockScreenEngine engine)
  {
    this.engine = engine;
  }

  @Override
  public final void onLockScreenDone()
  {
    this.engine.notifyLockScreenDone();
  }

  @Override
  public final void onLockScreenGone()
  {
	if(LockScreenEngine.debug)
		DebugLog.debug(LockScreenEngine.tag, "lockscreenGone  gone...");

    // Removing any pending 6 first keeps at most one queued.
    engine.handler.removeMessages(6);
    Message msg = engine.handler.obtainMessage(6);
    engine.handler.sendMessage(msg);
  }

  @Override
  public final void onLockScreenFailed(Bundle bundle)
  {
    engine.lockscreenFailed(bundle);
  }
}
