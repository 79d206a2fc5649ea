/*
 * Holds a named group of RecommendItemInfo entries, which RecommendListParser fills from a JSON
 * object's "name" and "info" array.
 */
package com.android.lockscreen2345.model;

import java.util.ArrayList;

import com.android.lockscreen2345.model.base.BaseModel;
import com.android.lockscreen2345.model.json.PageInfo;
import com.android.lockscreen2345.model.base.Parsable;

public final class RecommendList extends BaseModel<RecommendList, PageInfo> {
	public static final Parsable.Parser<RecommendList> parser = new RecommendListParser();
	
	String name = "";
	ArrayList<RecommendItemInfo> infos;

	@Override
	public String toString() {
		// Produces "name::" plus the name, a tab and "{", then one "itemInfo::" entry per item,
		// each followed by a tab, and finally "}".
		String ret = "name::" + name + "\t{";
		// Expects infos to be set. It stays null until RecommendListParser assigns it.
		for(RecommendItemInfo itemInfo : infos) {
			ret += "itemInfo::" + itemInfo.toString() + "\t";
		}
		ret += "}";
		
		return ret;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes show up in this model.
	 */
	public ArrayList<RecommendItemInfo> getItems() {
		return infos;
	}
}
