/*
 * Default lock screen: a circular spinner of four shortcut icons is built in initView and added to
 * the bottom layout, started when the view is shown, stopped when hidden and released on detach.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.utils.BitmapLoader;
import com.android.lockscreen2345.view.SpinItem;
import com.android.lockscreen2345.view.SpinnerView;

/**
 * 默认的锁屏界面
 */
public class DefaultLockView extends BaseLockViewImpl {

    private SpinnerView spinner;

    public DefaultLockView(Context context) {
        this(context, null);
    }

    public DefaultLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void initView() {
        super.initView();

        float radius = getResources().getDimension(R.dimen.round_spin_radius);
        RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.lockscreen_main_fl_bottom);
        // The radius comes from a dimension resource, so it is already in pixels.
        spinner = new SpinnerView(getContext(), createSpinItems(), radius);
        bottomLayout.addView(spinner);
    }

    @Override
    protected final void onAttach() {
        super.onAttach();
    }

    @Override
    public final void onShow() {
        super.onShow();
        // spinner is created in initView, so onShow needs initView to have run first.
        spinner.start();
    }

    @Override
    public final void onHide() {
        super.onHide();
        spinner.stop();
    }

    @Override
    protected final void onDetach() {
        super.onDetach();
        spinner.release();
    }

    /**
     * Items are spaced evenly by integer division: four icons give an angleStep of 360 / 4 = 90,
     * so angles 0, 90, 180 and 270; tags 0 to 3 follow the icon order, and all items share one
     * listener.
     */
    private SpinItem[] createSpinItems() {
        int[] iconIds = { R.drawable.ic_mms, R.drawable.ic_home, R.drawable.ic_phone, R.drawable.ic_camera };
        int[] tags = { 0, 1, 2, 3 };
        SpinItem[] items = new SpinItem[iconIds.length];
        int start = 0;
        int angleStep = 360 / items.length;
        SpinListener listener = new SpinListener(this);

        for (int i = 0; i < items.length; i++) {
            SpinItem item = new SpinItem();
            item.angle = start;
            start += angleStep;
            item.icon = BitmapLoader.loadBitmap(getContext(), iconIds[i]);
            item.setTag(tags[i]);
            item.setListener(listener);
            items[i] = item;
        }

        return items;
    }

}
