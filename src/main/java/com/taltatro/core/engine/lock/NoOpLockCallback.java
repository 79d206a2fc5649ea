package com.taltatro.core.engine.lock;

import android.content.Intent;

/**
 * LockEngine that ignores every call, for places where launching and dismissing must have no
 * effect.
 */
final class NoOpLockCallback
  implements LockEngine
{
  final LockScreenView view;
 
  NoOpLockCallback(LockScreenView paramLockScreenView)
  {
    this.view = paramLockScreenView;
  }

  @Override
  public final void setPendingIntent(Intent intent, int paramInt)
  {
  }

  @Override
  public final void dismiss()
  {
  }
}
