/*
 * Creates grid cells for the delete screen. Each DeleteItemViewHolder gets layout params sized
 * from the activity's cellWidth and cellHeight, so those fields must be set before the adapter
 * asks for its first view; the view type is ignored.
 */
package com.android.lockscreen2345.main;

import android.widget.AbsListView;

import com.android.lockscreen2345.holder.DeleteItemViewHolder;
import com.android.lockscreen2345.model.ManagerItem;
import com.taltatro.core.views.adapter.ViewHolder;
import com.taltatro.core.views.adapter.ViewHolderCreator;

final class DeleteViewFactory implements ViewHolderCreator<ManagerItem> {

    final DeleteActivity activity;

    DeleteViewFactory(DeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder<ManagerItem> createViewHolder(int type) {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(activity.cellWidth, activity.cellHeight);
        return new DeleteItemViewHolder(lp);
    }
}
