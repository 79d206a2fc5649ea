package com.android.lockscreen2345.model;

import com.android.lockscreen2345.model.base.ModelObject;
import com.android.lockscreen2345.model.base.Parsable;

/**
 * The push item of the today screen; status "2" shows it.
 */
public final class NewsPushInfo implements ModelObject {
	public static final Parsable.Parser<NewsPushInfo> parser = new NewsPushInfoParser();

	String status;
	String content;
	String iconUrl;

	public final String getStatus() {
		return status;
	}

	public final String getContent() {
		return content;
	}

	public final String getIconUrl() {
		return iconUrl;
	}
}
