/*
 * Listens for the app-locker change broadcast only while the lock is running. onLockStart
 * registers the receiver and sets a flag, and onLockStop unregisters the receiver only if that
 * flag is set, then clears the flag. The same receiver instance, created with the view, is reused
 * on every start.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;

import com.taltatro.core.engine.lock.view.BaseAppLockView;

public class BaseAppLockViewImpl extends BaseAppLockView
{
  private boolean registered;
  private BroadcastReceiver receiver = new AppLockDismissReceiver(this);

  public BaseAppLockViewImpl(Context context)
  {
    this(context, null);
  }

  public BaseAppLockViewImpl(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  protected void initViews()
  {
  }

  @Override
  protected void onLockStart()
  {
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.lockscreen.app_locker_apply_changed");
    getContext().registerReceiver(this.receiver, filter);
    // onLockStop reads this flag, so a stop without a matching start skips unregistering.
    this.registered = true;
  }

  @Override
  protected void onLockStop()
  {
    try
    {
      if (this.registered)
        getContext().unregisterReceiver(this.receiver);
    }
    catch (Exception ignored)
    {
      // the receiver may already have been unregistered
    }
    this.registered = false;
  }
}
