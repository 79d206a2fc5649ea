/*
 * Lets the user pick local wallpapers or screen-lock modes from a three-column grid and delete
 * them. onCreate reads the "manager_type" extra, where 16 means screen locks and any other value
 * means wallpapers, then fills itemList and infoMap from the database and disables items that must
 * stay. Click listeners drive selection and call canDelete, updateDeleteButton, showDeleteDialog
 * and, once the user confirms, deleteCheckedItems. deleteCheckedItems removes database rows or
 * plugin files first and then drops the items from the grid. infoMap links each item id to its
 * model, so both the checks and the deletion can reach the underlying record, and finish
 * broadcasts a change action when anything was deleted.
 */
package com.android.lockscreen2345.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.AppConstants;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.base.TitleBaseActivity;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.model.SelectableItem;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.model.base.ModelObject;
import com.android.lockscreen2345.util.DeviceUtils;
import com.android.lockscreen2345.util.FileUtils2;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.CommonDialog;
import com.taltatro.core.engine.lock.manager.LockerDataManager;
import com.taltatro.core.views.adapter.ItemListAdapter;
import com.taltatro.core.views.adapter.SectionList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class DeleteActivity extends TitleBaseActivity {
    /**
     * Set once in onCreate from the "manager_type" extra; 16 selects screen locks, and finish only
     * broadcasts for 16 or 1.
     */
    int managerType;

    ItemListAdapter<SelectableItem> adapter;
    SectionList<SelectableItem> itemList;

    /**
     * Keyed by item id (wallpaper pictureId or lock mode id); canDelete reads it and
     * deleteCheckedItems removes each entry as it deletes the record. If two models share an id,
     * only the last one is kept.
     */
    HashMap<Integer, ModelObject> infoMap = new HashMap<Integer, ModelObject>();

    /**
     * Set as soon as any item leaves the list; finish uses it to decide whether to broadcast.
     */
    boolean changed = false;
    /**
     * Number of items the user has marked; updateDeleteButton shows it and deleteCheckedItems
     * resets it to zero.
     */
    int checkedCount = 0;
    /**
     * Starts as the number of enabled items after loading and drops by one for each item removed.
     */
    int selectedCount = 0;

    View titleView;
    CommonDialog confirmDialog;
    private GridView gridView;
    private TextView deleteView;
    private TextView cancelView;
    private final float ratio = 0.58f;

    private final int spacing = DeviceUtils.dipToPx(4);
    private final int columnCount = 3;
    /**
     * The screen side minus the two outer paddings and two inner gaps, split across three columns.
     * Example: a 1080 px side with 12 px spacing gives (1080 - 24 - 24) / 3 = 344 px.
     */
    private final int itemWidth = (DeviceUtils.getMinScreenSide() - spacing * 2 - spacing * 2) / columnCount;
    /**
     * Height follows from the width at a 0.58 aspect ratio: 344 / 0.58 gives 593 after truncation.
     */
    private final int itemHeight = (int) (itemWidth / ratio);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without extras the manager type cannot be read, so the screen closes before inflating
        // anything; changed is still false, so finish sends no broadcast.
        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_delete);
        setTitleRes(R.string.title_bar_backward);

        titleView = LayoutInflater.from(this).inflate(R.layout.title_manager, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DeviceUtils.dipToPx(45));
        titleView.setLayoutParams(params);
        // The title view sits on the right of the title bar at 45 dp height, and its click
        // listener handles selecting all items.
        addRightView(titleView);

        adapter = new ItemListAdapter<>();
        itemList = new SectionList<>();

        AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
        adapter.setHolderFactory(new DeleteItemFactory(this, itemParams));

        titleView.setOnClickListener(new DeleteSelectAllListener(this));

        gridView = (GridView) findViewById(R.id.mGridView);
        gridView.setVerticalSpacing(spacing);
        gridView.setHorizontalSpacing(spacing);
        gridView.setNumColumns(columnCount);
        gridView.setPadding(spacing, spacing, spacing, spacing);

        deleteView = (TextView) findViewById(R.id.delete);
        cancelView = (TextView) findViewById(R.id.cancle);

        deleteView.setOnClickListener(new DeleteConfirmClickListener(this));
        cancelView.setOnClickListener(new DeleteBackClickListener(this));

        //加载数据
        managerType = intent.getExtras().getInt("manager_type");
        // 16 loads lock modes; every other value loads wallpapers.
        if (managerType == 16) {
            loadScreenLocks();
        } else {
            loadWallpapers();
        }

        // If the section list reports no items array after loading, the screen closes instead of
        // showing a grid.
        if (itemList.getItems() == null) {
            finish();
            return;
        }

        // Counts the items left enabled by loading, which are the ones the user may delete.
        for (SelectableItem item : itemList.getItems()) {
            if (item != null && item.isEnabled()) {
                selectedCount++;
            }
        }

        adapter.setSectionList(itemList);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new DeleteItemClickListener(this));
    }

    /**
     * Null returns false and enabled items return true. For a disabled item the model is looked up
     * in infoMap and false is returned, with a toast explaining why when it is the default or the
     * current wallpaper or lock mode. A disabled item with no map entry still returns true.
     */
    public final boolean canDelete(SelectableItem item) {

        if (item == null) {
            return false;
        }

        if (item.isEnabled()) {
            return true;
        }

        ModelObject mo = infoMap.get(item.getId());
        if (mo instanceof Wallpaper.WallpaperInfo) {
            Wallpaper.WallpaperInfo w = (Wallpaper.WallpaperInfo) mo;
            if (w.isUnset()) {
                ToastHelper.showShort(R.string.local_delete_default_wallpaper);
            } else if (WeatherPrefs.getInt("screen_lock", -1) == w.pictureId) {
                ToastHelper.showShort(R.string.local_delete_using_wallpaper);
            }
            // Disabled wallpapers are refused even when neither toast applies.
            return false;
        } else if (mo instanceof ScreenLock.ScreenLockInfo) {
            ScreenLock.ScreenLockInfo lockInfo = (ScreenLock.ScreenLockInfo) mo;
            if (lockInfo.isDefault()) {
                ToastHelper.showShort(R.string.local_delete_default_locktype);
            } else if (lockInfo.isCurrentLocker()) {
                ToastHelper.showShort(R.string.local_delete_using_locktype);
            }
            return false;
        }

        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The adapter and grid are released only when the activity is really closing, not when it
        // merely goes to the background.
        if (isFinishing()) {
            adapter.clear();
            gridView.setAdapter(null);
        }
    }

    /**
     * 获取壁纸列表信息
     */
    private void loadWallpapers() {
        ArrayList<Wallpaper.WallpaperInfo> wallpapers = DbQueries.getAllWallpapers();
        if (wallpapers == null) {
            wallpapers = new ArrayList<>();
        }
        // A default entry is always inserted at position 0, so the wallpaper list has at least one
        // item even when the query returns null.
        wallpapers.add(0, Wallpaper.createDefault());

        int lockTypeId = WeatherPrefs.getInt("screen_lock", -1);

        for (Wallpaper.WallpaperInfo wallpaper : wallpapers) {
            if (wallpaper == null) {
                continue;
            }

            SelectableItem item = new SelectableItem(wallpaper.pictureId, wallpaper.thumbUrl);
            // The default entry gets a fixed resource image as its name and cannot be deleted.
            if (wallpaper.isUnset()) {
                item.setName(Uri.parse("res:///2130837647").toString());
                item.disable();
            }

            // The wallpaper matching the "screen_lock" pref is in use, so it is disabled as well.
            if (wallpaper.pictureId == lockTypeId) {
                item.disable();
            }
            infoMap.put(wallpaper.pictureId, wallpaper);
            itemList.addItem(item);
        }
    }

    /**
     * 获取锁屏列表信息
     */
    private void loadScreenLocks() {
        ArrayList<ScreenLock.ScreenLockInfo> screenLockInfos = DbQueries.getAllPluginModes();
        // A null result leaves itemList untouched, and onCreate's items check then decides whether
        // to close.
        if (screenLockInfos == null) {
            return;
        }

        for (ScreenLock.ScreenLockInfo lockInfo : screenLockInfos) {
            if (lockInfo == null) {
                continue;
            }

            SelectableItem item = new SelectableItem(lockInfo.getModeId(), lockInfo.getModeLittlePicPath());

            if (lockInfo.isDefault()) {
                item.setName(Uri.parse("res:///2130837622").toString());
            }

            // The current and the default lock modes are disabled so they cannot be removed.
            if (lockInfo.isCurrentLocker() || lockInfo.isDefault()) {
                item.disable();
            }
            infoMap.put(lockInfo.getModeId(), lockInfo);
            itemList.addItem(item);
        }
    }

    /**
     * Shows a plain label at zero and a count label otherwise; for example, three checked items
     * format R.string.local_delete_count with 3.
     */
    public final void updateDeleteButton() {
        if (checkedCount == 0) {
            deleteView.setText(R.string.local_delete_zero);
        } else {
            deleteView.setText(DeviceUtils.getStringFormatted(R.string.local_delete_count, new Object[]{checkedCount}));
        }
    }

    void showDeleteDialog() {
        // The dialog is built on the first delete press and reused afterwards.
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog(this);
            confirmDialog.setTitle(R.string.local_title);
            confirmDialog.setMessage(R.string.local_content);
            confirmDialog.setCancelButton(R.string.local_cancle, new DeleteDialogDismissListener(this));
            confirmDialog.setOkButton(R.string.local_ok, new DeleteDialogConfirmListener(this), 0);
        }
        confirmDialog.show();
    }

    /**
     * 删除选中的壁纸或锁屏，并从列表中移除
     */
    void deleteCheckedItems() {
        // Records are deleted first, while infoMap still holds their models; removing each id from
        // the map also stops the same record being deleted twice.
        if (managerType != 16) {
            for (SelectableItem item : itemList.getItems()) {
                if (item != null && item.isSelected()) {
                    ModelObject mo = infoMap.remove(item.getId());
                    if (mo != null && mo instanceof Wallpaper.WallpaperInfo) {
                        DbQueries.deleteWallpapers(new Wallpaper.WallpaperInfo[]{(Wallpaper.WallpaperInfo) mo});
                    }
                }
            }
        } else {
            for (SelectableItem item : itemList.getItems()) {
                if (item != null && item.isSelected()) {
                    ModelObject mo = infoMap.remove(item.getId());
                    if (mo != null && mo instanceof ScreenLock.ScreenLockInfo) {
                        // The full lock record is loaded by mode id because the zip and app paths
                        // to delete are stored on it.
                        ScreenLock.ScreenLockInfo query = new ScreenLock.ScreenLockInfo();
                        query.setModeId(item.getId());
                        ScreenLock.ScreenLockInfo deleted = DbQueries.loadPluginInfo(query);
                        int lockId = item.getId();
                        LockerDataManager.getInstance().deletePlugin(lockId);
                        FileUtils2.deleteRecursively(deleted.getModeZipPath());
                        // Deletes the whole folder that holds the app file, not only the file.
                        FileUtils2.deleteRecursively(new File(deleted.getModeAppPath()).getParentFile().getAbsolutePath());
                    }
                }
            }
        }
        // This second pass drops selected and null items from the list. It walks backwards so that
        // removing index i does not shift the indexes still to visit: with [a, b*, c*] it removes
        // 2, then 1, and leaves [a].
        int count = itemList.size();
        checkedCount = 0;
        for (int i = count - 1; i >= 0; i--) {
            SelectableItem item = itemList.getItem(i);
            if (item == null || item.isSelected()) {
                itemList.removeItem(i);
                selectedCount--;
                changed = true;
            }
        }
        // Shows the zero label, since checkedCount was cleared above.
        updateDeleteButton();
        adapter.notifyDataSetChanged();
    }

    /**
     * 关闭时广播数据变化
     */
    @Override
    public void finish() {
        // Broadcasts through the application context only after something was deleted, so lists
        // that listen can reload. Type 16 sends the lock-type action and type 1 the wallpaper
        // action; any other type sends nothing.
        if (changed) {
            Intent intent = null;
            if (managerType == 16) {
                intent = new Intent(AppConstants.LockTypeActions.lockTypeChangedAction);
            } else if (managerType == 1) {
                intent = new Intent(AppConstants.WallpaperActions.wallpaperChangedAction);
            }
            if (intent != null) {
                SLApplication.getInstance().sendBroadcast(intent);
            }
        }
        super.finish();
    }
}
