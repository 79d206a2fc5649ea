/*
 * Reads the "linkUrl" key of a JSON object into a new LinkInfo; optString yields an empty string
 * when the key is absent.
 */
package com.android.lockscreen2345.model;

import org.json.JSONObject;

import com.android.lockscreen2345.model.base.JsonParser;
import com.android.lockscreen2345.model.base.ModelObject;

final class LinkInfoParser extends JsonParser {

	@Override
	public ModelObject parse(JSONObject jsonObj) {
		LinkInfo ret = new LinkInfo();
		ret.linkUrl = jsonObj.optString("linkUrl");
		
		return ret;
	}

}
