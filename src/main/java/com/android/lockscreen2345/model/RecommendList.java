package com.android.lockscreen2345.model;

import java.util.ArrayList;

import com.android.lockscreen2345.model.base.BaseModel;
import com.android.lockscreen2345.model.base.EmptyExtra;
import com.android.lockscreen2345.model.base.Parsable;

/**
 * Named recommendation group whose items come from the "info" array of its JSON.
 */
public final class RecommendList extends BaseModel<RecommendList, EmptyExtra> {
	public static final Parsable.Parser<RecommendList> parser = new RecommendListParser();
	
	String name = "";
	ArrayList<RecommendItemInfo> items;

	@Override
	public String toString() {
		String ret = "name::" + name + "\t{";
		// Expects items to be set. It stays null until RecommendListParser assigns it.
		for(RecommendItemInfo itemInfo : items) {
			ret += "itemInfo::" + itemInfo.toString() + "\t";
		}
		ret += "}";
		
		return ret;
	}

	public String getName() {
		return name;
	}

	public ArrayList<RecommendItemInfo> getItems() {
		return items;
	}
}
