/*
 * Pulls a named sub-object out of a server JSON reply and hands it to the matching entity parser.
 */
package com.android.lockscreen2345.net;

import com.android.lockscreen2345.model.entity.EmptyExtra;
import com.android.lockscreen2345.model.entity.FeedbackStatus;

import org.json.JSONObject;

public final class ResponseDataProxyFactory {
	static String TAG = "ResponseDataProxyFactory";

	/**
	 * 解析响应对象
	 * 
	 * @return
	 */
	public static FeedbackStatus parseResponse(JSONObject jsonobj) {
		FeedbackStatus ret = null;
		// Returns null when the reply is null or has no "response" object; parsePageInfo does the
		// same for "pageinfo".
		if (jsonobj != null) {
			JSONObject sub = jsonobj.optJSONObject("response");
			if (sub != null) {
				ret = FeedbackStatus.FeedbackStatusParser.parse(sub);
			}
		}
		return ret;
	}

	/**
	 * 解析分页对象
	 * 
	 * @return
	 */
	public static EmptyExtra parsePageInfo(JSONObject jsonobj) {
		EmptyExtra ret = null;
		if (jsonobj != null) {
			JSONObject sub = jsonobj.optJSONObject("pageinfo");
			if (sub != null) {
				ret = EmptyExtra.EmptyExtraParser.parse(sub);
			}
		}
		return ret;
	}

}
