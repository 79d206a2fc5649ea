/*
 * A full-screen layer the user drags upwards like a door. Moves scroll the content up with the
 * finger, and on release the door either animates open or bounces back down. When an opening
 * animation ends, computeScroll tells the DoorListener and hides the view. A BatteryView is hidden
 * while the door moves and shown again once the door rests closed and a PanelDownView is not
 * expanded; these steps run only when those fields are non-null.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.android.lockscreen2345.lockscreen.view.BatteryView;
import com.android.lockscreen2345.utils.BitmapLoader;
import com.android.lockscreen2345.weather.PanelDownView;

public class PullDoorView extends RelativeLayout
{
    private int downY;
    private BatteryView batteryView;
    boolean batteryShown;
    private int deltaY;
    private DoorListener doorListener;
    private int openHeight;
    private PanelDownView panelDownView;
    private Scroller scroller;
    private boolean shouldOpen;
    boolean touching;
    private int upY;

    public PullDoorView(Context context)
    {
        this(context, null);
    }

    public PullDoorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        openHeight = 0;
        downY = 0;
        shouldOpen = false;
        touching = false;
        batteryShown = false;
        scroller = new Scroller(getContext(), new BounceInterpolator());
        // The open distance is the full screen height.
        openHeight = BitmapLoader.getScreenHeight();
    }

    public final void setDoorListener(DoorListener listener)
    {
        doorListener = listener;
    }

    private void startDoorScroll(int start, int distance, int duration)
    {
        scroller.startScroll(0, start, 0, distance, duration);
        invalidate();
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN :
                downY = (int) event.getY();
                touching = true;
                return true;

            case MotionEvent.ACTION_MOVE :
                upY = (int) event.getY();
                // deltaY is negative for an upward drag, and only then does the content scroll up
                // by the drag distance. For example, a down event at 800 and a finger now at 500
                // scroll to 300; downward drags leave the offset alone.
                deltaY = upY - downY;
                if (deltaY < 0)
                {
                    scrollTo(0, -deltaY);
                    if (batteryView != null)
                    {
                        batteryView.setVisibility(View.INVISIBLE);
                        batteryShown = false;
                    }
                }
                break;

            case MotionEvent.ACTION_UP :
                touching = false;
                upY = (int) event.getY();
                deltaY = upY - downY;
                if (deltaY < 0)
                {
                    // A drag past half the screen height opens the door, moving openHeight beyond
                    // the current offset; height 1920 and offset 1000 end at 2920. Shorter drags
                    // return to 0 over 500 ms.
                    if (Math.abs(deltaY) > openHeight / 2)
                    {
                        startDoorScroll(getScrollY(), openHeight, 400);
                        shouldOpen = true;
                    }
                    else
                        startDoorScroll(getScrollY(), -getScrollY(), 500);
                }
                else if (getScrollY() != 0)
                    startDoorScroll(getScrollY(), -getScrollY(), 500);
        }
        // Only the down event is claimed directly, and claiming it is what routes the rest of the
        // gesture here; later events return RelativeLayout's result.
        return super.onTouchEvent(event);
    }

    public void computeScroll()
    {
        if (scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (!touching && batteryView != null)
            {
                batteryView.setVisibility(View.INVISIBLE);
                batteryShown = false;
            }
            postInvalidate();
        }
        else
        {
            // At rest, the battery is shown once, tracked by batteryShown, and only if no finger
            // is down, the door is not opening, and the panel is collapsed.
            if (!touching && batteryView != null && !shouldOpen && !batteryShown && panelDownView != null && !panelDownView.isExpanded())
            {
                batteryView.setVisibility(View.VISIBLE);
                batteryShown = true;
            }
            // After the opening animation ends, the listener is told and the view is taken out of
            // layout with GONE.
            if (shouldOpen)
            {
                if (doorListener != null)
                    doorListener.onDoorOpened();
                setVisibility(View.GONE);
            }
        }
    }
}
