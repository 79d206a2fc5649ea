/*
 * Turns HTTP task errors into user messages and posts them as ToastEvents on the app event bus,
 * tagged with the request's tag and request code. One lazily created instance also serves as its
 * own response handler.
 */
package com.android.lockscreen2345.net;

import android.text.TextUtils;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.event.ToastEvent;
import com.taltatro.core.net.http.BaseResponseHandler;
import com.taltatro.core.net.http.ErrorHandler;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.net.http.HttpResponse;
import com.taltatro.core.net.http.HttpTask;

public final class NetworkErrorHandler extends BaseResponseHandler implements ErrorHandler {

	private static NetworkErrorHandler instance = null;

	public static NetworkErrorHandler getInstance() {
		if (instance == null)
			instance = new NetworkErrorHandler();
		return instance;
	}

	@Override
	public void onError(HttpTask request, ExceptionEvent err) {
		String msg = null;
		SLApplication ctx = SLApplication.getInstance();
		// Each error code picks a string resource; code 3 sets none, and code 100 shows the
		// error's own data only when it is a String, so both can end with no toast.
		switch (err.code) {
		case 1:
			msg = ctx.getResources().getString(R.string.lockscreen2345_request_error_input);
			break;
		case -200:
			msg = ctx.getResources().getString(R.string.network_closed);
			break;
		case 2:
			msg = ctx.getResources().getString(R.string.network_err);
			break;
		case 3:
			// 不提示
			break;
		case 100:
			if (err.data != null && String.class.isInstance(err.data))
				msg = (String) err.data;
			break;
		case 0:
			msg = ctx.getResources().getString(R.string.lockscreen2345_request_error_unknown);
			break;
		default:
			msg = ctx.getResources().getString(R.string.network_error);
		}
		// Empty or null messages are skipped, so no event is posted for them.
		if (!TextUtils.isEmpty(msg)) {
			ToastEvent evt = new ToastEvent(request.getConfig().getTag(), request.getConfig().getRequestCode(), msg);
			EventBusProvider.getBus().post(evt);
		}
	}

	@Override
	public HttpResponse handleResponse(HttpTask request, HttpResponse err) {
		return super.handleResponse(request, err);
	}

	/**
	 * Returns the shared instance rather than this object.
	 */
	@Override
	public BaseResponseHandler getResponseHandler() {
		return NetworkErrorHandler.getInstance();
	}

}
