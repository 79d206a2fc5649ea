/*
 * Plugin view callbacks that drive DetailActivity's PreviewAnimator. The end of the out-in
 * animation hides the preview view and sets state 1001, the end of the entry-in animation sets
 * state 1002, and each then calls updateState. The other callbacks are ignored.
 */
package com.android.lockscreen2345.activity;

import android.view.View;

import com.android.lockscreen.plugin.framework.inf.ViewCallbackService;

final class ViewAnimationListener implements ViewCallbackService.ViewCallbackListener {

    final DetailActivity.PreviewAnimator owner;

    ViewAnimationListener(DetailActivity.PreviewAnimator p) {
        owner = p;
    }

    @Override
    public final void onViewCallback(boolean success) {

    }

    @Override
    public final void onViewAnimationOutInStart() {

    }

    @Override
    public final void onViewAnimationOutInEnd() {

        // previewView may be null, so it is hidden only when present; the state still changes
        // either way.
        if (owner.previewView != null) {
            owner.previewView.setVisibility(View.GONE);
        }
        owner.state = 1001;
        owner.updateState();
    }

    @Override
    public final void onViewAnimationEntryInStart() {

    }

    @Override
    public final void onViewAnimationEntryInEnd() {

        owner.state = 1002;
        owner.updateState();
    }

    @Override
    public final void onSecureCodeCallback(String code) {

    }
}
