/*
 * A load-more container that uses its first child as a GridViewWithHeaderAndFooter and adds or
 * removes the loading footer on it. The footer methods use the field that findListView fills, so
 * findListView must run first.
 */
package com.taltatro.core.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.taltatro.core.views.loadmore.LoadMoreContainerBase;

/**
 * 上拉加载更多GridView容器
 */
public class LoadMoreGridViewContainer extends LoadMoreContainerBase {

    private GridViewWithHeaderAndFooter gridView;

    public LoadMoreGridViewContainer(Context context) {
        super(context);
    }

    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void addFooterView(View view) {
        gridView.addFooterView(view);
    }

    @Override
    protected final void removeFooterView(View view) {
        gridView.removeFooterView(view);
    }

    @Override
    protected final AbsListView findListView() {
        // This cast throws if the first child is another type, and it gives null if the container
        // has no children.
        this.gridView = (GridViewWithHeaderAndFooter) getChildAt(0);
        return gridView;
    }
}
