/*
 * Exposes the owning LockScreenView's context and its dismissListener, as the LockEngine, through
 * LockScreenEnvironment.
 */
package com.taltatro.core.engine.lock;

import android.content.Context;

final class LockScreenEnvironmentImpl extends LockScreenEnvironment
{
  final LockScreenView view;

  LockScreenEnvironmentImpl(LockScreenView view)
  {
    this.view = view;
  }

  @Override
  public final Context getContext()
  {
    return this.view.context;
  }

  @Override
  public final LockEngine getLockCallback()
  {
    return this.view.dismissListener;
  }
}
