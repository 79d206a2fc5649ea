/*
 * Posted by NineGridAppLockView.scheduleReset; clears the drawn pattern, and does nothing if the
 * pattern view was never found.
 */
package com.android.lockscreen2345.lockscreen.view;

final class NineGridResetTask
  implements Runnable
{
  final NineGridAppLockView view;

  NineGridResetTask(NineGridAppLockView view)
  {
    this.view = view;
  }

  @Override
  public final void run()
  {
    if (this.view.patternView != null)
      this.view.patternView.clearPattern();
  }
}
