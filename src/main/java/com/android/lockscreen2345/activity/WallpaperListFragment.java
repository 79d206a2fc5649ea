/*
 * Shows one category of wallpapers as a pull-down refreshable list inside a pager. onCreate reads
 * the category arguments, finds the views, hooks the pull-down view to the shared refresh
 * listener, builds the adapter and starts the first load at once, while onCreateView only attaches
 * that adapter to the list. Teardown runs in two steps: onDestroyView detaches the adapter and
 * cancels the load task, and onDestroy also releases the adapter and forces a collection.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.adapter.WallpaperAdapter;
import com.android.lockscreen2345.listener.PullDownListener;
import com.android.lockscreen2345.utils.BitmapLoader;
import com.android.lockscreen2345.view.LoadTask;
import com.android.lockscreen2345.view.PagerFragment;
import com.android.lockscreen2345.view.SimplePullDownView;
import com.taltatro.core.device.CommonTools;

public class WallpaperListFragment extends PagerFragment {

    /**
     * 1.5 dp converted to pixels once when the class loads, then applied to all four sides of the
     * list.
     */
    private static final int padding = BitmapLoader.dpToPx(1.5f);
    private ListView listView;
    WallpaperAdapter adapter;
    SimplePullDownView pullDownView;
    LoadTask loadTask;
    int cateId = 0;
    String title;

    int flag = 0;

    /**
     * 列表下拉刷新接口监听器
     */
    final PullDownListener loader = new FragmentRefreshListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.pull_list_layout);
        // getArguments() must be non-null, so the fragment needs an argument Bundle; a missing
        // "cateId" or "flag" reads as 0.
        cateId = getArguments().getInt("cateId");
        title = getArguments().getString("title");
        flag = getArguments().getInt("flag");
        pullDownView = (SimplePullDownView) findViewById(R.id.pullView);
        listView = (ListView) findViewById(R.id.listview);
        listView.setPadding(padding, padding, padding, padding);
        loadTask = new LoadTask();
        pullDownView.setPullDownListener(loader);
        adapter = new WallpaperAdapter(new AdapterCallback(this));
        // Starts the first load directly instead of waiting for a pull gesture.
        loader.onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, or one without dataChanged set to true, leaves the list as it is.
        if (data != null) {
            if (data.getBooleanExtra("dataChanged", false)) {
                adapter.notifyDataSetChanged();
                listView.postInvalidate();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        listView.setAdapter(adapter);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView.setAdapter(null);
        if (loadTask != null) {
            loadTask.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listView.setAdapter(null);
        // The adapter is released only here, after the list no longer holds it.
        adapter.release();
        if (loadTask != null) {
            loadTask.cancel();
        }
        CommonTools.forceGc();
    }
}
