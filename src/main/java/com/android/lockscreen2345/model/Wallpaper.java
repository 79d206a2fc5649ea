/*
 * Models wallpapers: Wallpaper is a BaseModel parameterised by WallpaperInfo and PageInfo, and
 * WallpaperInfo holds one picture's ids, several image URLs and local file paths.
 * WallpaperInfoParser builds entries from JSON, writeToParcel and WallpaperInfoCreator carry them
 * across a Parcel, and createDefault supplies a placeholder that points at a bundled asset.
 */
package com.android.lockscreen2345.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.lockscreen2345.model.base.BaseModel;
import com.android.lockscreen2345.model.json.PageInfo;
import com.android.lockscreen2345.model.base.ModelObject;
import com.android.lockscreen2345.model.base.Parsable;

public final class Wallpaper extends BaseModel<Wallpaper.WallpaperInfo, PageInfo> {
	public static final Parsable.Parser<WallpaperInfo> parser = new WallpaperInfoParser();
	
	/**
	 * Builds the placeholder: pictureId -1 makes isUnset return true, categoryId 0 replaces the
	 * field's -1000 initial value, and all six URLs name the same asset image.
	 */
	public static WallpaperInfo createDefault() {
		Wallpaper.WallpaperInfo result = new Wallpaper.WallpaperInfo();
		result.pictureId = -1;
		result.categoryId = 0;
		result.normalUrl = "asset:/my_default.jpg";
		result.thumbUrl = "asset:/my_default.jpg";
		result.imageUrl = "asset:/my_default.jpg";
		result.smallUrl = "asset:/my_default.jpg";
		result.previewUrl = "asset:/my_default.jpg";
		result.originalUrl = "asset:/my_default.jpg";
		return result;
	}
	
	public static class WallpaperInfo implements Parcelable, ModelObject {
		public int pictureId;
		public int categoryId= -1000;
		public String imageUrl;
		public String normalUrl;
		public String thumbUrl;
		public String smallUrl;
		public String previewUrl;
		public String originalUrl;
		public int markLayer;
		// the downloaded files, as stored in the wallpaper table
		public String wallpaperUrlAbsPath;
		public String wallpaperThumbAbsPath;
		public String wallpaperNormalAbsPath;
		public static final Parcelable.Creator<Wallpaper.WallpaperInfo> CREATOR = new WallpaperInfoCreator();

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(imageUrl);
			dest.writeInt(pictureId);
			dest.writeString(normalUrl);
			dest.writeString(thumbUrl);
			dest.writeInt(markLayer);
			dest.writeInt(categoryId);
			dest.writeString(smallUrl);
			dest.writeString(previewUrl);
			dest.writeString(originalUrl);
		}
		
		/**
		 * Only pictureId -1 counts as unset; a JSON entry without "pId" parses to 0 and so is not
		 * unset.
		 */
		public final boolean isUnset() {
			return -1 == pictureId;
		}
	}
}
