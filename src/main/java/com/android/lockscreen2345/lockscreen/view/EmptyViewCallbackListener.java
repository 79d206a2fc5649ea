/*
 * Gives an empty body to every ViewCallbackListener callback. It can be passed wherever such a
 * listener is required, or subclassed to override only the callbacks that matter.
 */
package com.android.lockscreen2345.lockscreen.view;

import com.android.lockscreen.plugin.framework.inf.ViewCallbackService;

public class EmptyViewCallbackListener
  implements ViewCallbackService.ViewCallbackListener
{
  @Override
  public void onSecureCodeCallback(String secureCode)
  {
  }

  @Override
  public void onViewAnimationEntryInEnd()
  {
  }

  @Override
  public void onViewAnimationEntryInStart()
  {
  }

  @Override
  public void onViewAnimationOutInEnd()
  {
  }

  @Override
  public void onViewAnimationOutInStart()
  {
  }

  @Override
  public void onViewCallback(boolean result)
  {
  }
}
