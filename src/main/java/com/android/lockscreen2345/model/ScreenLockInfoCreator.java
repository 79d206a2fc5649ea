/*
 * Rebuilds a ScreenLockInfo from a Parcel, setting each field through its setter in the same
 * fifteen-step order that ScreenLockInfo.writeToParcel writes them.
 */
package com.android.lockscreen2345.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.lockscreen2345.model.ScreenLock.ScreenLockInfo;

final class ScreenLockInfoCreator implements Parcelable.Creator<ScreenLockInfo> {
	@Override
	public ScreenLockInfo createFromParcel(Parcel source) {
		ScreenLockInfo ret = new ScreenLockInfo();
		// Ints sit at positions 1, 7, 11 and 15 of the sequence and the rest are strings; reading
		// a slot with the wrong type or out of order misreads every later field.
		ret.setModeId(source.readInt());
		ret.setModeName(source.readString());
		ret.setDesc(source.readString());
		ret.setIconUrl(source.readString());
		ret.setPicUrl(source.readString());
		ret.setDownUrl(source.readString());
		ret.setWallpaperId(source.readInt());
		ret.setThumbUrl(source.readString());
		ret.setPreviewUrl(source.readString());
		ret.setOriUrl(source.readString());
		ret.setSupportSDKVersion(source.readInt());
		ret.setModeBigPicPath(source.readString());
		ret.setModeLittlePicPath(source.readString());
		ret.setAuthor(source.readString());
		ret.setSize(source.readInt());
		return ret;
	}

	@Override
	public ScreenLockInfo[] newArray(int size) {
		return new ScreenLockInfo[size];
	}
}
