/*
 * Frame layout that paints a filled bar behind its children, sized by a percentage. It can also
 * set the text of its first TextView child.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;

public class ProgressView extends FrameLayout {
	/**
	 * Negative until setProgress is called, so no bar is drawn.
	 */
	private float progress = -1f;
    private final Paint paint = new Paint();
    
    public ProgressView(Context context) {
		super(context);
		initPaint(context);
	}
    
    public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}
    
    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint(context);
	}
    
    private void initPaint(Context context){
    	paint.setAntiAlias(true);
    	paint.setColor(context.getResources().getColor(R.color.pro_bg));
		paint.setStyle(Paint.Style.FILL);
    }
    
    public final void setProgress(int value){
    	// Example: 50 becomes 0.5, and values above 100 give a bar wider than the content area.
    	progress = value / 100f;
    	postInvalidate();
    }
    
    /**
     * Shows the string as the text of the first TextView child.
     */
    public final void setLabel(int resId) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setText(resId);
                // Stops at the first match, and with no TextView child nothing changes.
                return;
            }
        }
    }

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if(progress > 0){
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			int height = getHeight() - getPaddingBottom() - getPaddingTop();
			// Example: with 200 px of content width at 0.5, the bar fills from the left padding to
			// 100 px past it, over the full content height.
			canvas.drawRect(new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width * progress, getPaddingTop() + height), paint);
		}
		// Children draw after the bar, so the label appears on top of it.
		super.dispatchDraw(canvas);
	}
}
