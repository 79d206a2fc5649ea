/*
 * Toggles one list item's selection when its row is tapped and keeps DeleteActivity's checkedCount
 * in step with the items' selected flags. After each toggle it refreshes the delete button, the
 * select-all title and the tapped row's holder.
 */
package com.android.lockscreen2345.main;

import android.view.View;
import android.widget.AdapterView;

import com.android.lockscreen2345.holder.DeleteItemHolder;
import com.android.lockscreen2345.model.SelectableItem;

final class DeleteItemClickListener implements AdapterView.OnItemClickListener {
    final DeleteActivity activity;

    DeleteItemClickListener(DeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        SelectableItem item = (SelectableItem) activity.itemList.getItem(position);
        // Taps are ignored on rows the activity says can't be deleted, and on any row while
        // selectedCount is zero.
        if (!activity.canDelete(item)) {
            return;
        }
        if (activity.selectedCount == 0) {
            return;
        }

        if (item.isSelected()) {
            item.setSelected(false);
            activity.checkedCount--;
        } else {
            activity.checkedCount++;
            item.setSelected(true);
        }
        activity.updateDeleteButton();
        // The title shows as all-selected only when the counts match, e.g. 3 checked of 3
        // selectable, not 2 of 3.
        activity.titleView.setSelected(activity.checkedCount == activity.selectedCount);
        ((DeleteItemHolder) view.getTag()).updateVisibility(item);
    }
}
