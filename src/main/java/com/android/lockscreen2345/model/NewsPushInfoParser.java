package com.android.lockscreen2345.model;

import org.json.JSONObject;

import com.android.lockscreen2345.model.base.JsonParser;
import com.android.lockscreen2345.model.base.ModelObject;

final class NewsPushInfoParser extends JsonParser {

	@Override
	public ModelObject parse(JSONObject jsonObj) {
		NewsPushInfo ret = new NewsPushInfo();
		ret.status = jsonObj.optString("status");
		ret.content = jsonObj.optString("content");
		ret.iconUrl = jsonObj.optString("iconUrl");
		return ret;
	}

}
