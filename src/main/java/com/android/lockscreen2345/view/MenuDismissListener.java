/*
 * Undoes what showMenu did to the anchor by clearing its selection and hiding its bar_pull_down
 * marker. It then forwards the dismissal to the listener given to
 * MenuPopupWindow.setOnDismissListener.
 */
package com.android.lockscreen2345.view;

import android.view.View;
import android.widget.PopupWindow;

import com.android.lockscreen2345.R;

final class MenuDismissListener implements PopupWindow.OnDismissListener {
	final MenuPopupWindow owner;

	MenuDismissListener(final MenuPopupWindow popupWindow) {
		this.owner = popupWindow;
	}

	@Override
	public final void onDismiss() {
		// Exceptions are ignored so that the caller's listener is still notified.
		try {
			this.owner.anchorView.setSelected(false);
			this.owner.anchorView.findViewById(R.id.bar_pull_down)
					.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
		}
		if (this.owner.dismissListener != null) {
			this.owner.dismissListener.onDismiss();
		}
	}
}
