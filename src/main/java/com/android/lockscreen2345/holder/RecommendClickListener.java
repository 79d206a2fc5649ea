/*
 * Handles the refresh tap for a recommendation group. It keeps the group it was made for and asks
 * the owning RecommendHolder to show that group's next items.
 */
package com.android.lockscreen2345.holder;

import android.view.View;

import com.android.lockscreen2345.model.RecommendList;

final class RecommendClickListener implements View.OnClickListener {
    private final RecommendList info;

    final RecommendHolder owner;

    RecommendClickListener(RecommendHolder owner, RecommendList info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        // The holder's cursor is not reset here, so each tap moves on by three items.
        owner.bindItems(info.getItems());
    }
}
