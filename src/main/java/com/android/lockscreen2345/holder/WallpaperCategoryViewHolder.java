/*
 * Fills one wallpaper category tile with a CateListResult's image and name. createView inflates
 * the tile, applies the layout params given to the constructor and caches the image and title
 * views. bindData loads the image at source size and sets the name, so createView must have run
 * first.
 */
package com.android.lockscreen2345.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.CateListResult;
import com.taltatro.core.image.worker.b.ImageLoadRequest;
import com.taltatro.core.image.worker.b.ImageLoader;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.taltatro.core.views.adapter.ViewHolder;

public final class WallpaperCategoryViewHolder extends ViewHolder {

	private final ViewGroup.LayoutParams layoutParams;
	private Simple2345DraweeView image;
	private TextView title;

	public WallpaperCategoryViewHolder(ViewGroup.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
	}

	@Override
	public void bindData(int position, Object data) {
		CateListResult item = (CateListResult) data;
		ImageLoadRequest request = ImageLoader.getInstance().createRequest(item.getImageUrl());
		ImageLoader.getInstance().displayRequest(image, request);

		title.setText(item.getName());
	}

	@Override
	public View createView(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.list_item_wallpaper_category, null);
		// Applying the given params here gives every tile the size chosen by the caller rather
		// than one from the layout file.
		rootView.setLayoutParams(layoutParams);

		image = (Simple2345DraweeView) rootView.findViewById(R.id.image);
		title = (TextView) rootView.findViewById(R.id.title);
		return rootView;
	}
}
