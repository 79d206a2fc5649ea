/*
 * Shows the user's saved wallpapers with a built-in default at the top, and highlights the one
 * whose id is stored under the screen_lock preference. Broadcasts for update, remove and select
 * keep the list in sync. setMode switches the adapter between normal and edit display, reports
 * mode changes to an optional Listener, and calls notifyDataSetChanged so the list redraws. The
 * receiver is registered in onCreate, and receiverRegistered lets onDestroy unregister it only
 * when that happened.
 */
package com.android.lockscreen2345.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.adapter.WallpaperListAdapter;
import com.android.lockscreen2345.model.WallpaperInfo;
import com.android.lockscreen2345.view.LoadTask;
import com.android.lockscreen2345.view.PagerFragment;
import com.android.lockscreen2345.data.AppLockManager;
import com.android.lockscreen2345.data.PreferenceUtils;
import com.android.lockscreen2345.model.event.WallpaperActions;
import com.taltatro.core.device.CommonTools;

import java.util.ArrayList;

/**
 * 我的壁纸列表界面
 */
public class MyWallpaperFragment extends PagerFragment {

    /**
     * 壁纸列表
     */
    private ListView listView;
    WallpaperListAdapter adapter;
    LoadTask loadTask;
    private Listener listener = null;
    /**
     * 2 is normal display and 3 is edit mode; setMode never leaves it at 1 or 21.
     */
    int mode = 2;//当前的模式
    /**
     * 刷新广播注册
     */
    private WallpaperReceiver wallpaperReceiver;
    private boolean receiverRegistered;

    /**
     * 可见时重新设置列表适配器
     *
     * @param visible 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // adapter is null until onCreate runs, so earlier visibility changes are ignored.
        if (visible && adapter != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.my_wallpaper_layout);
        CommonTools.forceGc();
        listView = (ListView) findViewById(R.id.listView);
        PreviewClickListener onPreview = new PreviewClickListener(this);
        findViewById(R.id.layout).setOnClickListener(onPreview);
        DeleteListener onDelete = new DeleteListener(this);
        adapter = new WallpaperListAdapter(onPreview, onDelete);
        ArrayList<WallpaperInfo> wallpapers = AppLockManager.getWallpapers();
        /** 将默认的添加到前面 */
        if (wallpapers == null) {
            // A null result from getWallpapers becomes an empty list, so the default entry can
            // still be inserted at index 0.
            wallpapers = new ArrayList<WallpaperInfo>();
        }
        wallpapers.add(0, WallpaperInfo.getDefault());
        // mode is 2 here, so the list starts outside edit mode.
        adapter.setEditMode(mode == 3);
        adapter.setData(wallpapers);
        // -1 is used when no lock screen id is stored.
        adapter.setSelectedId(PreferenceUtils.getInt("screen_lock", -1));
        listView.setAdapter(adapter);

        loadTask = new LoadTask();
        wallpaperReceiver = new WallpaperReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WallpaperActions.ACTION_UPDATE);
        filter.addAction(WallpaperActions.ACTION_REMOVE);
        filter.addAction(WallpaperActions.ACTION_SELECT);
        getActivity().registerReceiver(wallpaperReceiver, filter);
        receiverRegistered = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView.setAdapter(adapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView.setAdapter(null);
        CommonTools.forceGc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listView.setAdapter(null);
        adapter.release();
        //注销广播
        if (receiverRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(wallpaperReceiver);
        }
        CommonTools.forceGc();
    }

    /**
     * 设置模式
     *
     * @param flag 处理1、2、3、21、22几个值
     */
    public final void setMode(int flag) {
        // 当前模式跟如果同一个界面，忽略
        if (flag != mode) {
            int oldMode = mode;
            mode = flag;
            // Example: with mode 3, setMode(21) keeps mode 3 and calls onModeThree; setMode(1)
            // calls onModeOne and restores the previous mode; an unlisted value such as 5 is
            // stored as the mode with no other effect.
            switch (flag) {
                case 1:// 切到模式1
                    if (listener != null) {
                        listener.onModeOne();
                    }
                    // Mode 1 is only reported, never kept.
                    mode = oldMode;
                    break;
                case 2: // 切回到模式2
                // 22 behaves like 2 but is stored as 22, so a later setMode(2) runs this branch
                // again.
                case 22:
                    if (listener != null) {
                        listener.onModeTwo();
                    }
                    if (adapter != null) {
                        adapter.setEditMode(false);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 3: // 切到模式3
                    if (listener != null) {
                        listener.onModeThree();
                    }
                    if (adapter != null) {
                        adapter.setEditMode(true);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 21:
                    // 21 announces the current mode to the listener again without changing it.
                    mode = oldMode;
                    switch (oldMode) {
                        case 1:
                        case 2:
                        case 22:
                            if (listener != null) {
                                listener.onModeTwo();
                            }
                            break;
                        case 3:
                            if (listener != null) {
                                listener.onModeThree();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 我的壁纸接口，用于动作回调
     */
    public interface Listener {

        void onModeOne();

        void onModeTwo();

        void onModeThree();
    }

    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                WallpaperInfo wallpaper = intent.getParcelableExtra("wallpaper_info");
                boolean update = intent.getBooleanExtra("wallpaper_update", false);
                int wallpaperId = intent.getIntExtra("wallpaper_id", 0);
                if (WallpaperActions.ACTION_UPDATE.equals(action)) {
                    adapter.updateWallpaper(wallpaper);
                    // With wallpaper_update true the wallpaper extra's own id is selected, which
                    // needs that extra to be non-null; otherwise a nonzero wallpaper_id is
                    // selected, and 0 counts as absent.
                    if (update) {
                        adapter.setSelectedId(wallpaper.id);
                    } else if (wallpaperId != 0) {
                        adapter.setSelectedId(wallpaperId);
                    }
                } else if (WallpaperActions.ACTION_REMOVE.equals(action)) {
                    int id = 0;
                    // The wallpaper extra's id wins over wallpaper_id; with neither, the broadcast
                    // is ignored and the list is not redrawn.
                    if (wallpaper != null) {
                        id = wallpaper.id;
                    } else if (wallpaperId != 0) {
                        id = wallpaperId;
                    } else {
                        return;
                    }
                    // A failed removal returns early and skips the redraw.
                    if (!adapter.remove(id)) {
                        return;
                    }
                } else if (WallpaperActions.ACTION_SELECT.equals(action)) {
                    int id = 0;
                    // Same id choice as for removal: the wallpaper extra first, then a nonzero
                    // wallpaper_id, else ignore.
                    if (wallpaper != null) {
                        id = wallpaper.id;
                    } else if (wallpaperId != 0) {
                        id = wallpaperId;
                    } else {
                        return;
                    }
                    adapter.setSelectedId(id);
                }
                // Reached after each handled action except the early returns above.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
