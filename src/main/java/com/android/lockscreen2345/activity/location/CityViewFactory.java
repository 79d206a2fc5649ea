package com.android.lockscreen2345.activity.location;

import com.android.lockscreen2345.holder.LocationHolder;
import com.taltatro.core.views.adapter.ItemHolder;
import com.taltatro.core.views.adapter.ItemHolderFactory;

/**
 * Every row uses the same LocationHolder, so viewType is ignored. The activity reference is
 * kept but not read here.
 */
final class CityViewFactory implements ItemHolderFactory<Object> {
    final CityActivity activity;

    CityViewFactory(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ItemHolder<Object> createHolder(int viewType) {
        return new LocationHolder();    
    }
}
