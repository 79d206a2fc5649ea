/*
 * Keeps checkedCount and each item's selected flag matching the select-all view after it is
 * tapped.
 */
package com.android.lockscreen2345.main;

import android.view.View;

import com.android.lockscreen2345.model.SelectableItem;
import com.android.lockscreen2345.view.DebouncedClickListener;

/**
 * Select-all toggle. Flips its own view and applies that state to every item a tap may select.
 */
final class DeleteSelectAllListener extends DebouncedClickListener {
    final DeleteActivity activity;

    DeleteSelectAllListener(DeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClicked(View v) {
        boolean selected = !v.isSelected();
        v.setSelected(selected);

        if (!activity.itemList.isEmpty()) {
            // checkedCount is set to selectedCount or 0 directly, not recounted from the items
            // below.
            activity.checkedCount = selected ? activity.selectedCount : 0;

            activity.updateDeleteButton();
            for (int i = 0; i < activity.itemList.size(); i++) {
                SelectableItem item = (SelectableItem) activity.itemList.getItems().get(i);
                // Disabled items end up unselected even when select-all turns on.
                item.setSelected(selected && item.isEnabled());
            }
            // One notifyDataSetChanged redraws all rows after the loop. With an empty list none of
            // this runs and only the view's own state flips.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
