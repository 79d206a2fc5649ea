package com.android.lockscreen2345.activity;

import android.text.TextUtils;

import com.android.lockscreen2345.event.ToastEvent;
import com.android.lockscreen2345.event.EventSubscriber;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.util.ToastHelper;
import com.taltatro.core.net.http.ExceptionEvent;

class DetailEventSubscriber extends EventSubscriber {

    final DetailActivity activity;

    DetailEventSubscriber(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    public void onEvent(Wallpaper wallpaper) {
        if (DetailActivity.currentWallpaperId.equals(wallpaper.tag)) {
            DetailActivity.updateWallpaper(this.activity, wallpaper);
        }
    }

    public void onEvent(ExceptionEvent event) {
        try {
            if (event.request.getConfig().getTag().equals(DetailActivity.currentWallpaperId)) {
                DetailActivity.updateWallpaper(this.activity, null);
            }
        } catch (Exception e) {
        }
    }

    public void onEvent(ToastEvent toastEvent) {
        if (toastEvent != null && toastEvent.tag.equals(DetailActivity.currentWallpaperId) && !TextUtils.isEmpty(toastEvent.message)) {
            ToastHelper.showShort(toastEvent.message);
        }
    }
}
