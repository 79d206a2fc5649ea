/*
 * A LockEngine whose setPendingIntent and dismiss do nothing, so requests sent to it have no
 * effect.
 */
package com.taltatro.core.engine.lock;

import android.content.Intent;

final class NoOpLockCallback
  implements LockEngine
{
  final LockScreenView view;
 
  NoOpLockCallback(LockScreenView view)
  {
    this.view = view;
  }

  @Override
  public final void setPendingIntent(Intent intent, int flag)
  {
  }

  @Override
  public final void dismiss()
  {
  }
}
