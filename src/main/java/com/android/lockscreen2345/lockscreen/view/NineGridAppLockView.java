/*
 * Shows a nine-dot pattern lock in front of a locked app. initViews looks up the pattern, title
 * and tips views. onResume then installs the verifying listener and onPause installs the idle one,
 * so initViews must run before either. After a wrong attempt, scheduleReset posts a task that
 * clears the drawn pattern 200 ms later, and onLockStop cancels any pending reset. The view fields
 * are package-visible because the listener and reset classes read them directly.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.view.LockPatternView;

public class NineGridAppLockView extends BaseAppLockViewImpl
{
  LockPatternView patternView;
  TextView titleView;
  TextView tipsView;
  private LockPatternView.PatternListener verifyListener = new NineGridPatternListener(this);
  private LockPatternView.PatternListener idleListener = new EmptyPatternListener(this);
  Runnable resetRunnable = new NineGridResetTask(this);

  public NineGridAppLockView(Context context)
  {
    this(context, null);
  }

  public NineGridAppLockView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  private void setPatternListener(LockPatternView.PatternListener listener)
  {
    this.patternView.setOnPatternListener(listener);
  }

  @Override
  public final void onPause()
  {
    super.onPause();
    setPatternListener(this.idleListener);
  }

  @Override
  public final void setLockedApp(String appName, String packageName)
  {
    super.setLockedApp(appName, packageName);
    // The app name is followed by fixed text; String.valueOf turns a null name into the text
    // "null" rather than throwing.
    this.titleView.setText(new StringBuilder(String.valueOf(appName)).append("已经被密码保护").toString());
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    setPatternListener(this.verifyListener);
  }

  @Override
  protected final void initViews()
  {
    super.initViews();
    this.patternView = ((LockPatternView) findViewById(R.id.nineGridLayout));
    this.titleView = ((TextView) findViewById(R.id.mainNineGridTitle));
    this.tipsView = ((TextView) findViewById(R.id.mainNineGridTips));
  }

  @Override
  protected final void onLockStart()
  {
    super.onLockStart();
  }

  @Override
  protected final void onLockStop()
  {
    super.onLockStop();
    // Cancels a reset still pending, so the task does not run after the lock has stopped.
    if (this.patternView != null)
      removeCallbacks(this.resetRunnable);
  }

  // clears the drawn pattern after a short delay
  static void scheduleReset(NineGridAppLockView view)
  {
    if (view.patternView != null)
    {
      // Removing first keeps at most one pending reset; a second wrong attempt restarts the 200 ms
      // delay instead of queuing another clear.
      view.removeCallbacks(view.resetRunnable);
      view.postDelayed(view.resetRunnable, 200L);
    }
  }
}
