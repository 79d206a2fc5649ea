/*
 * Fills a new WallpaperInfo from a JSON object, mapping "pId" to pictureId, "url" to imageUrl and
 * "cateId" to categoryId, along with the normal and thumbnail URLs and markLayer.
 */
package com.android.lockscreen2345.model;

import org.json.JSONObject;

import com.android.lockscreen2345.model.Wallpaper.WallpaperInfo;
import com.android.lockscreen2345.model.base.JsonParser;
import com.android.lockscreen2345.model.base.ModelObject;

final class WallpaperInfoParser extends JsonParser {

	@Override
	public ModelObject parse(JSONObject jsonObj) {
		WallpaperInfo ret = new WallpaperInfo();
		
		ret.pictureId = jsonObj.optInt("pId");
		ret.imageUrl = jsonObj.optString("url");
		ret.normalUrl = jsonObj.optString("normalUrl");
		ret.thumbUrl = jsonObj.optString("thumbUrl");
		ret.markLayer = jsonObj.optInt("markLayer");
		// optInt gives 0 when "cateId" is absent, which replaces the field's -1000 initial value.
		ret.categoryId = jsonObj.optInt("cateId");
		
		return ret;
	}

}
