/*
 * Creates a HomeTabViewHolder for each tab cell regardless of view type, passing the value
 * newTagFlag has at that moment. Later changes to the field are not seen through that int
 * argument.
 */
package com.android.lockscreen2345.main;

import com.android.lockscreen2345.holder.HomeTabViewHolder;
import com.android.lockscreen2345.model.HomeTab;
import com.taltatro.core.views.adapter.ViewHolder;
import com.taltatro.core.views.adapter.ViewHolderCreator;

final class HomeViewFactory implements ViewHolderCreator<HomeTab> {

    final HomeActivity activity;

    HomeViewFactory(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder<HomeTab> createViewHolder(int type) {
        return new HomeTabViewHolder(activity.newTagFlag);
    }
}
