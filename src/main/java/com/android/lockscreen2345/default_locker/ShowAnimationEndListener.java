/*
 * Listens to the cover image's slide-in animation and, when it ends, tells the preview's callback
 * that the entry animation finished, if a callback is set.
 */
package com.android.lockscreen2345.default_locker;

import android.view.animation.Animation;

final class ShowAnimationEndListener extends LockScreenPreview.AnimationListenerBase {
    final LockScreenPreview owner;

    ShowAnimationEndListener(LockScreenPreview owner) {
        super((byte) 0);
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.owner.callback != null) {
            this.owner.callback.onEntryAnimationEnd();
        }
    }
}
