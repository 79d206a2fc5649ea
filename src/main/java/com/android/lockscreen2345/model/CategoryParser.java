/*
 * Builds a Category from one JSON object by reading "cateId", "cName" and "url"; missing keys give
 * 0 or an empty string rather than an exception.
 */
package com.android.lockscreen2345.model;

import org.json.JSONObject;

import com.android.lockscreen2345.model.base.JsonParser;
import com.android.lockscreen2345.model.base.ModelObject;

final class CategoryParser extends JsonParser {

	@Override
	public ModelObject parse(JSONObject jsonObj) {
		Category ret = new Category();
		ret.cateId = jsonObj.optInt("cateId");
		ret.categoryName = jsonObj.optString("cName");
		ret.url = jsonObj.optString("url");
		
		return ret;
	}

}
