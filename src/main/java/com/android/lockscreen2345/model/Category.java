/*
 * Holds one category's id, name and URL, filled by CategoryParser from JSON, and also carries
 * BaseModel's items, pageInfo and status, which toString joins into one string.
 */
package com.android.lockscreen2345.model;

import com.android.lockscreen2345.model.base.BaseModel;
import com.android.lockscreen2345.model.json.PageInfo;
import com.android.lockscreen2345.model.base.Parsable;

public final class Category extends BaseModel<Category, PageInfo> {
	/**
	 * Shared CategoryParser instance; it writes the package-private fields below directly.
	 */
	public static final Parsable.Parser<Category> parser = new CategoryParser();
	int cateId;
	String categoryName;
	String url;

	public final int getCateId() {
		return cateId;
	}

	public final String getCategoryName() {
		return categoryName;
	}

	public final String getUrl() {
		return url;
	}

	@Override
	public final String toString() {
		// All three inherited values must be non-null here, or this throws NullPointerException.
		return items.toString() + pageInfo.toString() + status.toString();
	}
}
