package com.android.lockscreen2345.model;

import com.android.lockscreen2345.model.base.ModelObject;
import com.android.lockscreen2345.model.base.Parsable;
import com.taltatro.core.image.worker.loader.DisplayRequest;
import com.taltatro.core.image.worker.loader.ImageLoader;

/**
 * A news item of the today screen: from getModelContent, or a default one with a picture from the
 * app's resources.
 */
public final class NewsItem implements ModelObject {
	public static final Parsable.Parser<NewsItem> parser = new NewsItemParser();

	int id;
	String title;
	String desc;
	String url;
	String imageUrl;
	int imageResource;

	public final int getId() {
		return id;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/** The item's description. */
	public final String getContent() {
		return desc;
	}

	public final void setDescription(String desc) {
		this.desc = desc;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	/** Null for a default item, whose picture is a resource. */
	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageResource(int imageResource) {
		this.imageResource = imageResource;
	}

	/** The request for the resource picture of a default item. */
	public final DisplayRequest getImageRequest() {
		return ImageLoader.createRequest("res:///" + imageResource);
	}
}
