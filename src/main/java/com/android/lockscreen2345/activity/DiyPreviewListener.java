/*
 * Holds a DIYActivity reference for DIYPreviewView's preview listener and overrides no listener
 * methods itself.
 */
package com.android.lockscreen2345.activity;

import com.android.lockscreen2345.view.diy.DIYPreviewView;

final class DiyPreviewListener implements DIYPreviewView.PreviewListener {
    final DIYActivity activity;

    DiyPreviewListener(DIYActivity activity) {
        this.activity = activity;
    }
}
