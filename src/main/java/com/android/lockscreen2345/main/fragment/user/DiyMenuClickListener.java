/*
 * Routes taps from the DIY popup menu. Camera and album both open the custom wallpaper screen,
 * with a take-photo type of 2 or 1. The DIY item opens the DIY screen, and the popup is then
 * dismissed.
 */
package com.android.lockscreen2345.main.fragment.user;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.activity.CustomWallPaperActivity;
import com.android.lockscreen2345.activity.DIYActivity;
import com.android.lockscreen2345.view.DebouncedClickListener;

final class DiyMenuClickListener extends DebouncedClickListener {

	final MyWallpaperFragment fragment;
	private final PopupWindow popup;

	DiyMenuClickListener(MyWallpaperFragment fragment, PopupWindow popup) {
		this.fragment = fragment;
		this.popup = popup;
	}

	@Override
	public final void onClicked(View view) {
            Intent intent = null;
		switch (view.getId()) {
		case R.id.camera:
			intent = new Intent(fragment.getActivity(), CustomWallPaperActivity.class);
			intent.putExtra("take_photo_type", 2);

			break;
		case R.id.ablum:
			intent = new Intent(fragment.getActivity(), CustomWallPaperActivity.class);
			intent.putExtra("take_photo_type", 1);
			break;
		case R.id.diy:
			intent = new Intent(fragment.getActivity(), DIYActivity.class);

			break;
		}
                // Views with any other id leave the intent null, so no screen starts but the popup
                // still closes.
                if(intent != null){
                    fragment.startActivity(intent);
                }
		popup.dismiss();
	}
}
