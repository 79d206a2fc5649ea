/*
 * Turns the feedback list reply into a Message2 that holds the parsed status and, when a list
 * array is present, its entries sorted by time. It then posts the result on the event bus inside
 * an array tagged with the request key and type code 2. Errors are posted to the bus unchanged.
 */
package com.android.lockscreen2345.network;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.Message2;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.net.http.HttpCallback;
import com.taltatro.core.net.http.HttpResponse;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

final class FeedbackListCallback implements HttpCallback {

	private final String feedbackKey;
	private final long timestamp;
	private final boolean isNew;

	FeedbackListCallback(String tag, long time, boolean isNew) {
		this.feedbackKey = tag;
		this.timestamp = time;
		this.isNew = isNew;
	}

    @Override
    public final Object parse(HttpResponse response) {

        JSONObject jsonObject = response.getJson();
        Message2 header = new Message2();
        header.status = ResponseDataProxyFactory.parseResponseBody(jsonObject);
        // optJSONArray gives null when list is absent, and the header is then returned with its
        // status set but its items unset.
        JSONArray jsonArray = jsonObject.optJSONArray("list");

        if (jsonArray != null) {
            ArrayList<Message2> feedbacks = Message2.parser.parseList(jsonArray);
            // FeedbackListComparator sorts by getTime in ascending order, so the oldest entry
            // comes first.
            Collections.sort(feedbacks, new FeedbackListComparator(this));

            header.items = feedbacks;
        }

        return header;
    }

	@Override
	public final void onSuccess(Object arg1) {
        Message2 result = (Message2) arg1;
		// The array holds, in order: the key, type code 2, the result, the request timestamp and
		// the isNew flag. Subscribers read these values by position, so the order must not change.
		Object[] arr = new Object[] { feedbackKey, 2, result, timestamp, isNew };
		EventBusProvider.getBus().post(arr);
	}

	@Override
	public final void onError(ExceptionEvent exceptionEvent) {
		EventBusProvider.getBus().post(exceptionEvent);
	}
}
