/*
 * Fills the cells of a three-column wallpaper grid in which position 0 is a fixed entry and every
 * other position is a saved wallpaper. The constructor derives the cell size from the narrower
 * screen side and uses it as the resize target for image requests. createView inflates the cell,
 * caches its views and adds the my_wallpaper_diy image, centered, to diyLayout. bindData shows
 * diyLayout at position 0. At any other position it loads the wallpaper, marks it as current when
 * its id matches the "screen_lock" preference, and routes taps on the mark to the shared click
 * listener with the WallpaperInfo as tag.
 */
package com.android.lockscreen2345.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.Wallpaper;
import com.android.lockscreen2345.data.AppPrefs;
import com.android.lockscreen2345.util.AppUtils;
import com.android.lockscreen2345.view.DebouncedClickListener;
import com.taltatro.core.image.drawee.d.a_2;
import com.taltatro.core.image.imagepipeline.imagepipeline.common.ResizeOptions;
import com.taltatro.core.image.worker.b.ImageLoadRequest;
import com.taltatro.core.image.worker.b.ImageLoader;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.taltatro.core.views.adapter.ViewHolder;

public final class MyWallpaperViewHolder extends ViewHolder {

	private final Context context;
	private final ViewGroup.LayoutParams layoutParams;
	private FrameLayout diyLayout;
	private View wallpaperLayout;
	private Simple2345DraweeView image;
	private Simple2345DraweeView mark;
	private final int columnCount = 3;
	/**
	 * Width divided by height; a ratio below 1 makes cells taller than they are wide.
	 */
	private float aspectRatio = 0.58f;
	private final int spacing;
	private final int itemWidth;
	private final int itemHeight;
	private ResizeOptions resizeOptions;
	private final DebouncedClickListener clickListener;

	public MyWallpaperViewHolder(Context context, ViewGroup.LayoutParams layoutParams, DebouncedClickListener clickListener) {
		this.context = context;
		this.layoutParams = layoutParams;
		this.clickListener = clickListener;
		this.spacing = AppUtils.dipToPx(3.0f);
		// Example: at a density where 3 dp is 9 px and the narrow side is 1080 px, the width is
		// (1080 - 9 * 4) / 3 = 348 px, and 348 / 0.58 truncated to an int gives a height of about
		// 600 px.
		this.itemWidth = (AppUtils.getMinScreenSize() - spacing * (columnCount + 1)) / columnCount;
		this.itemHeight = (int) ((float) itemWidth / aspectRatio);
		resizeOptions = new ResizeOptions(itemWidth, itemHeight);
	}

	@Override
	public void bindData(int position, Object data) {
		Wallpaper.WallpaperInfo settingItem = (Wallpaper.WallpaperInfo) data;
		// Position 0 reads none of the item's fields; the cast still runs, so the item must be a
		// WallpaperInfo or null.
		if (position == 0) {
			diyLayout.setVisibility(View.VISIBLE);
			wallpaperLayout.setVisibility(View.GONE);
		} else {
			diyLayout.setVisibility(View.GONE);
			wallpaperLayout.setVisibility(View.VISIBLE);
			ImageLoadRequest request = ImageLoader.getInstance().createResizedRequest(settingItem.url, resizeOptions);
			ImageLoader.getInstance().displayRequest(image, request);
			
			a_2 hierarchy = mark.getHierarchy();
			// When no "screen_lock" value is stored, the default -1 is compared, so an item is
			// marked current only if its id is -1.
			if (settingItem.id == AppPrefs.getInt("screen_lock", -1)) {
				hierarchy.a(R.drawable.item_current_selected);
			} else {
				hierarchy.a(R.drawable.my_choice_nor);
			}
			mark.setTag(settingItem);
			mark.setOnClickListener(clickListener);
		}
	}

	@Override
	public View createView(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.list_item_my_wallpaper, null);
		rootView.setLayoutParams(layoutParams);
		diyLayout = (FrameLayout) rootView.findViewById(R.id.diy_layout);
		wallpaperLayout = rootView.findViewById(R.id.wallpaper_layout);
		image = (Simple2345DraweeView) rootView.findViewById(R.id.image);
		mark = (Simple2345DraweeView) rootView.findViewById(R.id.mark);

		// This image is added in createView, once per inflated cell, so recycled cells never get a
		// second copy.
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.CENTER);
		iv.setImageResource(R.drawable.my_wallpaper_diy);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		flp.gravity = Gravity.CENTER;
		diyLayout.addView(iv, flp);
		return rootView;
	}
}
