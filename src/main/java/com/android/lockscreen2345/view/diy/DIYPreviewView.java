/*
 * Shows a bitmap scaled to cover the whole view, cropped evenly on the overflowing sides, with a
 * caption drawn over it in centred lines starting at one of three heights picked by typeIndex.
 * setBitmap computes the scale and offsets once; onDraw and renderToBitmap both reuse them and
 * drawWrappedText, so the exported image matches what is on screen. The setters call
 * postInvalidate, which only queues a redraw.
 */
package com.android.lockscreen2345.view.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import com.android.lockscreen2345.R;

public final class DIYPreviewView extends View {

	public interface PreviewListener {
	}

	private final String placeholderText = "大家好啊大家好啊大家好啊大家";
	private final Paint bitmapPaint;
	private final Matrix bitmapMatrix;
	private final Paint textPaint;
	/**
	 * Caption start heights as fractions of the view height, indexed by typeIndex modulo 3.
	 */
	private final float[] positionRatios = new float[] { 0.17f, 0.48f, 0.80f };
	private float scale = 1f;
	private float offsetX, offsetY;
	private Bitmap bitmap;
	private String caption = "";
	private int bitmapWidth, bitmapHeight;
	/**
	 * DISPLAY_ORDER[0] is TP3, whose layoutFlag is 2, so the caption starts at 0.80 of the height.
	 */
	private int typeIndex = DiyType.DISPLAY_ORDER[0].layoutFlag;
	private PreviewListener listener;
	private int textWidth;

	private float downX = -1, downY = -1;
	private float downDistance = -1;

