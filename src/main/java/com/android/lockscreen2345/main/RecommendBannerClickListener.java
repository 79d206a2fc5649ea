/*
 * Handles debounced clicks on recommend-tab banners. The view's tag must be a Bundle, and the
 * view's id picks the action: a lock-screen detail list, wallpaper detail, a special album, a
 * category list, or a link opened through openUri or openWebPage. Most branches parse the JSON
 * string in RecommendItemInfo.data with the matching model parser. A JSON error only prints a
 * stack trace. Every click with a Bundle tag is counted as the recommend_banner statistic event,
 * even when no screen opens.
 */
package com.android.lockscreen2345.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.lockscreen2345.activity.ScreenLockDetailActivity;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.main.detail.WallpaperDetailLauncher;
import com.android.lockscreen2345.model.Category;
import com.android.lockscreen2345.model.RecommendItemInfo;
import com.android.lockscreen2345.model.LinkInfo;
import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.model.SpecialAlbum;
import com.android.lockscreen2345.util.CommonUtils;
import com.android.lockscreen2345.view.DebouncedClickListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点了banner的点击事件
 */
final class RecommendBannerClickListener extends DebouncedClickListener {
	final RecommendMainTab tab;

	RecommendBannerClickListener(RecommendMainTab tab) {
		this.tab = tab;
	}

	@Override
	public void onClicked(View v) {
		Object obj = v.getTag();
		// A tag that is null or not a Bundle ends the click before the animation and before the
		// statistic event.
		if (obj == null || !(obj instanceof Bundle)) {
			return;
		}
		Bundle bundle = (Bundle) obj;
		tab.itemAnimator.playOn(v);
		// Ids 1 to 6 choose the target. Any other id opens nothing but is still counted.
		switch (v.getId()) {
		case 1:
			final FragmentActivity fragmentActivity = tab.getActivity();
			// The index of the clicked banner in the list. The detail screen starts at this item.
			int position = bundle.getInt("id");
			ArrayList<RecommendItemInfo> bannerList = bundle.getParcelableArrayList("list");
			// A missing or empty list opens nothing. Entries whose JSON does not parse are
			// dropped, and position is moved back for each one dropped before it.
			if (bannerList != null && !bannerList.isEmpty()) {
				ArrayList<ScreenLock.ScreenLockInfo> infos = new ArrayList<ScreenLock.ScreenLockInfo>();
				for (RecommendItemInfo data : bannerList) {
					// Parser data
					JSONObject object;
					try {
						object = new JSONObject(data.data);
						// Only JSONException is caught, so a bad entry drops just that banner, not
						// the whole list.
						ScreenLock.ScreenLockInfo info = (ScreenLock.ScreenLockInfo) ScreenLock.parser.parseOne(object);
						infos.add(info);
					} catch (JSONException e) {
						e.printStackTrace();
						// Example: position 3, and the entry at index 1 fails. At that point infos
						// holds one item, and 1 < 3, so position becomes 2, which still points at
						// the clicked banner in the shorter list. A failure at or after the
						// clicked entry finds infos.size() >= position and leaves position
						// unchanged.
						if (infos.size() < position) {
							position--;
						}
					}
				}
				Intent intent = new Intent(fragmentActivity, ScreenLockDetailActivity.class);
				intent.putExtra("fromType", 1);
				intent.putExtra("mCurrentItemIndex", position);
				intent.putParcelableArrayListExtra("ScreenLockInfos", infos);
				// The parsed banners are sent as a single finished page: page 1, with no further
				// pages.
				intent.putExtra("pageNo", 1);
				intent.putExtra("hasMorePage", false);
				CommonUtils.safeStartActivity(intent, fragmentActivity);
			}
			break;
		case 2:
			// The whole Bundle goes to the launcher unchanged.
			WallpaperDetailLauncher.launchDetail(bundle, tab.getActivity());
			break;
		case 3: {
			final FragmentActivity context = tab.getActivity();
			Parcelable parcelable = bundle.getParcelable("ablum");
			if (parcelable != null && parcelable instanceof RecommendItemInfo) {
				RecommendItemInfo info = (RecommendItemInfo) parcelable;
				try {
					JSONObject object = new JSONObject(info.data);
					SpecialAlbum.SpecialAlbumInfo albumInfo = SpecialAlbum.parser.parseOne(object);
					Intent intent = new Intent(context, WallpaperOfCategoryActivity.class);
					// special_album_id is the key that WallpaperOfSpecialAlbumFragment.onCreate
					// reads. category_type is set to false here, while the category branch leaves
					// it out.
					intent.putExtra("category_type", false);
					intent.putExtra("special_album_id", albumInfo.albumId);
					intent.putExtra("special_album_name", albumInfo.title);
					CommonUtils.safeStartActivity(intent, context);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case 4: {
			final FragmentActivity context = tab.getActivity();
			Parcelable parcelable = bundle.getParcelable("link");
			if (parcelable != null && parcelable instanceof RecommendItemInfo) {
				RecommendItemInfo info = (RecommendItemInfo) parcelable;
				try {
					JSONObject object = new JSONObject(info.data);
					// Cases 4 and 5 parse the same LinkInfo from the "link" key. They differ only
					// in opening the URL with openUri or with openWebPage.
					LinkInfo linkInfo = LinkInfo.parser.parseOne(object);
					CommonUtils.openUri(context, linkInfo.getLinkUrl());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case 5: {
			final FragmentActivity context = tab.getActivity();
			Parcelable parcelable = bundle.getParcelable("link");
			if (parcelable != null && parcelable instanceof RecommendItemInfo) {
				RecommendItemInfo info = (RecommendItemInfo) parcelable;
				try {
					JSONObject object = new JSONObject(info.data);
					LinkInfo linkInfo = LinkInfo.parser.parseOne(object);
					CommonUtils.openWebPage(context, linkInfo.getLinkUrl());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		case 6: {
			final FragmentActivity context = tab.getActivity();
			Parcelable parcelable = bundle.getParcelable("category");
			if (parcelable != null && parcelable instanceof RecommendItemInfo) {
				RecommendItemInfo info = (RecommendItemInfo) parcelable;
				try {
					JSONObject object = new JSONObject(info.data);
					Category CategoryInfo = Category.parser.parseOne(object);

					Intent intent = new Intent(context, WallpaperOfCategoryActivity.class);
					// category_id is the key that WallpaperOfCategoryFragment.onCreate reads to
					// pick its list.
					intent.putExtra("category_id", CategoryInfo.getCateId());
					intent.putExtra("category_name", CategoryInfo.getCategoryName());
					CommonUtils.safeStartActivity(intent, context);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		}
		// Reached for every Bundle-tagged click, including ids with no branch and branches whose
		// parsing failed.
		StatisticUtils.doEvent("recommend_banner");
	}
}
