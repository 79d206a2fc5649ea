package com.android.lockscreen2345.network;

import com.android.lockscreen2345.event.EventBus;
import com.android.lockscreen2345.model.info.FeedbackStatus;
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

        FeedbackStatus status = null;

		JSONObject jsonObject = response.getJson().optJSONObject("response");
        if (jsonObject != null) {
            status = FeedbackStatus.parser.parse(jsonObject);
        }

        if (status != null) {
			status.feedbackKey = feedbackKey;
			EventBus.getDefault().post(status);
		}
	}
}
