/*
 * Shows a loading indicator. The constructor inflates custom_loading into this frame, binds the
 * loading_progress animation to its ImageView and sets the view's id to R.id.progress, so every
 * instance shares that id. start and stop begin and cancel the animation. dispatchTouchEvent
 * returns true without dispatching, so the view consumes every touch that reaches it, and neither
 * its children nor the views behind it receive those touches.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lockscreen2345.R;

public class CustomLoading extends FrameLayout
{
    private Animation loadingAnimation;
    
    private ImageView imageView;
    
    public CustomLoading(Context context) 
    {
        this(context, null, 0);
    }
    
    public CustomLoading(Context context, AttributeSet attrs) 
    {
        this(context, attrs, 0);
    }
    
    public CustomLoading(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.custom_loading, this);
        imageView = (ImageView) findViewById(R.id.imageView);
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_progress);
        imageView.setAnimation(loadingAnimation);
        setId(R.id.progress);
    }
    
    public final void start()
    {
        loadingAnimation.start();
    }
    
    public final void stop()
    {
        loadingAnimation.cancel();
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) 
    {
        return true;
    }
}
