package com.android.lockscreen2345.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.lockscreen2345.model.base.ModelObject;
import com.android.lockscreen2345.model.base.Parsable;

/**
 * One item of a recommendation group: its picture url, its kind (flag) and its JSON payload (data).
 */
public final class RecommendItemInfo implements Parcelable, ModelObject {
	public static final Parsable.Parser<RecommendItemInfo> parser = new RecommendItemParser();
	public static final Parcelable.Creator<RecommendItemInfo> CREATOR = new RecommendItemCreator();

	public String url;
	public int flag;
	public String data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match RecommendItemCreator.createFromParcel: url, flag, data.
		dest.writeString(url);
		dest.writeInt(flag);
		dest.writeString(data);
	}

	@Override
	public String toString() {
		return "url::" + url + " flag::" + flag + " data::" + data;
	}
}
