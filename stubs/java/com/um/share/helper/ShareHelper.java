/*
 * Stand-in for the share SDK's ShareHelper (an outside service that can't be had here). The app
 * only creates it (DetailActivity.ensureShareHelper); its shares go through the system's share
 * intent (CommonUtils.shareApp), so the stand-in has no members of its own.
 */
package com.um.share.helper;

public class ShareHelper {

	public ShareHelper() {
	}
}
