package com.android.lockscreen2345.lockscreen.view;

import android.view.animation.Animation;

/**
 * Clears a wrong number entry once the shake animation has finished.
 */
final class WrongInputAnimationListener
  implements Animation.AnimationListener
{
  final NumberPwdAppLockView view;

  WrongInputAnimationListener(NumberPwdAppLockView view)
  {
    this.view = view;
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    this.view.clear();
  }
}
