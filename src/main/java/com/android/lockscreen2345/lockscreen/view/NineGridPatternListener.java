/*
 * Checks each finished pattern drawn on NineGridAppLockView. A pattern of fewer than four cells is
 * rejected with a tip. Otherwise the encoded cells are compared with the stored "lock_app_pwd"
 * preference. A mismatch hides the title and shows an error tip, and both failure paths schedule a
 * delayed clear. A match marks the app's package unlocked, records the unlock and dismisses the
 * lock engine.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.view.View;
import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.util.CommonUtils;
import com.android.lockscreen2345.view.LockPatternView;

import java.util.List;

final class NineGridPatternListener
  implements LockPatternView.PatternListener
{
  final NineGridAppLockView view;

  NineGridPatternListener(NineGridAppLockView view)
  {
    this.view = view;
  }

  @Override
  public final void onPatternDetected(List<LockPatternView.PatternCell> cells)
  {
    if ((this.view.patternView != null) && (cells.size() < 4))
    {
      this.view.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
      this.view.tipsView.setText(R.string.toast_tips_4point);
      // Clears the rejected pattern after a short delay, leaving the tip visible.
      NineGridAppLockView.scheduleReset(this.view);
    }
    else
    {
      String pattern = CommonUtils.encodePattern(cells);
      if (!WeatherPrefs.getString("lock_app_pwd", "").equals(pattern))
      {
        // Hides the title while the error tip is shown.
        this.view.titleView.setVisibility(View.GONE);
        this.view.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        this.view.tipsView.setText(R.string.toast_tips_draw_app_pattern_pls);
        NineGridAppLockView.scheduleReset(this.view);
      }
      else
      {
        DbQueries.setAppUnlocked(this.view.packageName);
        // The pattern view passes 1 here, while the number-password view passes 2.
        StatisticUtils.onAppLock(1, this.view.appName);
        this.view.engine.dismiss();
      }
    }
  }
}
