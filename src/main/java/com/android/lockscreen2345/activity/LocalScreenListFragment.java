/*
 * Lists locally stored lock screens through an OnlineListAdapter. It reloads the data from
 * AppLockManager each time the fragment resumes and restores the scroll position saved on pause.
 * An unzip-success broadcast receiver is registered in onCreate and unregistered in onDestroy, so
 * the two must stay paired.
 */
package com.android.lockscreen2345.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.view.PagerFragment;
import com.android.lockscreen2345.utils.BitmapLoader;
import com.android.lockscreen2345.adapter.OnlineListAdapter;
import com.android.lockscreen2345.data.AppLockManager;
import com.android.lockscreen2345.model.LockConfig;
import com.android.lockscreen2345.view.LoadTask;
import com.taltatro.core.device.CommonTools;

import java.util.ArrayList;

public class LocalScreenListFragment extends PagerFragment {

    private ListView listView;
    /*本地锁屏数据*/
    ArrayList<LockConfig> wallpapers = new ArrayList<LockConfig>();
    /*列表适配器*/
    OnlineListAdapter adapter;
    LoadTask loadTask;
    /*列表滚动位置，默认在顶部*/
    private int scrollPos = 0, scrollTop = 0;

    /*解压成功广播接收器*/
    private BroadcastReceiver unzipReceiver = new UnzipSuccessReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.screen_list_layout);

        listView = (ListView) findViewById(R.id.screen_list);
        /*增加两边间距 */
        int padding = BitmapLoader.dpToPx(1.5f);
        listView.setPadding(padding, padding, padding, padding);

        loadTask = new LoadTask();
        adapter = new OnlineListAdapter(new LocalScreenItemListener(this), 0);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.lockscreen2345.Action.unZipSuccess");
        getActivity().registerReceiver(unzipReceiver, filter);
    }

    boolean destroyed = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        adapter.recycle();
        listView.setAdapter(null);
        CommonTools.forceGc();
        getActivity().unregisterReceiver(unzipReceiver);
    }

    /**更新列表数据 */
    final void refreshData() {
        CommonTools.forceGc();
        // Replaces the list reference, so the adapter sees the new data only after onResume passes
        // it in with setData.
        wallpapers = AppLockManager.getLocalScreens();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
        adapter.setData(wallpapers);
        listView.setAdapter(adapter);
        // Restores the first visible row and its pixel offset captured in onPause; both are 0 on
        // the first resume.
        listView.setSelectionFromTop(scrollPos, scrollTop);
    }

    @Override
    public void onPause() {
        super.onPause();
        scrollPos = listView.getFirstVisiblePosition();
        View item = listView.getChildAt(0);
        // An empty list has no child 0, so the offset falls back to 0.
        scrollTop = item == null ? 0 : item.getTop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is attached here and detached in onDestroyView, once for each view creation.
        listView.setAdapter(adapter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView.setAdapter(null);
    }

}
