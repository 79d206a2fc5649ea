/*
 * Parcel creator callbacks that rebuild a ViewPager2345.SavedState from a parcel with the supplied
 * class loader.
 */
package com.android.lockscreen2345.main.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<ViewPager2345.SavedState> {

    @Override
    public final ViewPager2345.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new ViewPager2345.SavedState(in, loader);
    }

    @Override
    public final ViewPager2345.SavedState[] newArray(int size) {
        // Returns an empty typed array of the requested size.
        return new ViewPager2345.SavedState[size];
    }

}
