/*
 * Listens to the cover image's slide-out animation and, when it ends, tells the preview's callback
 * that the out animation finished, if a callback is set.
 */
package com.android.lockscreen2345.default_locker;

import android.view.animation.Animation;

final class HideAnimationEndListener extends LockScreenPreview.AnimationListenerBase {
    final LockScreenPreview owner;

    HideAnimationEndListener(LockScreenPreview owner) {
        super((byte) 0);
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.owner.callback != null) {
            this.owner.callback.onOutAnimationEnd();

        }
    }
}
