/*
 * Fills a new SpecialAlbumInfo from the JSON keys "albumId", "title", "content", "picUrl" and
 * "markUrl", writing its fields directly; absent keys give 0 or empty strings.
 */
package com.android.lockscreen2345.model;

import org.json.JSONObject;

import com.android.lockscreen2345.model.SpecialAlbum.SpecialAlbumInfo;
import com.android.lockscreen2345.model.base.JsonParser;
import com.android.lockscreen2345.model.base.ModelObject;

final class SpecialAlbumInfoParser extends JsonParser {

	@Override
	public ModelObject parse(JSONObject jsonObj) {
		SpecialAlbumInfo ret = new SpecialAlbumInfo();
		ret.albumId = jsonObj.optInt("albumId");
		ret.title = jsonObj.optString("title");
		ret.content = jsonObj.optString("content");
		ret.picUrl = jsonObj.optString("picUrl");
		ret.markUrl = jsonObj.optString("markUrl");
		
		return ret;
	}

}
