package com.android.lockscreen2345.model;

import org.json.JSONObject;

import com.android.lockscreen2345.model.base.JsonParser;
import com.android.lockscreen2345.model.base.ModelObject;

final class NewsItemParser extends JsonParser {

	@Override
	public ModelObject parse(JSONObject jsonObj) {
		NewsItem ret = new NewsItem();
		ret.id = jsonObj.optInt("id");
		ret.title = jsonObj.optString("title");
		ret.desc = jsonObj.optString("desc");
		ret.url = jsonObj.optString("url");
		ret.imageUrl = jsonObj.optString("imageUrl");
		return ret;
	}

}
