package com.android.lockscreen2345.model;

import com.android.lockscreen2345.model.base.BaseModel;
import com.android.lockscreen2345.model.json.PageInfo;

/**
 * The answer of getModelContent: the news items and the push item (groupInfo).
 */
public final class ModelContentResult extends BaseModel<NewsItem, PageInfo> {
	public NewsPushInfo pushInfo;
}
