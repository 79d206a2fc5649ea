/*
 * Lock screen view that is unlocked through a PullDoorView, whose door events go to a
 * DoorOpenListener built for this view. An upward arrow frame animation plays while the view is
 * shown and stops while it is hidden, and onDetach recycles the arrow view.
 */
package com.android.lockscreen2345.lockscreen.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.view.PullDoorView;
import com.taltatro.core.engine.image.ImageRecycler;

public class SlideLockView extends BaseLockViewImpl {

    private ImageView arrowUp;
    private AnimationDrawable arrowAnim = null;
    private PullDoorView pullDoorView;

    public SlideLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideLockView(Context context) {
        this(context, null);
    }

    @Override
    protected final void initView() {
        super.initView();
        pullDoorView = (PullDoorView) findViewById(R.id.slide_view_rl);
        pullDoorView.setDoorListener(new DoorOpenListener(this));

        arrowUp = (ImageView) findViewById(R.id.arrow_up);
        // The arrow is set from an animation resource so that its drawable can be cast to
        // AnimationDrawable below; onShow and onHide start and stop that drawable.
        arrowUp.setImageResource(R.anim.arrow_up_anim);

        // 将Drawable转换为AnimationDrawable，才能使用下面的start和stop方法
        arrowAnim = (AnimationDrawable) arrowUp.getDrawable();

    }

    @Override
    public final void onHide() {
        super.onHide();
        arrowAnim.stop();
    }

    @Override
    public final void onShow() {
        super.onShow();
        arrowAnim.start();
    }

    @Override
    protected final void onDetach() {
        super.onDetach();
        ImageRecycler.recycleViews(arrowUp);
    }

    @Override
    protected final void onAttach() {
        super.onAttach();
    }
}
