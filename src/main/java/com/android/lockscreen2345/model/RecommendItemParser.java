/*
 * Fills a new RecommendItemInfo from the JSON keys "url", "flag" and "data"; absent keys leave an
 * empty string or 0 instead of throwing.
 */
package com.android.lockscreen2345.model;

import org.json.JSONObject;

import com.android.lockscreen2345.model.base.JsonParser;
import com.android.lockscreen2345.model.base.ModelObject;

final class RecommendItemParser extends JsonParser {

	@Override
	public ModelObject parse(JSONObject jsonObj) {
		RecommendItemInfo ret = new RecommendItemInfo();
		ret.url = jsonObj.optString("url");
		ret.flag = jsonObj.optInt("flag");
		ret.data = jsonObj.optString("data");
		
		return ret;
	}

}
