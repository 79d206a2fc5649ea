/*
 * Holds one user message as MessageParser builds it, including a display-ready time string
 * computed once at parse time.
 */
package com.android.lockscreen2345.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.android.lockscreen2345.model.base.BaseModel;
import com.android.lockscreen2345.model.base.Parsable;

public final class Message2 extends BaseModel<Message2, Void> {
	public static final Parsable.Parser<Message2> parser = new MessageParser();
	int uid;
	int id;
	int type;
	String content;
	long time;
	String formattedTime;

	public final long getTime() {
		return time;
	}

	public final int getUid() {
		return uid;
	}

	public final int getId() {
		return id;
	}
	
	public final String getContent() {
		return content;
	}

	public final String getFormattedTime() {
		return formattedTime;
	}

	/**
	 * Formats a millisecond timestamp as yyyy-MM-dd HH:mm:ss in the default time zone; for
	 * example, 0 in a UTC zone gives 1970-01-01 00:00:00. Each call builds its own formatter, so
	 * concurrent calls share no SimpleDateFormat state.
	 */
	public static String formatTime(long timeStamp) {
		Date date = new Date(timeStamp);
		// getDateTimeInstance is declared to return DateFormat, so the cast relies on it being a
		// SimpleDateFormat; applyPattern then replaces its locale pattern.
		SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat
				.getDateTimeInstance();
		simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(date);
	}
}
