/*
 * Builds an AppViewHolder for every list row whatever the view type, wiring each to the tab's
 * single itemClickListener so that all rows report taps to the same handler.
 */
package com.android.lockscreen2345.main;

import com.android.lockscreen2345.holder.AppViewHolder;
import com.taltatro.core.views.adapter.ViewHolder;
import com.taltatro.core.views.adapter.ViewHolderCreator;

final class AppLockerViewFactory implements ViewHolderCreator<Object> {

    final AppLockerMainTab tab;

    AppLockerViewFactory(AppLockerMainTab tab) {
        this.tab = tab;
    }

    @Override
    public ViewHolder<Object> createViewHolder(int type) {
        return new AppViewHolder(tab.itemClickListener);
    }
}
