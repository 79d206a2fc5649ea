/*
 * A load-more container that uses its first child as a ListView and adds or removes the loading
 * footer on it. The footer methods use the field that findListView fills, so findListView must run
 * first.
 */
package com.taltatro.core.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.taltatro.core.views.loadmore.LoadMoreContainerBase;

/**
 * 上拉加载更多ListView容器
 */
public class LoadMoreListViewContainer extends LoadMoreContainerBase {

    private ListView listView;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void addFooterView(View view) {
        listView.addFooterView(view);
    }

    @Override
    protected final void removeFooterView(View view) {
        listView.removeFooterView(view);
    }

    @Override
    protected final AbsListView findListView() {
        // This cast throws if the first child is not a ListView, and it gives null if the
        // container has no children.
        listView = (ListView) getChildAt(0);
        return listView;
    }
}
