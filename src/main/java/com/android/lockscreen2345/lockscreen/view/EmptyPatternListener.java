/*
 * A pattern listener that ignores every detected pattern; NineGridAppLockView installs it in
 * onPause so drawing has no effect while paused.
 */
package com.android.lockscreen2345.lockscreen.view;

import com.android.lockscreen2345.view.LockPatternView;

import java.util.List;

final class EmptyPatternListener
  implements LockPatternView.PatternListener
{
  final NineGridAppLockView view;

  EmptyPatternListener(NineGridAppLockView view)
  {
    this.view = view;
  }

  @Override
  public final void onPatternDetected(List<LockPatternView.PatternCell> cells)
  {
  }
}
