package com.android.lockscreen2345.model.base;

import java.util.ArrayList;

import com.android.lockscreen2345.model.json.StatusInfo;

/**
 * A parsed answer: its "response" status, its page info (E), its items and the tag of the request
 * that asked for it.
 */
public class BaseModel<T, E> implements ModelObject {
	public StatusInfo status;
	public E pageInfo;
	public ArrayList<T> items;
	public String tag;
}
