/*
 * Flips the select-all control, applies its new state to every item in DeleteActivity's list, then
 * refreshes the grid and the delete count.
 */
package com.android.lockscreen2345.main;

import android.view.View;

import com.android.lockscreen2345.holder.DeleteItemViewHolder;
import com.android.lockscreen2345.model.ManagerItem;
import com.android.lockscreen2345.view.DebouncedClickListener;

final class DeleteSelectAllClickListener extends DebouncedClickListener {

   final DeleteActivity activity;

    DeleteSelectAllClickListener(DeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClicked(View v) {
        // 全选
        boolean isSelected = !v.isSelected();
        // The control's selected state flips even when the list is empty, so it still toggles with
        // nothing to select.
        v.setSelected(isSelected);
        if (activity.dataList.isEmpty()) {
            return;
        }
        if (isSelected) {
            // Select-all sets checkedCount to selectedCount, not to the list size, matching the
            // all-selected test in DeleteItemClickListener.
            activity.checkedCount = activity.selectedCount;
        } else {
            activity.checkedCount = 0;
        }
        for (int i = 0; i < activity.dataList.size(); i++) {
            ManagerItem app = (ManagerItem) activity.dataList.getList().get(i);
            app.setSelected(isSelected);
            // Each row view is obtained through the adapter with no convertView and its holder is
            // updated at once. notifyDataSetChanged afterwards redraws the grid as a whole.
            DeleteItemViewHolder holder = (DeleteItemViewHolder) activity.adapter.getView(i, null, activity.gridView).getTag();
            holder.updateSelection(app);
        }
        activity.adapter.notifyDataSetChanged();
        activity.refreshDeleteCount();
    }
}
