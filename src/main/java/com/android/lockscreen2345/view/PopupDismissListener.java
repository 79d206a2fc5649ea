/*
 * When the menu closes, clears the anchor's selected state and hides its pull-down marker,
 * swallowing any failure such as a missing anchor or marker. It then calls the listener given to
 * PopupMenu.setOnDismissListener.
 */
package com.android.lockscreen2345.view;

import android.view.View;
import android.widget.PopupWindow;

import com.android.lockscreen2345.R;

final class PopupDismissListener implements PopupWindow.OnDismissListener {

    final PopupMenu menu;

    PopupDismissListener(PopupMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onDismiss() {
        try {
            menu.anchorView.setSelected(false);
            View view = menu.anchorView.findViewById(R.id.bar_pull_down);
            view.setVisibility(View.INVISIBLE);
        } catch (Exception ignored) {
            //ignored
        }
        if (menu.dismissListener != null) {
            menu.dismissListener.onDismiss();
        }
    }
}
