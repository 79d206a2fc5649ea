/*
 * Rebuilds a SpecialAlbumInfo from a Parcel by reading albumId, title, content, picUrl and markUrl
 * in that order, which must match the order the object writes them.
 */
package com.android.lockscreen2345.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.lockscreen2345.model.SpecialAlbum.SpecialAlbumInfo;

final class SpecialAlbumInfoCreator implements Parcelable.Creator<SpecialAlbumInfo> {

	@Override
	public SpecialAlbumInfo createFromParcel(Parcel source) {
		SpecialAlbumInfo ret = new SpecialAlbumInfo();
		ret.albumId = source.readInt();
		ret.title = source.readString();
		ret.content = source.readString();
		ret.picUrl = source.readString();
		ret.markUrl = source.readString();
		
		return ret;
	}

	@Override
	public SpecialAlbumInfo[] newArray(int size) {
		return new SpecialAlbumInfo[size];
	}

}
