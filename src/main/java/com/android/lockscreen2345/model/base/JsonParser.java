package com.android.lockscreen2345.model.base;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Parser whose subclasses read one object; arrays are read item by item. */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class JsonParser implements Parsable.Parser {

	public abstract ModelObject parse(JSONObject jsonObj);

	@Override
	public ArrayList parseList(JSONArray array) {
		ArrayList ret = new ArrayList();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				if (obj != null)
					ret.add(parse(obj));
			}
		}
		return ret;
	}

	@Override
	public Object parseOne(JSONObject obj) {
		return obj == null ? null : parse(obj);
	}
}