	public DIYPreviewView(Context context) {
		super(context);
		textPaint = new Paint();
		textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_14));
		textPaint.setColor(Color.BLACK);
		textPaint.setShadowLayer(1, 1, 1, Color.WHITE);// 描边（阴影）
		textPaint.setAntiAlias(true);
		// Width of the placeholder string in textPaint; drawWrappedText uses it as the maximum
		// line width.
		textWidth = (int) (textPaint.measureText(placeholderText) + 0.5f);
		bitmapPaint = new Paint();
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setColor(0xff000000);
		bitmapPaint.setDither(true);
		bitmapMatrix = new Matrix();
	}

	/**
	 * The view owns its bitmap: a different previous bitmap is recycled here, so callers must not
	 * keep using it after replacing it.
	 */
	public final void setBitmap(Bitmap bitmap) {
		Bitmap old = this.bitmap;
		this.bitmap = bitmap;
		if (old != null && old != bitmap) {
			old.recycle();
		}
		this.bitmapWidth = this.bitmap.getWidth();
		this.bitmapHeight = this.bitmap.getHeight();
		float scale1 = this.getWidth() * 1F / this.bitmapWidth;
		float scale2 = this.getHeight() * 1F / this.bitmapHeight;
		// Taking the larger ratio makes the image cover the view. Example: a 480x800 view and a
		// 720x1280 bitmap give ratios 0.667 and 0.625, scale 0.667, a 480x853 image and offsetY
		// -26.7, cropping about 27 px at top and bottom. Sizes are read now, so a 0 by 0 view
		// yields scale 0.
		this.scale = Math.max(scale1, scale2);
		this.offsetX = (this.getWidth() - this.bitmapWidth * this.scale) / 2.0F;
		this.offsetY = (this.getHeight() - this.bitmapHeight * this.scale) / 2.0F;
		// The clamps keep the image's left and top edges at or before the view's edges and its
		// right and bottom edges at or past them.
		if (this.offsetX > 0) {
			this.offsetX = 0;
		}
		if (this.offsetX + this.bitmapWidth * this.scale < this.getWidth()) {
			this.offsetX = this.getWidth() - this.bitmapWidth * this.scale;
		}
		if (this.offsetY > 0) {
			this.offsetY = 0;
		}
		if (this.offsetY + this.bitmapHeight * this.scale < this.getHeight()) {
			this.offsetY = this.getHeight() - this.bitmapHeight * this.scale;
		}
		this.postInvalidate();

		postInvalidate();
	}

	public final void setListener(PreviewListener listener) {
		this.listener = listener;
	}

	public final void setCaption(String caption) {
		this.caption = caption;
		postInvalidate();
	}

	public final void setTypeIndex(int typeIndex) {
		if (typeIndex != this.typeIndex) {
			this.typeIndex = typeIndex;
			this.postInvalidate();
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		if (this.bitmap != null && !this.bitmap.isRecycled()) {
			bitmapMatrix.reset();
			bitmapMatrix.setScale(scale, scale);
			bitmapMatrix.postTranslate(offsetX, offsetY);
			canvas.drawBitmap(this.bitmap, bitmapMatrix, bitmapPaint);
		}
		if (!TextUtils.isEmpty(caption)) {
			int viewHeight = getHeight();
			// A negative typeIndex falls back to index 0. Example: height 800 and typeIndex 2 put
			// the first line's top at y 640.
			float ratio = positionRatios[(typeIndex < 0 ? 0 : typeIndex) % 3];
			int y = (int) (viewHeight * ratio);

			int maxTextWidth = this.textWidth;// 获取画布文字最大宽度
			int canvasHeight = this.getHeight();// 绘制范围的最大高度
			drawWrappedText(canvas, y, maxTextWidth);
		}
	}

	private void drawWrappedText(Canvas canvas, int topPadding, int maxTextWidth) {
		final int textLength = caption.length();
		// 画布上画的文字宽度大于控件时自动换行
		float[] widths = new float[] { 0 };
		// breakText returns how many leading characters fit in maxTextWidth, and every line then
		// takes that same count. Example: 30 characters with 14 fitting gives 30 / 14 + 1 = 3
		// lines covering 0..14, 14..28 and 28..30.
		int count = textPaint.breakText(caption, true, maxTextWidth, widths);
		int line = count < textLength ? (textLength / count + 1) : 1; // 计算行数

		// Line height is descent minus ascent, rounded; the first baseline sits one line height
		// below topPadding.
		int textHeight = (int) (textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent + 0.5f);

		String[] paragraphs = new String[line];
		Point[] points = new Point[line];

		final int parentWidth = this.getWidth(), parentHeight = this.getHeight();
		int start = 0, end = 0;
		boolean flag;
		for (int i = 0, y = topPadding + textHeight; i < line; i++) {
			end += count;
			if (end >= textLength) {
				flag = true;
				end = textLength;
			} else {
				flag = false;
			}

			String lineText = paragraphs[i] = caption.substring(start, end);
			int xReal = (int) (textPaint.measureText(lineText) + 0.5f);
			// Each line is centred horizontally on its own measured width.
			Point point = points[i] = new Point((parentWidth - xReal) / 2, y - textHeight);
			canvas.drawText(caption, start, end, point.x, y, textPaint);
			if (flag) {
				break;
			} else {
				start = end;
				y += textHeight;
			}
		}
		Point point1 = new Point((int) Math.abs(offsetX), (int) Math.abs(this.offsetY));
		Point point2 = new Point(parentWidth, parentHeight);
		if (this.listener != null) {
			PreviewListener currentListener = this.listener;
			float currentScale = this.scale;
		}
	}

	public final Bitmap renderToBitmap() {
		// Without a live source bitmap there is nothing to export, so null is returned.
		if (this.bitmap == null || this.bitmap.isRecycled()) {
			return null;
		}

		Bitmap bitmap0 = null;

		try {
			int width = this.getWidth();
			int height = this.getHeight();
			// A new view-sized ARGB_8888 bitmap that the caller receives; out-of-memory and other
			// exceptions make the method return null instead.
			Bitmap bmp = bitmap0 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas cav = new Canvas(bitmap0);
			Matrix matrix = new Matrix();
			Paint paint = new Paint();
			matrix.setScale(scale, scale);
			matrix.postTranslate(offsetX, offsetY);
			cav.drawBitmap(this.bitmap, matrix, paint);
			if (!TextUtils.isEmpty(caption)) {
				cav.drawBitmap(bmp, 0, 0, paint);

				int viewHeight = bmp.getHeight();
				float ratio = positionRatios[(typeIndex < 0 ? 0 : typeIndex) % 3];
				int y = (int) (viewHeight * ratio);

				int maxTextWidth = this.textWidth;// 获取画布文字最大宽度
				int canvasHeight = this.getHeight();// 绘制范围的最大高度

				drawWrappedText(cav, y, maxTextWidth);
			}
			return bitmap0;
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
		}

		return null;
	}
}
