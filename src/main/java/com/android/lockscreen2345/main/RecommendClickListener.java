/*
 * Handles a click on a recommended item of the main tab: it reads the Bundle stored as the clicked
 * view's tag, shows the tab's loading dialog on that view, then chooses an action by the view id.
 * Ids 1 and 2 open a detail screen over a whole list of items, 3 and 6 open
 * WallpaperOfCategoryActivity for an album or a category, and 4 and 5 open a link. Item payloads
 * arrive as JSON text and are parsed here; a parse error is printed, and then either that item is
 * dropped from the list or that action is skipped.
 */
package com.android.lockscreen2345.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.lockscreen2345.activity.ScreenLockDetailActivity;
import com.android.lockscreen2345.main.detail.WallpaperDetailLauncher;
import com.android.lockscreen2345.model.CateListResult;
import com.android.lockscreen2345.model.LinkInfo;
import com.android.lockscreen2345.model.RecommendItemInfo;
import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.model.SpecialAlbum;
import com.android.lockscreen2345.util.AppUtils2;
import com.android.lockscreen2345.view.DebouncedClickListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class RecommendClickListener extends DebouncedClickListener {
    /**
     * Owning tab; it supplies the activity each screen is started from and the loading dialog
     * shown on each click.
     */
    final RecommendMainTab tab;

    RecommendClickListener(RecommendMainTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onClicked(final View clickView) {
        Object tag = clickView.getTag();
        // Views whose tag is not a Bundle are ignored before any dialog is shown.
        if(tag == null || !(tag instanceof Bundle)) return;
        final Bundle bundle = (Bundle) tag;
        // The dialog starts before the id is checked, so it also plays for an id that matches no
        // case and for an action that stops early.
        tab.loadingDialog.playOn(clickView);
        // the view id tells which kind of recommended item was clicked
        switch (clickView.getId()) {
            case 1: {
                FragmentActivity activity = tab.getActivity();
                // The tapped item's position in list; it is lowered below as items ahead of it
                // fail to parse and are dropped.
                int index = bundle.getInt("id");
                ArrayList<RecommendItemInfo> list = bundle.getParcelableArrayList("list");
                // An absent or empty list starts nothing.
                if (list == null || list.isEmpty()) return;
                ArrayList<ScreenLock.ScreenLockInfo> wallpaperInfos = new ArrayList<>();
                int position = 0;
                for(RecommendItemInfo recommendItemInfo : list) {
                    try {
                        JSONObject o = new JSONObject(recommendItemInfo.json);
                        ScreenLock.ScreenLockInfo tag1 = (ScreenLock.ScreenLockInfo) ScreenLock.ScreenLockParser.parse(o);
                        wallpaperInfos.add(tag1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Each unparseable item before the tapped one moves the tapped item one
                        // place left in wallpaperInfos, so index is lowered to keep pointing at
                        // it. For example, id 2 with the item at position 0 failing gives index 1.
                        if (position < bundle.getInt("id")) index--;
                    }
                    position++;
                }

                Intent intent = new Intent(activity, ScreenLockDetailActivity.class);
                intent.putExtra("fromType", 1);
                // The detail screen receives the parsed list as a single first page with no
                // further pages to load.
                intent.putExtra("mCurrentItemIndex", index);
                intent.putParcelableArrayListExtra("ScreenLockInfos", wallpaperInfos);
                intent.putExtra("pageNo", 1);
                intent.putExtra("hasMorePage", false);
                AppUtils2.startActivitySafely(intent, activity);
                break;
            }
            case 2:
                // Same list-to-detail flow as case 1, but with Wallpaper items and DetailActivity.
                WallpaperDetailLauncher.launchDetail(bundle, tab.getActivity());
                break;
            case 3: {
                //专辑跳转到专辑
                FragmentActivity at = tab.getActivity();
                // The key is read as "ablum"; the view's Bundle has to use that spelling.
                Parcelable parcelable = bundle.getParcelable("ablum");
                if (parcelable != null && parcelable instanceof RecommendItemInfo) {
                    RecommendItemInfo info = (RecommendItemInfo) parcelable;
                    try {
                        JSONObject o = new JSONObject(info.json);
                        SpecialAlbum.SpecialAlbumInfo specialAlbumInfo = SpecialAlbum.AlbumParser.parse(o);
                        Intent i = new Intent(at, WallpaperOfCategoryActivity.class);
                        // Album launches send category_type false plus the album id and name,
                        // while case 6 sends category_id and category_name and no category_type.
                        i.putExtra("category_type", false);
                        i.putExtra("special_album_id", specialAlbumInfo.id);
                        i.putExtra("special_album_name", specialAlbumInfo.name);
                        AppUtils2.startActivitySafely(i, at);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 4: {
                FragmentActivity activity1 = tab.getActivity();
                Parcelable parcelable = bundle.getParcelable("link");
                if (parcelable != null && parcelable instanceof RecommendItemInfo) {
                    RecommendItemInfo info = (RecommendItemInfo) parcelable;
                    try {
                        JSONObject o = new JSONObject(info.json);
                        LinkInfo linke = LinkInfo.LinkParser.parse(o);
                        // Case 4 hands the URL to openUri and case 5 to openWebView; both read the
                        // same "link" entry.
                        AppUtils2.openUri(activity1, linke.getUrl());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 5: {
                //webView
                FragmentActivity activity1 = tab.getActivity();
                Parcelable parcelable = bundle.getParcelable("link");
                if (parcelable != null && parcelable instanceof RecommendItemInfo) {
                    RecommendItemInfo info = (RecommendItemInfo) parcelable;
                    try {
                        JSONObject o = new JSONObject(info.json);
                        LinkInfo linke = LinkInfo.LinkParser.parse(o);
                        AppUtils2.openWebView(activity1, linke.getUrl());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 6: {
                FragmentActivity at = tab.getActivity();
                Parcelable parcelable = bundle.getParcelable("category");
                if (parcelable != null && parcelable instanceof RecommendItemInfo) {
                    RecommendItemInfo cate = (RecommendItemInfo) parcelable;
                    try {
                        JSONObject o = new JSONObject(cate.json);
                        CateListResult result = CateListResult.CateListParser.parse(o);
                        Intent i = new Intent(at, WallpaperOfCategoryActivity.class);
                        // The category's id and name come from the parsed CateListResult, not from
                        // the Bundle itself.
                        i.putExtra("category_id", result.getId());
                        i.putExtra("category_name", result.getName());
                        AppUtils2.startActivitySafely(i, at);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
