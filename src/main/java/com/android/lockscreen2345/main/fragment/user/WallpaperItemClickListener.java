/*
 * Handles taps in MyWallpaperFragment's grid, where position 0 is the custom-wallpaper entry.
 * Tapping it shows a bottom popup with album, camera and diy buttons and dims the activity window
 * to 0.5. Any other position plays the item animation and opens DetailActivity with the list minus
 * its first entry.
 */
package com.android.lockscreen2345.main.fragment.user;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.activity.DetailActivity;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.app.statistic.StatisticUtils;
import com.android.lockscreen2345.model.Wallpaper.WallpaperInfo;

import java.util.ArrayList;
import java.util.List;

final class WallpaperItemClickListener implements AdapterView.OnItemClickListener {
	final MyWallpaperFragment fragment;

    WallpaperItemClickListener(final MyWallpaperFragment myWallpaperFragment) {
		this.fragment = myWallpaperFragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Position 0 is the first of the two defaults that refreshData puts at the head of the
		// list.
		if (position == 0) {
			StatisticUtils.doEvent("wallpaper_diy_enter");
			// 自定义壁纸
			PopupWindow popupWindow;
			View popView = LayoutInflater.from(SLApplication.getInstance().getAppContext()).inflate(R.layout.my_diy_enter, null);
			popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Outside touch, focus and a background drawable together let a tap outside the popup
			// or the back key close it.
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.DiyPopupWindow);
			popupWindow.setOnDismissListener(new PopupDismissListener(this.fragment));
			final DiyMenuClickListener popupClick = new DiyMenuClickListener(this.fragment, popupWindow);
			// The root view and the three buttons share one listener. A tap on the root starts
			// nothing but still dismisses the popup.
			popView.setOnClickListener(popupClick);
			popView.findViewById(R.id.ablum).setOnClickListener(popupClick);
			popView.findViewById(R.id.camera).setOnClickListener(popupClick);
			popView.findViewById(R.id.diy).setOnClickListener(popupClick);
			popupWindow.showAtLocation(this.fragment.getContentView(), Gravity.BOTTOM, 0, 0);
			// The window is dimmed only after the popup is shown.
			fragment.setWindowAlpha(0.5f);
		} else {
			this.fragment.itemAnimator.playOn(view);
			final List<WallpaperInfo> wallpaperList = new ArrayList<WallpaperInfo>();
			wallpaperList.addAll(this.fragment.wallpaperList.getItems());
			// Dropping the first default makes each detail index equal the grid position minus
			// one. Example: with items [default, default, w1, w2], tapping position 2 gives the
			// list [default, w1, w2], and get(1) is w1.
			wallpaperList.remove(0);
			final Intent intent = new Intent(fragment.getActivity(), DetailActivity.class);
			intent.putExtra("intent_source", 5);
			intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) wallpaperList);
			intent.putExtra("current_wallpaper", (Parcelable) wallpaperList.get(position - 1));
			this.fragment.openActivity(intent);
		}
	}
}
