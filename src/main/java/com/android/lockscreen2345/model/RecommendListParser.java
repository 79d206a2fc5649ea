package com.android.lockscreen2345.model;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.lockscreen2345.model.base.JsonParser;
import com.android.lockscreen2345.model.base.ModelObject;

final class RecommendListParser extends JsonParser {

	@Override
	public ModelObject parse(JSONObject jsonObj) {
		RecommendList ret = new RecommendList();
		ret.name = jsonObj.optString("name");
		
		// optJSONArray returns null when "info" is absent or not an array, and parseList receives
		// that null as is.
		JSONArray array = jsonObj.optJSONArray("info");
		ret.infos = RecommendItemInfo.parser.parseList(array);
		return ret;
	}

}
