package com.pelvivia.log.model;

/** A recorded crash, as uploaded under "error". */
public class ErrorModel {
	public String msg;
	public String msgMD5;
	public String date;
	public String time;

	@Override
	public String toString() {
		return "ErrorModel [msg=" + msg + ", msgMD5=" + msgMD5 + ", date=" + date + ", time=" + time + "]";
	}
}
