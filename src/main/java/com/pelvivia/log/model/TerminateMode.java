package com.pelvivia.log.model;

/** A session's end and length in seconds, as uploaded under "terminate". */
public class TerminateMode {
	public String date;
	public String time;
	public String session_id;
	public int duration;
}
