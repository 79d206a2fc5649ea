/*
 * Builds a Message2 from a JSON object and precomputes its formatted time.
 */
package com.android.lockscreen2345.model;

import org.json.JSONObject;

import com.android.lockscreen2345.model.base.JsonParser;
import com.android.lockscreen2345.model.base.ModelObject;

final class MessageParser extends JsonParser {

	@Override
	public ModelObject parse(JSONObject jsonObj) {
		Message2 ret = new Message2();
		ret.content = jsonObj.optString("content");
		ret.id = jsonObj.optInt("id");
		ret.uid = jsonObj.optInt("uid");
		ret.time = jsonObj.optLong("time");
		// "time" is in seconds, and multiplying by 1000L in long arithmetic gives milliseconds
		// without int overflow; for example, 1 becomes 1000 ms. A missing key gives 0, which
		// formats as the epoch.
		ret.formattedTime = Message2.formatTime(ret.time*1000L);
		ret.type = jsonObj.optInt("type");
		
		// 类型为3时显示当前时间
		if (ret.type == 3) {
			ret.formattedTime = Message2.formatTime(System.currentTimeMillis());
		}
		
		return ret;
	}

}
