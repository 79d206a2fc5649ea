/*
 * Extends the stock ProgressBar so it also paints one line of white text centred over whatever the
 * bar draws. The text comes from a string resource set through setText and starts empty. It is
 * drawn with a Paint sized from a dimension resource, which every constructor prepares before any
 * draw can happen.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.android.lockscreen2345.R;

/**
 * 圆形进度条
 */
public class RoundProgressBar  extends ProgressBar {
    
    private Paint paint;//画笔
    private String text = ""; // 进度显示文字
    
    public RoundProgressBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public RoundProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
    
    public RoundProgressBar(final Context context) {
        super(context);
        initPaint();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Redraws so the overlaid text is painted again along with the new progress.
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final Rect rect = new Rect();
        // The bounds are relative to the drawing origin on the baseline, so their top is negative
        // for text above it.
        paint.getTextBounds(text, 0, text.length(), rect);
        final int x = (getWidth() / 2) - rect.centerX();
        // Subtracting the bounds' centre puts the text box in the middle. For example, bounds from
        // -20 to 0 give centerY -10, so the baseline lands at height/2 + 10.
        final int y = (getHeight() / 2) - rect.centerY();
        canvas.drawText(text, x, y, paint);//画出数字
    }
    
    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint(); 
        paint.setAntiAlias(true); // 防锯齿
        paint.setColor(Color.WHITE); // 白色
        paint.setTextSize(getContext().getResources().getDimension(R.dimen.round_text_size));
    }
    
    /**
     * 设置文本
     * @param resId
     */
    public final void setText(final int resId) {
        // The string is resolved immediately from the id, then the view is redrawn.
        this.text = getResources().getString(resId);
        postInvalidate();
    }
    
}
