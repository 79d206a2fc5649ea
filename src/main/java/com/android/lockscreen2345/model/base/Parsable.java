package com.android.lockscreen2345.model.base;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** A model that is read from JSON through its Parser. */
public interface Parsable {

	public interface Parser<T> {
		/** Every object of the array; an empty list for a null array. */
		ArrayList<T> parseList(JSONArray array);

		T parseOne(JSONObject obj);
	}
}
