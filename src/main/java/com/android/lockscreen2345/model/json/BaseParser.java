package com.android.lockscreen2345.model.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Parser whose subclasses read one object; arrays are read item by item. */
@SuppressWarnings({ "rawtypes", "unchecked" })
abstract class BaseParser implements Parsers.Parser {

	@Override
	public abstract JsonModel parseObject(JSONObject jo);

	@Override
	public ArrayList parseArray(JSONArray ja) {
		ArrayList ret = new ArrayList();
		if (ja != null) {
			for (int i = 0; i < ja.length(); i++) {
				JSONObject jo = ja.optJSONObject(i);
				if (jo != null)
					ret.add(parseObject(jo));
			}
		}
		return ret;
	}
}
