/*
 * Pattern listener for the nine-grid app lock view that keeps a reference to that view but does
 * nothing when a pattern is detected.
 */
package com.android.lockscreen2345.lockscreen.view;

import com.android.lockscreen2345.view.LockPatternView;

import java.util.List;

final class NineGridEmptyPatternListener implements LockPatternView.OnPatternListener {
    final NineGridAppLockView view;

    NineGridEmptyPatternListener(NineGridAppLockView nineGridAppLockview) {
        view = nineGridAppLockview;
    }

    @Override
    public final void onPatternDetected(List<LockPatternView.Cell> pattern) {

    }
}
