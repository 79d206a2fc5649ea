/*
 * Models a lock screen theme: ScreenLock is a BaseModel parameterised by ScreenLockInfo and
 * PageInfo, and ScreenLockInfo extends PluginMode with three extra URLs and Parcelable support.
 * ScreenLockInfoParser builds items from JSON, writeToParcel flattens them, and
 * ScreenLockInfoCreator reads them back in the same order.
 */
package com.android.lockscreen2345.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.lockscreen2345.model.base.BaseModel;
import com.android.lockscreen2345.model.json.PageInfo;
import com.android.lockscreen2345.model.base.ModelObject;
import com.android.lockscreen2345.model.base.Parsable;
import com.taltatro.core.engine.lock.plugin.PluginMode;

public final class ScreenLock extends BaseModel<ScreenLock.ScreenLockInfo, PageInfo> {
	public static final Parsable.Parser<ScreenLock.ScreenLockInfo> parser = new ScreenLockInfoParser();
	
	/**
	 * Carries PluginMode's fields plus icon, picture and download URLs, which all start as empty
	 * strings.
	 */
	public static class ScreenLockInfo extends PluginMode implements Parcelable, ModelObject {
		private String iconUrl = "";// 图标链接地址
		private String picUrl = "";// 图片链接地址
		private String downUrl = "";// 锁屏的下载地址
		public static final Parcelable.Creator<ScreenLockInfo> CREATOR = new ScreenLockInfoCreator();

		public final String getIconUrl() {
			return iconUrl;
		}

		public final void setIconUrl(String url) {
			iconUrl = url;
		}

		public final String getPicUrl() {
			return picUrl;
		}

		public final void setPicUrl(String url) {
			picUrl = url;
		}

		public final void setDownUrl(String url) {
			downUrl = url;
		}

		public final String getDownUrl() {
			return downUrl;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes fifteen values, and ScreenLockInfoCreator reads them in exactly this order.
		 * Adding, removing or reordering one here must be mirrored there, or every later value is
		 * read from the wrong slot.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(getModeId());
			dest.writeString(getModeName());
			dest.writeString(getDesc());
			dest.writeString(iconUrl);
			dest.writeString(picUrl);
			dest.writeString(downUrl);
			dest.writeInt(getWallpaperId());
			dest.writeString(getThumbUrl());
			dest.writeString(getPreviewUrl());
			dest.writeString(getOriUrl());
			dest.writeInt(getSupportSDKVersion());
			dest.writeString(getModeBigPicPath());
			dest.writeString(getModeLittlePicPath());
			dest.writeString(getAuthor());
			dest.writeInt(getSize());
		}

		/**
		 * Mode id 0 marks the default lock; a JSON entry parsed without "id" also gets 0.
		 */
		public final boolean isDefault() {
			return getModeId() == 0;
		}
	}
}
