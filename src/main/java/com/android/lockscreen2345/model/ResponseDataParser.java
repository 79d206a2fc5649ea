package com.android.lockscreen2345.model;

import org.json.JSONObject;

import com.android.lockscreen2345.model.base.JsonParser;
import com.android.lockscreen2345.model.base.ModelObject;

final class ResponseDataParser extends JsonParser {

	@Override
	public ModelObject parse(JSONObject jsonObj) {
		ResponseData ret = new ResponseData();
		ret.newsId = jsonObj.optString("newsId");
		ret.type = jsonObj.optString("type");
		ret.title = jsonObj.optString("title");
		ret.desc = jsonObj.optString("desc");
		ret.url = jsonObj.optString("url");
		ret.imageUrl = jsonObj.optString("imageUrl");
		return ret;
	}

}
