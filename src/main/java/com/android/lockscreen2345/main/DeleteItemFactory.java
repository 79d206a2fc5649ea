/*
 * Builds a new DeleteItemHolder for each row of the delete list, whatever the position, and hands
 * every holder the LayoutParams instance given to the constructor.
 */
package com.android.lockscreen2345.main;

import android.widget.AbsListView;

import com.android.lockscreen2345.holder.DeleteItemHolder;
import com.android.lockscreen2345.model.SelectableItem;
import com.taltatro.core.views.adapter.ItemHolder;
import com.taltatro.core.views.adapter.ItemHolderFactory;

final class DeleteItemFactory implements ItemHolderFactory<SelectableItem> {
    /**
     * One instance shared by every holder this factory creates, so a change to it reaches all
     * rows.
     */
    private final AbsListView.LayoutParams params;
    final DeleteActivity activity;

    DeleteItemFactory(DeleteActivity activity, AbsListView.LayoutParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public final ItemHolder<SelectableItem> createHolder(int position) {
        return new DeleteItemHolder(params);
    }
}
