package com.taltatro.core.image.drawee.drawable;

import android.widget.ImageView;

public final class ScalingUtils {

	private ScalingUtils() {
	}

	/** How the actual image is fitted into the view. */
	public enum ScaleType {
		CENTER(ImageView.ScaleType.CENTER), FIT_XY(ImageView.ScaleType.FIT_XY);

		public final ImageView.ScaleType imageViewScaleType;

		ScaleType(ImageView.ScaleType imageViewScaleType) {
			this.imageViewScaleType = imageViewScaleType;
		}
	}
}
