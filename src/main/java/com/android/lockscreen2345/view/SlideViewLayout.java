/*
 * Hosts a SlideView panel above a translucent black mask that covers the whole layout, and hands
 * the layout to the SDK through WidgetSilde.get. The mask starts hidden and is given to the panel
 * as its anchor; the listener setters and isSlideOpen forward to the panel. Measuring forces the
 * layout to the screen's short side by its long side. Layout centres the panel vertically at the
 * left edge and stretches the mask over everything.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.lockscreen2345.util.AppUtils;
import com.taltatro.sdk.widget.WidgetSilde;

/**
 * description 页面滑动部分 — 视图呈现层
 */
public class SlideViewLayout extends ViewGroup implements WidgetSilde{
	private View maskView;
	private SlideView slidePanel;
	
	public SlideViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public SlideViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public SlideViewLayout(Context context) {
		super(context);
		initViews();
	}
	
	/**
	 * 页面滑动部分 — 遮罩层和滑动部件初始化
	 */
	private void initViews() {
		//遮罩层
		maskView = new View(getContext());
		// Added before the panel, so the panel is drawn on top of it.
		addView(maskView);
		// Alpha 100 of 255 gives a partly see-through black.
		maskView.setBackgroundColor(Color.argb(100, 0, 0, 0));
		maskView.setVisibility(View.GONE);
		
		//滑动部件
		slidePanel = new SlideView(getContext());
		addView(slidePanel);
		// Gives the panel a reference to the mask; nothing else in this class changes the mask's
		// visibility afterwards.
		slidePanel.bindAnchor(maskView);
	}
	
	/**
	 * 建立View的监听器
	 * @param listener
	 */
	public final void setSlideListener(SlideView.SlideStateListener listener) {
		slidePanel.setStateListener(listener);
	}
	
	/**
	 * 建立View状态改变的监听器
	 * @param listener
	 */
	public final void setSlideStateListener(SlideView.SlideActionListener listener) {
		slidePanel.setActionListener(listener);
	}
	
	/**
	 * 判定滑动部件是否滑动，如果滑动，处于初始状态
	 * @return
	 */
    public final boolean isSlideOpen() {
    	// The result is whatever closeIfOpened returns, so this query goes through the panel's
    	// closing call rather than a plain getter.
    	return slidePanel.closeIfOpened();
    }
	
    /* (non-Javadoc)
     * @see android.view.ViewGroup#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// A spec of 0 is UNSPECIFIED with size 0, so each child reports its own preferred size.
    	slidePanel.measure(0, 0);
        maskView.measure(0, 0);
    	// The parent's specs are ignored; the layout is exactly screen short side by long side,
    	// for example 1080 by 1920.
    	super.onMeasure(MeasureSpec.makeMeasureSpec(AppUtils.getMinScreenSize(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(AppUtils.getMaxScreenSize(), MeasureSpec.EXACTLY));
    }
    
    /* (non-Javadoc)
     * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	// Children are repositioned only when this layout's bounds change.
    	if (changed) {
    		// The panel is centred vertically: a height of 1920 and a panel 600 tall give top =
    		// 660.
    		final int top = (b - t - slidePanel.getMeasuredHeight()) / 2;
        	slidePanel.layout(0, top, 0 + slidePanel.getMeasuredWidth(), top + slidePanel.getMeasuredHeight());
        	// Called only after the panel has its new bounds.
        	slidePanel.alignToggle();
        	// Child coordinates are local to this layout, so the mask spans it from 0,0.
        	maskView.layout(0, 0, r - l, b - t);
        }
    }

	@Override
	public View get() {
		// WidgetSilde's caller receives the layout itself.
		return this;
	}
}
