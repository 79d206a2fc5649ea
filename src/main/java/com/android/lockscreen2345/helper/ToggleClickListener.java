/*
 * Debounced tap handler that flips the controller between shown and hidden. It updates expanded,
 * plays the matching top animation and starts the bottom slide through animateDetail.
 */
package com.android.lockscreen2345.helper;

import android.view.View;

import com.android.lockscreen2345.view.DebouncedClickListener;

/**
 * toggle click listener
 *
 */
final class ToggleClickListener extends DebouncedClickListener {
    final DetailLayoutController owner;

    ToggleClickListener(DetailLayoutController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClicked(View view) {

        // A tap is ignored only when the extra layout has children and a slide is running; with no
        // extra content a tap is accepted even mid-slide.
        if (this.owner.extraLayout == null
                || this.owner.extraLayout.getChildCount() <= 0
                || owner.canToggle) {
            if (this.owner.expanded) {
                this.owner.expanded = false;
                this.owner.topLayout.startAnimation(this.owner.hideAnimation);
                this.owner.animateDetail(false);
            } else {
                this.owner.expanded = true;
                this.owner.topLayout.startAnimation(this.owner.showAnimation);
                this.owner.animateDetail(true);
            }
        }
    }
}
