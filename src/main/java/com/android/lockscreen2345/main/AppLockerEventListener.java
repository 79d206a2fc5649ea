/*
 * Reacts to app-list, request-failure and toast events for the app-lock tab, acting only on those
 * tagged with AppLockerMainTab.TAG. Both list paths mark the tab loaded, refill its savedApps and
 * then start a LoadAppsTask, which reads savedApps to pick the common section.
 */
package com.android.lockscreen2345.main;

import android.text.TextUtils;

import com.android.lockscreen2345.event.EventSubscriber;
import com.android.lockscreen2345.event.ToastEvent;
import com.android.lockscreen2345.model.AppInfo;
import com.android.lockscreen2345.model.AppListEvent;
import com.android.lockscreen2345.util.CommonUtils;
import com.android.lockscreen2345.util.ToastHelper;
import com.taltatro.core.net.http.ExceptionEvent;

import java.util.List;

class AppLockerEventListener extends EventSubscriber {

    final AppLockerMainTab tab;

    AppLockerEventListener(AppLockerMainTab tab) {
        this.tab = tab;
    }

    public void onEvent(AppListEvent event) {
        if (event.target.equals(AppLockerMainTab.TAG)) {
            tab.hasLoaded = true;
            tab.savedApps.clear();
            // A non-empty list from the event replaces savedApps and is saved with
            // CommonUtils.saveAppList; an empty or missing one falls back to
            // CommonUtils.loadAppList.
            if (event != null && event.apps != null && !event.apps.isEmpty()) {
                for (AppInfo appInfo : event.apps) {
                    tab.savedApps.add(appInfo);
                }
                CommonUtils.saveAppList(tab.savedApps);
            } else {
                List<AppInfo> default_apps = CommonUtils.loadAppList();
                for (AppInfo appInfo : default_apps) {
                    tab.savedApps.add(appInfo);
                }
            }
            tab.new LoadAppsTask(tab.getActivity()).execute();
        }
    }

    public void onEvent(ExceptionEvent event) {
        // Any exception while reading the request tag or while reloading is swallowed, so the
        // failure event then changes nothing.
        try {
            if (event.request.getConfig().getTag().equals(AppLockerMainTab.TAG)) {
                tab.hasLoaded = true;
                tab.savedApps.clear();
                List<AppInfo> default_apps = CommonUtils.loadAppList();
                for (AppInfo appInfo : default_apps) {
                    tab.savedApps.add(appInfo);
                }
                tab.new LoadAppsTask(tab.getActivity()).execute();
            }
        } catch (Exception e) {

        }
    }

    public void onEvent(ToastEvent event) {
        // Null events and blank messages show no toast.
        if (event != null && AppLockerMainTab.TAG.equals(event.tag)) {
            if (!TextUtils.isEmpty(event.message)) {
                ToastHelper.showLong(event.message);
            }
        }
    }
}
