package com.pelvivia.log.model;

/** A session's start, as uploaded under "launch". */
public class LaunchModel {
	public String date;
	public String time;
	public String session_id;
}
