/*
 * Rebuilds a RecommendItemInfo from a Parcel by reading url, flag and data in that order, which
 * must match the order the item was written.
 */
package com.android.lockscreen2345.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendItemCreator implements Parcelable.Creator<RecommendItemInfo> {

	@Override
	public RecommendItemInfo createFromParcel(Parcel source) {
		RecommendItemInfo ret = new RecommendItemInfo();
		ret.url = source.readString();
		ret.flag = source.readInt();
		ret.data = source.readString();
		
		return ret;
	}

	@Override
	public RecommendItemInfo[] newArray(int size) {
		return new RecommendItemInfo[size];
	}

}
