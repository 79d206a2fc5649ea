/*
 * Maps one JSON lock screen entry onto a ScreenLockInfo, using opt getters so missing keys become
 * 0 or empty strings instead of exceptions.
 */
package com.android.lockscreen2345.model;

import org.json.JSONObject;

import com.android.lockscreen2345.model.ScreenLock.ScreenLockInfo;
import com.android.lockscreen2345.model.base.JsonParser;
import com.android.lockscreen2345.model.base.ModelObject;

final class ScreenLockInfoParser extends JsonParser {

	@Override
	public ModelObject parse(JSONObject jsonObj) {
		ScreenLockInfo ret = new ScreenLockInfo();
		// A missing "id" yields 0, which isDefault treats as the default lock.
		ret.setModeId(jsonObj.optInt("id"));
		ret.setModeName(jsonObj.optString("name"));
		ret.setDesc(jsonObj.optString("desc"));
		ret.setIconUrl(jsonObj.optString("iconUrl"));
		ret.setPicUrl(jsonObj.optString("picUrl"));
		ret.setDownUrl(jsonObj.optString("downUrl"));
		// JSON keys differ from field names here: "paperId" feeds the wallpaper id, and "designer"
		// below feeds the author.
		ret.setWallpaperId(jsonObj.optInt("paperId"));// 壁纸ID
		ret.setThumbUrl(jsonObj.optString("thumbUrl"));// 缩略图地址
		ret.setPreviewUrl(jsonObj.optString("oriUrl"));// 预览图
		ret.setOriUrl(jsonObj.optString("oriUrl"));// 原图
		ret.setSupportSDKVersion(jsonObj.optInt("supportSDKVersion"));// 支持的SDK版本
		ret.setAuthor(jsonObj.optString("designer"));// 锁屏作者
		ret.setSize(jsonObj.optInt("size"));
		
		return ret;
	}

}
