package com.android.lockscreen2345.model;

import org.json.JSONObject;

import com.android.lockscreen2345.model.base.JsonParser;
import com.android.lockscreen2345.model.base.ModelObject;

final class AppInfoParser extends JsonParser {

	@Override
	public ModelObject parse(JSONObject jsonObj) {
		AppInfo ret = new AppInfo();
		ret.packageName = jsonObj.optString("packageName");
		ret.appName = jsonObj.optString("appName");
		ret.section = jsonObj.optInt("section");
		return ret;
	}

}
