/*
 * Holds a single link URL that LinkInfoParser reads from JSON.
 */
package com.android.lockscreen2345.model;

import com.android.lockscreen2345.model.base.ModelObject;
import com.android.lockscreen2345.model.base.Parsable;

public final class LinkInfo implements ModelObject, Parsable {
	public static final Parser<LinkInfo> parser = new LinkInfoParser();
	
	/**
	 * Starts as an empty string, so an instance the parser never filled still returns a non-null
	 * URL.
	 */
	String linkUrl = "";

	public final String getLinkUrl() {
		return linkUrl;
	}
}
