package com.android.lockscreen2345.activity.location;

import com.android.lockscreen2345.holder.LocationViewHolder;
import com.taltatro.core.views.adapter.ViewHolder;
import com.taltatro.core.views.adapter.ViewHolderFactory;

/**
 * Every row uses the same LocationViewHolder, so viewType is ignored. The activity reference is
 * kept but not read here.
 */
final class CityViewFactory implements ViewHolderFactory<Object> {
    final CityActivity activity;

    CityViewFactory(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ViewHolder<Object> createHolder(int viewType) {
        return new LocationViewHolder();    
    }
}
