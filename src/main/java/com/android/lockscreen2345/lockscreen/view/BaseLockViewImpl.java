/*
 * Base lock-screen view that adds optional parts chosen by LockerParams: a battery view, a slide
 * layout with open and close listeners, and a pull-down weather panel that is told whether a
 * secure code is set. release() puts whichever parts exist back to rest, including the inherited
 * controller, and the lifecycle hooks are left empty for subclasses.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.lockscreen.factory.BatteryViewFactory;
import com.android.lockscreen2345.view.SlideViewLayout;
import com.android.lockscreen2345.weather.PanelDownView;
import com.taltatro.engine.lock.view.BaseLockView;
import com.taltatro.sdk.LockerParams;

public class BaseLockViewImpl extends BaseLockView {

    BatteryView batteryView;
    private SlideViewLayout slideView;
    PanelDownView panelDownView;

    public BaseLockViewImpl(Context context) {
        this(context, null);
    }

    public BaseLockViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each part is null-checked because setParams creates only the ones the params enable, and
     * none at all for null params.
     */
    protected final void release() {
        if (panelDownView != null) { // 桌面上下滑
            panelDownView.hide();
        }

        if (slideView != null) { // 桌面滑动关闭
            slideView.reset();
        }

        if (controller != null) { // 释放锁屏容器
            controller.reset();
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    public void setParams(LockerParams params) {
        super.setParams(params);
        if (params == null) {
            return;
        }

        if (params.isAddBatteryView()) {
            batteryView = (BatteryView) BatteryViewFactory.create(getContext(), this);
        }

        if (params.isAddSlideView()) { // 是否添加了桌面滑动解锁
            // Any exception from the lookup or the cast leaves slideView null, and then no
            // listeners are attached.
            try {
                slideView = (SlideViewLayout) findViewById(R.id.slide);
            } catch (Exception e) {
            }
            if (slideView != null) {
                slideView.setOpenListener(new SlideOpenListener(this));
                slideView.setCloseListener(new SlideCloseListener(this));
            }
        }

        if (params.isAddWeatherTimeView()) {
            params.isAddSlideView();
            // True only for a non-null, non-empty secure code; the container view is used without
            // a null check, so the layout must contain it.
            boolean hasSecure = !TextUtils.isEmpty(params.getSecureCode());
            panelDownView = (PanelDownView) findViewById(R.id.container);
            panelDownView.setSecure(hasSecure);
            panelDownView.setOpenListener(new PanelOpenListener(this));
            panelDownView.setCloseListener(new PanelCloseListener(this));
        }
    }

    @Override
    protected void onAttach() {
    }

    @Override
    protected void onDetach() {
    }

}
