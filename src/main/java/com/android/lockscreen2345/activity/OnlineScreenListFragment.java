/*
 * Hosts the online lock-screen list inside a pull-to-refresh view and keeps its scroll position
 * across pauses. onCreate builds the list, the adapter and an unzip broadcast receiver, then
 * starts the first load through pullListener. The adapter is attached in onCreateView and onResume
 * and detached in onDestroyView and onDestroy. onPause saves the first visible row and its pixel
 * offset, and onResume restores them.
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
import com.android.lockscreen2345.adapter.OnlineListAdapter;
import com.android.lockscreen2345.listener.PullDownListener;
import com.android.lockscreen2345.utils.BitmapLoader;
import com.android.lockscreen2345.view.LoadTask;
import com.android.lockscreen2345.view.PagerFragment;
import com.android.lockscreen2345.view.SimplePullDownView;
import com.taltatro.core.device.CommonTools;

public class OnlineScreenListFragment extends PagerFragment {
    SimplePullDownView pullView;
    LoadTask loadingView;
    OnlineListAdapter adapter;

    private ListView listView;

    /**
     * First visible row index and its top offset in pixels, saved in onPause and restored in
     * onResume; both start at 0, so the first display begins at the top.
     */
    private int scrollPosition = 0;
    private int scrollTop = 0;

    private BroadcastReceiver unZipReceiver = new UnZipReceiver(this);
    final PullDownListener pullListener = new PullRefreshListener(this);

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContent(R.layout.pull_list_layout);
        pullView = (SimplePullDownView) findViewById(R.id.pullView);
        pullView.setPullDownListener(pullListener);
        listView = (ListView) findViewById(R.id.listview);
        // Converts 1.5 dp to pixels and applies that padding to all four sides of the list.
        int padding = BitmapLoader.dipToPx(1.5f);
        listView.setPadding(padding, padding, padding, padding);

        loadingView = new LoadTask();
        adapter = new OnlineListAdapter(new OnlineAdapterCallback(this), 1);

        IntentFilter unZipFilter = new IntentFilter();
        // The receiver is registered on the host activity for this action and unregistered in
        // onDestroy; the two calls must stay paired.
        unZipFilter.addAction("com.android.lockscreen2345.Action.unZipSuccess");
        getActivity().registerReceiver(unZipReceiver, unZipFilter);
        // Starts loading right away instead of waiting for a pull gesture.
        pullListener.onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listView.setAdapter(null);
        adapter.release();
        // Unregistering needs the host activity, so it is skipped when getActivity returns null.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(unZipReceiver);
        }
        CommonTools.forceGc();
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.setAdapter(adapter);
        listView.setSelectionFromTop(scrollPosition, scrollTop);
    }

    @Override
    public void onPause() {
        super.onPause();
        scrollPosition = listView.getFirstVisiblePosition();
        View firstView = listView.getChildAt(0);
        // With no visible child the saved offset falls back to 0.
        scrollTop = firstView != null ? firstView.getTop() : 0;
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
        CommonTools.forceGc();
    }
}
