/*
 * Parses the reply to a submitted feedback report into a MessageHolder with the status, a parsed
 * user message and a count. It posts the holder on the event bus inside an array tagged with the
 * request key and type code 1. Errors go to the bus as they are.
 */
package com.android.lockscreen2345.network;

import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.Message2;
import com.android.lockscreen2345.model.MessageHolder;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.net.http.HttpCallback;
import com.taltatro.core.net.http.HttpResponse;

import org.json.JSONObject;

final class FeedbackUserCallback implements HttpCallback {

    private final String feedbackKey;

    FeedbackUserCallback(String tag) {
        this.feedbackKey = tag;
    }

    @Override
    public final Object parse(HttpResponse response) {

        MessageHolder holder = new MessageHolder();

		JSONObject jsonObject = response.getJson();
		holder.status = ResponseDataProxyFactory.parseResponseBody(jsonObject);
		JSONObject list = jsonObject.optJSONObject("list");
		// Without a list object, the holder is returned with only its status set, and message and
		// count keep their defaults.
		if (list == null) {
			return holder;
		}

		JSONObject linkObject = list.optJSONObject("user");
		holder.message = Message2.parser.parseOne(linkObject);

		// The value stored in unreadCount comes from the list's uid field, and optInt gives 0 when
		// that field is missing.
		int uid = list.optInt("uid");
        holder.unreadCount = uid;
  		return holder;
	}

    @Override
    public final void onSuccess(Object arg1) {
        MessageHolder holder = (MessageHolder) arg1;

        // Type code 1 lets subscribers tell this event apart from the list event, which uses code
        // 2.
        Object[] arr = new Object[]{feedbackKey, Integer.valueOf(1), holder};
        EventBusProvider.getBus().post(arr);
    }

    @Override
    public final void onError(ExceptionEvent exceptionEvent) {

        EventBusProvider.getBus().post(exceptionEvent);
    }
}
