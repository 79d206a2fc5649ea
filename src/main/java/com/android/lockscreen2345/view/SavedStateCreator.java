/*
 * Parcelable creator that rebuilds LockPatternView.SavedState from a parcel, passing (byte) 0 to
 * its constructor, and allocates arrays of that type.
 */
package com.android.lockscreen2345.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new LockPatternView.SavedState(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LockPatternView.SavedState[size];
    }
}
