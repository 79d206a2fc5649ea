/*
 * Shows the app-lock tab: a switch that turns the app lock on or off, a password-change entry, a
 * refresh button and a sectioned list of launcher apps, with locked ones first. Loading starts
 * with SoftPackageLoader.load(TAG); AppLockerEventListener, attached in initViews, turns the
 * tagged result into savedApps and runs LoadAppsTask, whose onPostExecute installs lockedList,
 * commonList and otherList and calls refreshList. Lock set-up and password checks run in
 * NineGridActivity or NumberPwdActivity and come back through onActivityResult by request code.
 * The lock id lives in appLockId and in WeatherPrefs under APP_LOCK_ID, with -1 meaning off.
 */
package com.android.lockscreen2345.main;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.activity.applocker.NineGridActivity;
import com.android.lockscreen2345.activity.applocker.NumberPwdActivity;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.base.SimpleBaseFragment;
import com.android.lockscreen2345.data.DatabaseHelper;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.helper.TopActivityHelper;
import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.model.AppInfo;
import com.android.lockscreen2345.network.SoftPackageLoader;
import com.android.lockscreen2345.util.AppInfoComparator;
import com.android.lockscreen2345.view.CommonDialog;
import com.android.lockscreen2345.view.DebouncedClickListener;
import com.android.lockscreen2345.view.CustomLoading;
import com.android.lockscreen2345.view.TabLayout;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.views.adapter.ItemListAdapter;
import com.taltatro.core.views.adapter.SectionList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLockerMainTab extends SimpleBaseFragment {

    /**
     * Tag matched by AppLockerEventListener and passed to SoftPackageLoader.load, so only this
     * tab's load results are handled here.
     */
    static final String TAG = AppLockerMainTab.class.getName();
    FrameLayout switchContainer;
    ImageView switchImage;
    private FrameLayout modifyPwContainer;
    private TextView modifyPwTitle;
    private LinearLayout refreshContainer;
    private ImageView refreshImage;
    private Animation loadingAnimation;
    private FrameLayout contentCover;
    private TabLayout appListView;
    private ItemListAdapter<Object> listAdapter;
    private SectionList<Object> sectionList;
    private LinearLayout itemContainer;
    private CustomLoading progressView;
    /**
     * Apps for the common section, refilled by AppLockerEventListener before each LoadAppsTask and
     * read on the task's background thread by filterSavedApps.
     */
    ArrayList<AppInfo> savedApps;
    /**
     * Set once a list result arrives; initViews starts LoadAppsTask itself only when this is
     * already true.
     */
    boolean hasLoaded;
    /**
     * Guards startLoading against overlapping refreshes; cleared in LoadAppsTask.onPostExecute
     * together with the refresh animation.
     */
    boolean loading = false;
    CommonDialog pointDialog;
    /**
     * Lock type (3 nine-grid, 4 number) given to the latest startLockVerify call, applied by
     * enableAppLock when that activity returns RESULT_OK; -1 when none is pending.
     */
    private int pendingLockType = -1;

    public static AppLockerMainTab newInstance() {
        return new AppLockerMainTab();
    }

    /**
     * Current lock type, -1 when the app lock is off; read from WeatherPrefs in onAttachActivity.
     */
    int appLockId = -1;
    /**
     * Rows of the three sections; replaced as a whole by LoadAppsTask and edited in place by
     * lockApp and unlockApp.
     */
    private List<Object> lockedList = new ArrayList<Object>();
    private List<Object> commonList = new ArrayList<Object>();
    private List<Object> otherList = new ArrayList<Object>();
    DebouncedClickListener statusListener = new AppLockerClickListener(this);

    @Override
    public final void onAttachActivity(Activity activity) {
        super.onAttachActivity(activity);
        // Adapter, section list and savedApps are created here so they exist before initViews
        // binds the adapter and the event listener fills savedApps.
        sectionList = new SectionList<Object>();
        listAdapter = new ItemListAdapter<Object>();
        listAdapter.setHolderFactory(new AppItemListener(this));
        savedApps = new ArrayList<AppInfo>();
        appLockId = WeatherPrefs.getAppLockId();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.applock_tab_layout;
    }

    void showPointDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The dialog is built once and reused on later calls; nothing is shown when the
            // fragment has no activity.
            if (pointDialog == null) {
                pointDialog = new CommonDialog(getActivity(), (byte) 0);
                pointDialog.setTitle(R.string.applock_point);
                pointDialog.setMessage(R.string.applock_point_content);
                pointDialog.setOkButton(R.string.applock_set, new AppLockerGuideClickListener(this, activity), R.color.blue);
            }
            pointDialog.show();
        }
    }

    /**
     * TopActivityHelper.checkUsageAccess: 0 when usage access is allowed, 1 when it isn't, -1 on a
     * device the app lock doesn't support. Returns 0 on SDK 20 and below, which need no access.
     */
    int checkUsageAccess() {
        if (CommonTools.getSdkVersion() > 20) {
            return TopActivityHelper.checkUsageAccess(getActivity());
        }
        return 0;
    }

    @Override
    public final void initViews() {
        switchContainer = (FrameLayout) findView(R.id.applock_tab_switch_container);
        switchImage = (ImageView) findView(R.id.applock_tab_switch);
        modifyPwContainer = (FrameLayout) findView(R.id.applock_tab_modify_pw_container);
        modifyPwTitle = (TextView) findView(R.id.applock_tab_modify_pw_title);
        refreshContainer = (LinearLayout) findView(R.id.applock_tab_refresh_container);
        refreshImage = (ImageView) findView(R.id.applock_tab_refresh_img);
        appListView = (TabLayout) findView(R.id.app_list);
        contentCover = (FrameLayout) findView(R.id.applock_tab_content_cover);
        loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_progress);
        itemContainer = (LinearLayout) findView(R.id.applock_tab_item_container);
        progressView = (CustomLoading) findView(R.id.progress);
        switchContainer.setOnClickListener(new AppLockerToggleClickListener(this));
        modifyPwContainer.setOnClickListener(new AppLockerAddClickListener(this));
        // The animation is attached to the refresh icon and cancelled at once, so it spins only
        // while a load started by startLoading runs.
        refreshImage.setAnimation(loadingAnimation);
        loadingAnimation.cancel();
        refreshContainer.setOnClickListener(new AppLockerRefreshClickListener(this));
        appListView.setAdapter(listAdapter);
        // Gates refreshList in LoadAppsTask.onPostExecute; cleared again in onPageHidden and
        // releaseViews.
        visible = true;
        // If a list result arrived before the views existed, the list is built now.
        if (hasLoaded) {
            new LoadAppsTask(getActivity()).execute();
        }
        // From here on, tagged list, failure and toast events reach AppLockerEventListener.
        EventBusProvider.attachComponent(this, new AppLockerEventListener(this));
    }

    void startLoading() {
        // A second call while a load runs does nothing; onPostExecute clears loading and stops the
        // animation.
        if (!loading) {
            loading = true;
            loadingAnimation.start();
            SoftPackageLoader.load(TAG);
        }
    }

    /**
     * Records the type even when it is not 3 or 4, in which case no activity starts and false is
     * returned, which callers treat as not handled.
     */
    private boolean startLockVerify(int type, int requestCode) {
        pendingLockType = type;
        Intent it = new Intent();
        if (type == 3) {
            it.setClass(getActivity(), NineGridActivity.class);
        } else if (type == 4) {
            it.setClass(getActivity(), NumberPwdActivity.class);
        } else {
            return false;
        }
        startActivityForResult(it, requestCode);
        return true;
    }

    /**
     * Unlike startLockVerify, adds the verify_lock extra and leaves pendingLockType unchanged, so
     * the result only confirms the existing password.
     */
    void startVerifyLock(int type, int requestCode) {
        Intent it = new Intent();
        it.putExtra("verify_lock", true);
        if (type == 3) {
            it.setClass(getActivity(), NineGridActivity.class);
        } else if (type == 4) {
            it.setClass(getActivity(), NumberPwdActivity.class);
        } else {
            return;
        }
        startActivityForResult(it, requestCode);
    }

    /**
     * Turns the lock off in memory, in WeatherPrefs and on screen, covers the list with
     * contentCover and broadcasts 0.
     */
    private void clearAppLock() {
        appLockId = -1;
        WeatherPrefs.putInt("APP_LOCK_ID", -1);
        switchImage.setSelected(false);
        switchImage.setImageResource(R.drawable.unchecked_bitmap);
        modifyPwTitle.setEnabled(false);
        modifyPwContainer.setEnabled(false);
        contentCover.setVisibility(View.VISIBLE);
        broadcastLockChange(0);
    }

    /**
     * Counterpart of clearAppLock: stores the type, enables the password entry, uncovers the list,
     * records a statistics event and broadcasts 1.
     */
    private void enableAppLock(int type) {
        StatisticUtils.doEvent("action_app_lock");
        appLockId = type;
        WeatherPrefs.putInt("APP_LOCK_ID", appLockId);
        switchImage.setSelected(true);
        switchImage.setImageResource(R.drawable.checked_bitmap);
        modifyPwTitle.setEnabled(true);
        modifyPwContainer.setEnabled(true);
        contentCover.setVisibility(View.INVISIBLE);
        broadcastLockChange(1);
    }

    // Starts setting up the nine-grid lock
    void startSetLockType() {
        startLockVerify(3, 10002);
    }

    /**
     * Sends the app_locker_apply_changed broadcast with 1 after enableAppLock and 0 after
     * clearAppLock; needs an attached activity.
     */
    private void broadcastLockChange(int applyType) {
        Intent it = new Intent();
        it.setAction("com.lockscreen.app_locker_apply_changed");
        it.putExtra("app_locker_apply_changed", applyType);
        getActivity().sendBroadcast(it);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Lock set-up finished: anything other than success or a valid type switch turns the
            // lock off.
            case 10002:
                if (!handleLockResult(resultCode, data, 10002)) {
                    clearAppLock();
                }
                return;
            // Password check before toggling pendingApp; 10001 is the success code used here, and
            // the toggle happens only while the switch is on. Unlike the other cases, this one
            // goes on to super.onActivityResult.
            case 10004:
                if (resultCode == 10001) {
                    SLApplication.debugMode = true;
                    if (switchImage.isSelected()) {
                        if (pendingApp.locked) {
                            unlockApp(pendingApp);
                        } else {
                            lockApp(pendingApp);
                        }
                    }
                }
                break;
            // Password check before turning the lock off.
            case 10006:
                if (resultCode == 10001) {
                    clearAppLock();
                }
                return;
            // Password check before changing the password: on success a new nine-grid set-up
            // starts under 10008.
            case 10007:
                if (resultCode == 10001) {
                    SLApplication.debugMode = true;
                    startLockVerify(3, 10008);
                }
                return;
            // Password-change result: unlike 10002, a failure leaves the current lock as it was.
            case 10008:
                handleLockResult(resultCode, data, 10008);
                return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * RESULT_OK applies pendingLockType and locks pendingApp if one was waiting. Result 100001
     * means the user switched type in the set-up screen: the lock_type_change extra restarts
     * set-up with that type under the same request code, e.g. 4 opens NumberPwdActivity and
     * returns true, while a missing extra (-1) or a type such as 5 returns false, so 10002 then
     * calls clearAppLock.
     */
    private boolean handleLockResult(int resultCode, Intent data, int requestCode) {
        int type;
        boolean handled = false;
        SLApplication.debugMode = true;
        if (resultCode == Activity.RESULT_OK) {
            handled = true;
            enableAppLock(pendingLockType);
            if (pendingApp != null) {
                lockApp(pendingApp);
                pendingApp = null;
            }
            pendingLockType = -1;
        } else if (resultCode == 100001) {
            if (data != null) {
                type = data.getIntExtra("lock_type_change", -1);
                if (type >= 0) {
                    handled = startLockVerify(type, requestCode);
                }
            }
        }
        return handled;
    }

    private boolean visible = false;
    /**
     * App whose lock toggle waits for a password check (10004) or for a first lock set-up (10002);
     * handleLockResult clears it after locking.
     */
    AppInfo pendingApp = null;

    @Override
    public final void onPageHidden() {
        visible = false;
    }

    @Override
    public final void releaseViews() {
        visible = false;
    }

    @Override
    public final Bundle saveState(Bundle hashMap) {
        return hashMap;
    }

    @Override
    public final void restoreState(Bundle hashMap) {

    }

    /**
     * Returns null for the section header strings and any other non-AppInfo row.
     */
    static AppInfo asAppInfo(Object o) {
        return o != null && o instanceof AppInfo ? (AppInfo) o : null;
    }

    /**
     * Moves the app from its section list (1 common, 2 other) to the end of lockedList and records
     * it in AppLockList with has_unlock 0; the section list is re-sorted and the whole list
     * rebuilt.
     */
    void lockApp(AppInfo info) {
        info.locked = true;
        lockedList.add(info);
        ContentValues contentValues  = new ContentValues();
        contentValues.put("app_name", info.appName);
        contentValues.put("package_name", info.packageName);
        contentValues.put("has_unlock", 0);
        DatabaseHelper.getInstance().insertRow("AppLockList", "_id", contentValues);
        switch (info.section) {
            case 1:
                commonList.remove(info);
                Collections.sort(commonList, new AppInfoComparator());
                break;
            case 2:
                otherList.remove(info);
                Collections.sort(otherList, new AppInfoComparator());
                break;
            default:
                break;
        }
        refreshList();
    }

    /**
     * Reverse of lockApp: the app goes back into its section list, which is re-sorted, and
     * DbQueries.isAppLocked is called with it; a section other than 1 or 2 leaves it in no list.
     */
    void unlockApp(AppInfo info) {
        lockedList.remove(info);
        DbQueries.isAppLocked(info);
        info.locked = false;
        switch (info.section) {
            case 1:
                commonList.add(info);
                Collections.sort(commonList, new AppInfoComparator());
                break;
            case 2:
                otherList.add(info);
                Collections.sort(otherList, new AppInfoComparator());
                break;
            default:
                break;
        }
        refreshList();
    }

    private void refreshList() {
        if (lockedList != null) {
            // setItems starts the list afresh with the locked apps; each non-empty section then
            // adds a one-item header list followed by its apps, so a section with no apps shows no
            // header.
            sectionList.setItems(lockedList);
        }
        if (commonList != null && !commonList.isEmpty()) {
            List<Object> section = new ArrayList<Object>();
            section.add("常用软件");
            sectionList.addItems(section);
            sectionList.addItems(commonList);
        }
        if (otherList != null && !otherList.isEmpty()) {
            List<Object> section = new ArrayList<Object>();
            section.add("其他软件");
            sectionList.addItems(section);
            sectionList.addItems(otherList);
        }
        listAdapter.setSectionList(sectionList);
        listAdapter.notifyDataSetChanged();
        appListView.populate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the lock as on only when an id is stored and checkUsageAccess returns 0.
        // Otherwise clearAppLock also overwrites the stored id with -1.
        boolean actual = checkUsageAccess() == 0;
        if (appLockId == -1 || !actual) {
            clearAppLock();
        } else {
            enableAppLock(appLockId);
        }
        startLoading();
    }

    @Override
    public final boolean handleBackPressed() {
        return false;
    }

    @Override
    public final void onLazyLoad() {
        // Clears hasLoaded and shows the progress view until onPostExecute hides it; the list
        // itself is built once the tagged result reaches AppLockerEventListener.
        hasLoaded = false;
        progressView.start();
        SoftPackageLoader.load(TAG);
    }

    /**
     * Builds the fragment's three lists off the UI thread and installs them on the UI thread. Holds
     * the activity weakly so a pending task does not keep it alive.
     */
    public final class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<Activity> activityRef;
        private List<Object> loadedLocked = new ArrayList<Object>();
        private List<Object> loadedCommon = new ArrayList<Object>();
        private List<Object> loadedOther = new ArrayList<Object>();
        private PackageManager packageManager;
        private Resources resources;

        public LoadAppsTask(Activity activity) {
            // Package manager and resources come from the application, so the background work does
            // not need the activity.
            activityRef = new WeakReference<Activity>(activity);
            packageManager = SLApplication.getInstance().getPackageManager();
            resources = SLApplication.getInstance().getResources();
        }

        @Override
        protected Void doInBackground(Void... param) {
            List<ResolveInfo> resolveInfoList = new ArrayList<ResolveInfo>();
            Intent mainIntent = new Intent();
            mainIntent.setAction(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveInfoList = packageManager.queryIntentActivities(mainIntent, 0);
            List<ResolveInfo> duplicated = null;
            // Removes all but the last of each run of adjacent entries with the same package, e.g.
            // [a, a, b] keeps the second a and b; entries for one package that are not next to
            // each other both stay.
            for (int i = 0; i < resolveInfoList.size(); i++) {
                if (i + 1 < resolveInfoList.size() && resolveInfoList.get(i).activityInfo.packageName.equals(resolveInfoList.get(i + 1).activityInfo.packageName)) {
                    if (duplicated == null) {
                        duplicated = new ArrayList<>();
                    }
                    duplicated.add(resolveInfoList.get(i));
                }
            }
            if (duplicated != null) {
                for (ResolveInfo trash : duplicated) {
                    resolveInfoList.remove(trash);
                }
                duplicated.clear();
            }
            // Common apps are the launcher entries matching savedApps, in savedApps order; the
            // rest, minus this app's own package, are other apps.
            List<ResolveInfo> infoList = filterSavedApps(resolveInfoList);
            List<ResolveInfo> otherInfoList = excludeItems(resolveInfoList, infoList);
            // loadedLocked must be loaded before buildAppItems, which matches packages against it.
            loadedLocked.addAll(DbQueries.getAppLockList());
            // Sections 1 and 2 here are the values lockApp and unlockApp switch on.
            loadedCommon.addAll(buildAppItems(infoList, 1));
            loadedOther.addAll(buildAppItems(otherInfoList, 2));
            removeUninstalledApps();
            return null;
        }

        private void removeUninstalledApps() {
            // Collected first and removed afterwards, to avoid changing loadedLocked while iterating
            // it.
            List<AppInfo> trash = new ArrayList<>();
            for (Object each : loadedLocked) {
                if (each instanceof AppInfo) {
                    AppInfo info = (AppInfo) each;
                    // buildAppItems sets section 1 or 2 on each locked entry it matches, so -1
                    // here means no launcher entry matched it.
                    if (info.section == -1) {
                        trash.add(info);
                    }
                }
            }
            for (Object each : trash) {
                if (each instanceof AppInfo) {
                    AppInfo info = (AppInfo) each;
                    DbQueries.isAppLocked(info);
                    loadedLocked.remove(info);
                }
            }
        }

        /**
         * A locked package updates the matching loadedLocked entry with section and icon and is left
         * out of the returned list. The scan stops at the first non-AppInfo item.
         */
        private List<AppInfo> buildAppItems(List<ResolveInfo> infoList, int sectionNumber) {
            List<AppInfo> appInfoList = new ArrayList<AppInfo>();
            for (ResolveInfo info : infoList) {
                AppInfo appInfo = new AppInfo();
                appInfo.packageName = info.activityInfo.packageName;
                appInfo.section = sectionNumber;
                for (int i = 0; i < loadedLocked.size(); i++) {
                    Object item = loadedLocked.get(i);
                    if (item instanceof AppInfo) {
                        AppInfo lockedApp = (AppInfo)item;
                        if (appInfo.packageName.equals(lockedApp.packageName)) {
                            appInfo.locked = true;
                            lockedApp.section = sectionNumber;
                            lockedApp.icon = info.loadIcon(packageManager);
                            loadedLocked.set(i, lockedApp);
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // Unlocked apps get a label and icon; if loading the icon runs out of memory, the
                // default launcher drawable is used instead.
                if (!appInfo.locked) {
                    appInfo.appName = info.loadLabel(packageManager).toString();
                    try {
                        appInfo.icon = info.loadIcon(packageManager);
                    } catch (OutOfMemoryError e) {
                        if (resources != null) {
                            appInfo.icon = resources.getDrawable(R.drawable.default_app_launcher);
                        }
                    }
                    appInfoList.add(appInfo);
                }
            }
            Collections.sort(appInfoList, new AppInfoComparator());
            return appInfoList;
        }

        private List<ResolveInfo> filterSavedApps(List<ResolveInfo> infoList) {
            List<ResolveInfo> filtered = new ArrayList<ResolveInfo>();
            // For each saved app, takes the first launcher entry with the same package; saved apps
            // with no entry are skipped.
            for (int i = 0; i < savedApps.size(); i++) {
                for (int j = 0; j < infoList.size(); j++) {
                    ResolveInfo resolveInfo = infoList.get(j);
                    String packageName = resolveInfo.activityInfo.packageName;
                    if (savedApps.get(i).packageName.equals(packageName)) {
                        filtered.add(resolveInfo);
                        break;
                    }
                }
            }
            return filtered;
        }

        private List<ResolveInfo> excludeItems(List<ResolveInfo> source, List<ResolveInfo> target) {
            List<ResolveInfo> result = new ArrayList<ResolveInfo>();
            for (ResolveInfo resolveInfo : source) {
                String packageName = resolveInfo.activityInfo.packageName;
                // This app's own package never appears in the other section.
                if ("com.android.lockscreen2345".equals(packageName)) {
                    continue;
                }
                boolean find = false;
                for (ResolveInfo targetItem : target) {
                    String targetPkgName = targetItem.activityInfo.packageName;
                    if (packageName.equals(targetPkgName)) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    result.add(resolveInfo);
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            // The new lists are installed even when the activity is gone; only the screen refresh
            // below depends on it.
            lockedList = loadedLocked;
            commonList = loadedCommon;
            otherList = loadedOther;
            Activity activity = activityRef.get();
            // The activity counts as alive when present and not finishing; on SDK 17 and up a
            // finishing one that is not yet destroyed also counts.
            boolean alive = activity != null && !activity.isFinishing();
            if (!alive && activity != null && CommonTools.getSdkVersion() >= 17) {
                alive = !activity.isDestroyed();
            }
            // The views are touched only while the tab is visible; the first result also hides the
            // progress view started by onLazyLoad.
            if (alive && visible) {
                itemContainer.setVisibility(View.VISIBLE);
                refreshList();
                if (progressView.getVisibility() == View.VISIBLE) {
                    progressView.stop();
                    progressView.setVisibility(View.GONE);
                }
            }
            // Ends the refresh started by startLoading, letting the next one run.
            if (loading) {
                loading = false;
                loadingAnimation.cancel();
            }
        }
    }
}
