package com.android.lockscreen2345.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.lockscreen2345.model.base.BaseModel;
import com.android.lockscreen2345.model.base.ModelObject;
import com.android.lockscreen2345.model.base.Parsable;
import com.android.lockscreen2345.model.json.PageInfo;

/**
 * A page of special albums, read by SpecialAlbumInfoParser.
 */
public final class SpecialAlbum extends BaseModel<SpecialAlbum.SpecialAlbumInfo, PageInfo> {
	public static final Parsable.Parser<SpecialAlbumInfo> parser = new SpecialAlbumInfoParser();

	public static class SpecialAlbumInfo implements Parcelable, ModelObject {
		public int albumId;
		public String title;
		public String content;
		public String picUrl;
		public String markUrl;
		public static final Parcelable.Creator<SpecialAlbumInfo> CREATOR = new SpecialAlbumInfoCreator();

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The order must match SpecialAlbumInfoCreator.createFromParcel.
			dest.writeInt(albumId);
			dest.writeString(title);
			dest.writeString(content);
			dest.writeString(picUrl);
			dest.writeString(markUrl);
		}
	}
}
