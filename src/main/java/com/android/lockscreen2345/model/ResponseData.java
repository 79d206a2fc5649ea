package com.android.lockscreen2345.model;

import java.util.ArrayList;

import com.android.lockscreen2345.model.base.BaseModel;
import com.android.lockscreen2345.model.base.Parsable;
import com.android.lockscreen2345.model.json.PageInfo;

/**
 * The slide drawer's content: the answer (status, items, pages) and each of its items (type "1"
 * joke page, "2" news, "3" today's usage).
 */
public final class ResponseData extends BaseModel<ResponseData, PageInfo> {
	public static final Parsable.Parser<ResponseData> LIST_PARSER = new ResponseDataParser();

	/** The answer's page infos; the first one carries the content's timestamp. */
	public ArrayList<PageInfo> pages;

	String title;
	String desc;
	String type;
	String url;
	String newsId;
	String imageUrl;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getDesc() {
		return desc;
	}

	public final void setDesc(String desc) {
		this.desc = desc;
	}

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getNewsId() {
		return newsId;
	}

	public final void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
