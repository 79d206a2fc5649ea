/*
 * Builds and fills one special-album list row. createView inflates the row, applies the layout
 * params passed to the constructor and caches the image, mark, title and content views. bindData
 * then writes one SpecialAlbum.SpecialAlbumInfo into those cached views, so createView must run
 * first. The album image is loaded through a resized request, while the mark image is requested at
 * its source size.
 */
package com.android.lockscreen2345.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.SpecialAlbum;
import com.android.lockscreen2345.util.AppUtils;
import com.taltatro.core.image.imagepipeline.imagepipeline.common.ResizeOptions;
import com.taltatro.core.image.worker.b.ImageLoadRequest;
import com.taltatro.core.image.worker.b.ImageLoader;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.taltatro.core.views.adapter.ViewHolder;

public final class AlbumViewHolder extends ViewHolder {

	/**
	 * Both sizes are converted from dp to pixels once, when the class loads, so the ResizeOptions
	 * built in the constructor are in device pixels.
	 */
	private static final int IMAGE_WIDTH = AppUtils.dipToPx(140.0f);
	public static final int IMAGE_HEIGHT = AppUtils.dipToPx(100.0f);

	private final ViewGroup.LayoutParams layoutParams;
	private final ResizeOptions resizeOptions;
	private Simple2345DraweeView image;
	private Simple2345DraweeView mark;
	private TextView title;
	private TextView content;

	public AlbumViewHolder(ViewGroup.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
		resizeOptions = new ResizeOptions(IMAGE_WIDTH, IMAGE_HEIGHT);
	}

	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.list_item_special_album, null);
		view.setLayoutParams(layoutParams);
		image = (Simple2345DraweeView) view.findViewById(R.id.image);
		mark = (Simple2345DraweeView) view.findViewById(R.id.mark);
		title = (TextView) view.findViewById(R.id.title);
		content = (TextView) view.findViewById(R.id.content);
		return view;
	}

	@Override
	public void bindData(int position, Object data) {
		// The cast assumes the adapter supplies only SpecialAlbum.SpecialAlbumInfo items; any
		// other type throws ClassCastException.
		SpecialAlbum.SpecialAlbumInfo albumInfo = (SpecialAlbum.SpecialAlbumInfo) data;
		title.setText(albumInfo.title);
		content.setText(albumInfo.content);

		// The resizeOptions built once in the constructor ask the loader for the album image at
		// IMAGE_WIDTH by IMAGE_HEIGHT pixels, and every bind reuses them.
		ImageLoadRequest resizedRequest = ImageLoader.getInstance().createResizedRequest(albumInfo.imageUrl, resizeOptions);
		ImageLoader.getInstance().displayRequest(image, resizedRequest);

		ImageLoadRequest request = ImageLoader.getInstance().createRequest(albumInfo.markUrl);
		ImageLoader.getInstance().displayRequest(mark, request);
	}
}
