/*
 * Clicking the anchor closes the panel, but only when it is fully opened.
 */
package com.android.lockscreen2345.view;

import android.view.View;

// 锚点View的点击: 打开状态时关闭
final class SlideToggleClickListener extends DebouncedClickListener {
    final SlideView owner;

    SlideToggleClickListener(SlideView slideView) {
        super();
        this.owner = slideView;
    }

    @Override
    public final void onClicked(View view) {
        if (owner.state == SlideView.SlideState.OPENED) {
            owner.close();
        }
    }
}
