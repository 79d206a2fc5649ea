/*
 * Reads the result of a new feedback check. When the reply holds a response object that parses to
 * a StatusInfo, the request key is written into its detail field and the StatusInfo is posted on
 * the event bus.
 */
package com.android.lockscreen2345.network;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.json.StatusInfo;
import com.taltatro.core.net.http.HttpResponse;
import com.taltatro.core.net.http.SimpleHttpCallback;

import org.json.JSONObject;

final class NewFeedbackCallback extends SimpleHttpCallback {

	private final String feedbackKey;

    NewFeedbackCallback(String tag) {
        this.feedbackKey = tag;
    }

	@Override
	public final void onSuccess(Object arg1) {
        HttpResponse response = (HttpResponse) arg1;

        StatusInfo status = null;

		// A missing response object leaves status null, and in that case nothing is posted.
		JSONObject jsonObject = response.getJson().optJSONObject("response");
        if (jsonObject != null) {
            status = StatusInfo.PARSER.parseObject(jsonObject);
        }

        if (status != null) {
			status.detail = feedbackKey;
			EventBusProvider.getBus().post(status);
		}
	}
}
