/*
 * Opens DetailActivity for a tapped wallpaper out of a list passed in a Bundle. Each item's data
 * field is parsed as JSON into a Wallpaper.WallpaperInfo, items that fail to parse are dropped,
 * and the tapped item is then found again by its adjusted index and sent as the current wallpaper
 * along with the full parsed list, marked as one page with no more pages.
 */
package com.android.lockscreen2345.main.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.lockscreen2345.activity.DetailActivity;
import com.android.lockscreen2345.model.RecommendItemInfo;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.util.CommonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class WallpaperDetailLauncher {
    public static void launchDetail(Bundle bundle, Activity activity) {
        int index = bundle.getInt("id");
        ArrayList<RecommendItemInfo> list = bundle.getParcelableArrayList("list");
        if (list == null || list.isEmpty()) return;
        ArrayList<Wallpaper.WallpaperInfo> wallpaperInfos = new ArrayList<>();
        // Keeps the original tapped position, since index changes inside the loop.
        final int tapped = index;
        int position = 0;
        for(RecommendItemInfo recommendItemInfo : list) {
            try {
                JSONObject o = new JSONObject(recommendItemInfo.data);
                Wallpaper.WallpaperInfo tag = (Wallpaper.WallpaperInfo) Wallpaper.parser.parseOne(o);
                wallpaperInfos.add(tag);
            } catch (JSONException e) {
                e.printStackTrace();
                // If the tapped item itself cannot be parsed, nothing is launched.
                if (position == tapped) return;
                // Every dropped item ahead of the tapped one moves it one place left. For example,
                // tapped 3 with positions 0 and 2 failing gives index 1.
                if (position < tapped) index--;
            }
            position++;
        }
        Wallpaper.WallpaperInfo info = wallpaperInfos.get(index);
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putParcelableArrayListExtra("data", wallpaperInfos);
        intent.putExtra("intent_source", 0);
        intent.putExtra("current_wallpaper", info);
        intent.putExtra("page_index", 1);
        intent.putExtra("more_page", false);
        intent.putExtra("title", "返回");
        CommonUtils.safeStartActivity(intent, activity);
    }
}
