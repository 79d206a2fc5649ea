/*
 * Clicking the handle calls SlideView.open, which closes the panel when it is already opened.
 */
package com.android.lockscreen2345.view;

import android.view.View;

// 把手按钮的点击效果
final class SlideHandleClickListener implements View.OnClickListener {
    final SlideView owner;

    SlideHandleClickListener(SlideView slideView) {
        this.owner = slideView;
    }

    @Override
    public final void onClick(View view) {
        owner.open();
    }
}
