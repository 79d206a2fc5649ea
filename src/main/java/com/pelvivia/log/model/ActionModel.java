package com.pelvivia.log.model;

/** A recorded event, as uploaded under "action". */
public class ActionModel {
	public String date;
	public String actionID;
	public String label;
}
