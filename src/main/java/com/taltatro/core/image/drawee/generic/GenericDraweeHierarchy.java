package com.taltatro.core.image.drawee.generic;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.taltatro.core.image.drawee.drawable.ScalingUtils;

/**
 * 图层: what the drawee view shows, the placeholder until the controller sets the actual image,
 * and the placeholder again after a reset or failure. The placeholder keeps the view's own scale
 * type; the actual image gets the actual-image scale type when one is set.
 */
public class GenericDraweeHierarchy {

	private final Resources resources;
	private Drawable placeholder;
	private ScalingUtils.ScaleType actualImageScaleType;
	private Bitmap image;
	private ImageView view;
	private ImageView.ScaleType viewScaleType;

	public GenericDraweeHierarchy(Resources resources, Drawable placeholder) {
		this.resources = resources;
		this.placeholder = placeholder;
	}

	public void setPlaceholderImage(int resId) {
		this.placeholder = resources.getDrawable(resId);
		show();
	}

	public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
		this.actualImageScaleType = scaleType;
		show();
	}

	/** Binds the hierarchy to the view that shows it. */
	public void attachTo(ImageView view) {
		this.view = view;
		this.viewScaleType = view.getScaleType();
		show();
	}

	/** The actual image, shown in place of the placeholder. */
	public void setImage(Bitmap bitmap) {
		this.image = bitmap;
		show();
	}

	/** Back to the placeholder. */
	public void reset() {
		this.image = null;
		show();
	}

	private void show() {
		if (view == null) {
			return;
		}
		if (image != null) {
			view.setScaleType(actualImageScaleType != null ? actualImageScaleType.imageViewScaleType : viewScaleType);
			view.setImageBitmap(image);
		} else {
			view.setScaleType(viewScaleType);
			view.setImageDrawable(placeholder);
		}
	}
}
