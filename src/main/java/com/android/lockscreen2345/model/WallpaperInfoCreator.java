/*
 * Rebuilds a WallpaperInfo from a Parcel, reading the nine values in the order
 * WallpaperInfo.writeToParcel writes them.
 */
package com.android.lockscreen2345.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.lockscreen2345.model.Wallpaper.WallpaperInfo;

final class WallpaperInfoCreator implements Parcelable.Creator<WallpaperInfo> {

	@Override
	public WallpaperInfo createFromParcel(Parcel source) {
		WallpaperInfo ret = new WallpaperInfo();
		ret.imageUrl = source.readString();
		// Ints come second, fifth and sixth (pictureId, markLayer, categoryId); any mismatch with
		// the writer misreads every value after it.
		ret.pictureId = source.readInt();
		ret.normalUrl = source.readString();
		ret.thumbUrl = source.readString();
		ret.markLayer = source.readInt();
		ret.categoryId = source.readInt();
		ret.smallUrl = source.readString();
		ret.previewUrl = source.readString();
		ret.originalUrl = source.readString();
		return ret;
	}

	@Override
	public WallpaperInfo[] newArray(int size) {
		return new WallpaperInfo[size];
	}

}
