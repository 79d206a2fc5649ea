package com.android.lockscreen2345.activity;

import android.text.TextUtils;

import com.android.lockscreen2345.event.ComponentBinding;
import com.android.lockscreen2345.event.EventSubscriber;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.util.ToastHelper;
import com.taltatro.core.event.state.ActivityStateEvent;

class DetailActivity$8 extends EventSubscriber {

    final DetailActivity activity;

    DetailActivity$8(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    public void onEvent(Wallpaper localWallpaper) {
        if (localWallpaper.id.equals(DetailActivity.currentWallpaperId)) {
            DetailActivity.updateWallpaper(this.activity, localWallpaper);
        }
    }

    public void onEvent(ActivityStateEvent event) {
        try {
            if (event.source.getInfo().getId().equals(DetailActivity.currentWallpaperId)) {
                DetailActivity.updateWallpaper(this.activity, null);
            }
        } catch (Exception e) {
        }
    }

    public void onEvent(ComponentBinding componentBinding) {
        if (componentBinding != null && componentBinding.name.equals(DetailActivity.currentWallpaperId) && !TextUtils.isEmpty(componentBinding.path)) {
            ToastHelper.showShort(componentBinding.path);
        }
    }
}
