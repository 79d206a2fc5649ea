/*
 * Shows one image tile of a manager grid that switches between a normal mode and an edit mode.
 * createView inflates the tile and caches its views. bindData loads the item's image and calls
 * updateSelection, which sets the mark and cover from the ManagerItem's edit-mode and selected
 * flags. updateSelection is public, so the selection look can be refreshed without reloading the
 * image once createView has run.
 */
package com.android.lockscreen2345.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.ManagerItem;
import com.taltatro.core.image.worker.b.ImageLoadRequest;
import com.taltatro.core.image.worker.b.ImageLoader;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.taltatro.core.views.adapter.ViewHolder;

public final class DeleteItemViewHolder extends ViewHolder {

	private final ViewGroup.LayoutParams layoutParams;
	private Simple2345DraweeView image;
	private Simple2345DraweeView mark;
	private View cover;
	private FrameLayout layout;

	public DeleteItemViewHolder(ViewGroup.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
	}

	@Override
	public void bindData(int position, Object data) {
		ManagerItem item = (ManagerItem) data;
		updateSelection(item);
		
		ImageLoadRequest request = ImageLoader.getInstance().createRequest(item.getImageUrl());
		ImageLoader.getInstance().displayRequest(image, request);
	}
	
	/**
	 * In edit mode the mark is shown, the cover is hidden and the root layout's selected state
	 * follows isSelected. Outside edit mode the cover is shown, the mark is hidden, and the
	 * selected state is left as it was.
	 */
	public void updateSelection(ManagerItem data) {
		if (data.isEditMode()) {
			layout.setSelected(data.isSelected());
			mark.setVisibility(View.VISIBLE);
			cover.setVisibility(View.GONE);
		} else {
			mark.setVisibility(View.GONE);
			cover.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public View createView(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.item_delete, null);
		rootView.setLayoutParams(layoutParams);

		image = (Simple2345DraweeView) rootView.findViewById(R.id.image);
		mark = (Simple2345DraweeView) rootView.findViewById(R.id.mark);
		cover = rootView.findViewById(R.id.cover);
		layout = (FrameLayout) rootView.findViewById(R.id.layout);
		return rootView;
	}
}
