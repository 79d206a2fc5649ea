/*
 * An ImageView that paints a background colour taken from resources in every constructor, can be
 * pinned to a fixed size, hands itself to ImageRecycler when detached, and draws only while
 * visible. setFixedSize only stores the size and does not request a layout itself, so the size
 * takes effect at the next measure pass.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.android.lockscreen2345.R;
import com.taltatro.core.engine.image.ImageRecycler;

public class CustomImageView extends ImageView
{
    private int height;
    private int width;

    public CustomImageView(Context context)
    {
        super(context);
        initView();
    }

    public CustomImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView()
    {
        setBackgroundColor(getResources().getColor(R.color.custom_bg));
    }

    public final void setFixedSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    /**
     * Both stored sizes must be positive to win. With either at zero, which is the default, the
     * parent's spec is used, so setFixedSize(300, 0) has no effect.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if(width > 0 && height > 0)
            setMeasuredDimension(width, height);
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        ImageRecycler.recycleViews(this);
    }

    public void draw(Canvas canvas)
    {
        if (getVisibility() == View.VISIBLE)
        {
            super.draw(canvas);
            // If visibility was changed while super.draw ran, another redraw is posted so the new
            // state gets drawn.
            int visibility = getVisibility();
            if (visibility != View.VISIBLE)
                postInvalidate();
        }
    }
}
