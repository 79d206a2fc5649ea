/*
 * A horizontal pager that lays its children side by side and shows one page-width at a time
 * through its scroll offset. Drags scroll it directly. On release, a fling or the nearest page
 * picks the target, which setCurrentPage animates through the Scroller that computeScroll steps
 * each frame. currentPage is the shared state: onMeasure snaps to it, and setCurrentPage updates
 * it and reports it to the listener. A long leftward swipe that stays on page index 2 ends the
 * pager: it updates preferences, starts HomeActivity or SettingsActivity from the hosting
 * Activity, and then finishes that Activity.
 */
package com.android.lockscreen2345.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.android.lockscreen2345.activity.HomeActivity;
import com.android.lockscreen2345.activity.SettingsActivity;
import com.android.lockscreen2345.lockscreen.LockScreenManager;
import com.android.lockscreen2345.prefs.PreferenceUtils;
import com.android.lockscreen2345.service.SLApplication;
import com.android.lockscreen2345.utils.BitmapLoader;

public class MyScrollLayout extends ViewGroup
{
    private float downX;
    private int initialPage = 0;
    private float lastX;
    private PageChangeListener pageChangeListener;
    private Scroller scroller;
    private VelocityTracker velocityTracker;

    /**
     * Index of the page shown or being animated to; it is updated when an animation starts, not
     * when it ends.
     */
    private int currentPage;

    public MyScrollLayout(Context context)
    {
        super(context);
        initScroller(context);
    }

    public MyScrollLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initScroller(context);
    }

    public MyScrollLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    private void initScroller(Context context)
    {
        currentPage = initialPage;
        scroller = new Scroller(context);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Children are placed left to right at their measured widths, and GONE children take no
        // space. For example, two 480 px children land at 0..480 and 480..960. This runs on every
        // layout pass, also when only a child asked for one.
        int count = getChildCount();
        int left = 0;
        for (int i = 0; i < count; i++)
        {
            View child;
            int right;
            if ((child = getChildAt(i)).getVisibility() != View.GONE)
            {
                right = left + child.getMeasuredWidth();
                child.layout(left, 0, right, child.getMeasuredHeight());
                left = right;
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++)
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        // Snaps to the current page without animation on each measure, using the spec width; for
        // example, page 2 at 480 px scrolls to 960.
        scrollTo(currentPage * width, 0);
    }

    public final void setCurrentPage(int page)
    {
        // The page is clamped to 0..childCount-1. If the view already sits on that page, nothing
        // happens and the listener is not called. The duration is twice the pixel distance, so 480
        // px takes 960 ms.
        int currentpage = Math.max(0, Math.min(page, getChildCount() - 1));
        if (getScrollX() != getWidth() * currentpage)
        {
            int distance = currentpage * getWidth() - getScrollX();
            scroller.startScroll(getScrollX(), 0, distance, 0, Math.abs(distance) * 2);
            currentPage = currentpage;
            invalidate();
            if (pageChangeListener != null)
                pageChangeListener.onPageChanged(currentPage);
        }
    }

    public void computeScroll()
    {

        // Steps the running page animation and keeps frames coming until the Scroller reports it
        // has finished.
        if (this.scroller.computeScrollOffset())
        {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
        }
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        float x = event.getX();
        switch (action)
        {
            case MotionEvent.ACTION_DOWN :
                // The tracker is created and given the down event only at the start of a gesture;
                // later moves are added in the move branch.
                if (velocityTracker == null)
                {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                // A touch stops a running page animation where it is, so the drag continues from
                // the current offset.
                if (!scroller.isFinished())
                    scroller.abortAnimation();
                lastX = x;
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE :
                // dx is positive when the finger moves left, which scrolls towards later pages.
                // When a move is refused, lastX stays unchanged, so the next allowed move includes
                // the distance travelled meanwhile.
                int dx = (int) (lastX - x);
                // no scrolling past the first or the last page
                boolean canScroll = true;
                if (getScrollX() <= 0 && dx < 0)
                    canScroll = false;
                else if (getScrollX() >= (getChildCount() - 1) * getWidth() && dx > 0)
                    canScroll = false;
                if (canScroll)
                {
                    if (velocityTracker != null)
                        velocityTracker.addMovement(event);
                    lastX = x;
                    scrollBy(dx, 0);
                }
                break;
            case MotionEvent.ACTION_UP :
                int prevPage = currentPage;
                int velocityX = 0;
                if (this.velocityTracker != null)
                {
                    velocityTracker.addMovement(event);
                    // Velocity is in pixels per second, and it is positive when the finger moved
                    // right.
                    velocityTracker.computeCurrentVelocity(1000);
                    velocityX = (int) velocityTracker.getXVelocity();
                }
                // Faster than 600 px/s to the right goes back a page, and faster to the left goes
                // forward. Otherwise, the page whose half the offset has passed wins.
                if (velocityX > 600 && currentPage > 0)
                    setCurrentPage(currentPage - 1);
                else if (velocityX < -600 && currentPage < getChildCount() - 1)
                    setCurrentPage(currentPage + 1);
                else
                {
                    int width = getWidth();
                    // Rounds to the nearest page. For example, with width 480 and scrollX 700,
                    // (700 + 240) / 480 = 1.
                    setCurrentPage((getScrollX() + width / 2) / width);
                }
                if (velocityTracker != null)
                {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // Only a release that left the pager on page index 2, where it already was, can
                // open another activity, and only when the finger moved left by more than a
                // quarter of the screen width.
                if (currentPage == prevPage && prevPage == 2)
                {

                    if (downX - event.getX() > BitmapLoader.getScreenWidth() / 4)
                    {
                        // The context is cast to Activity, so this view works here only when it is
                        // inflated with an Activity context.
                        Activity activity = (Activity) getContext();
                        LockScreenManager.update();
                        if (activity != null)
                        {
                            Intent intent = null;
                            // Until the guide is marked complete, a finished setup marks it
                            // complete and goes to HomeActivity, while an unfinished setup opens
                            // SettingsActivity instead.
                            if (!PreferenceUtils.getBoolean("is_guide_complete", false))
                            {
                                if (LockScreenManager.isSetupComplete())
                                {
                                    if (SLApplication.lockEnabled)
                                        PreferenceUtils.putInt("ENABLE_LOCK", 0);
                                    PreferenceUtils.putBoolean("is_guide_complete", true);
                                    PreferenceUtils.putInt("next_guideId", 0);
                                    intent = new Intent(activity, HomeActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("index", -1);
                                }
                                else
                                {
                                    intent = new Intent(activity, SettingsActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                }
                            }
                            else
                            {
                                if (SLApplication.lockEnabled)
                                    PreferenceUtils.putInt("ENABLE_LOCK", 0);
                                intent = new Intent(activity, HomeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("index", -1);
                            }
                            activity.startActivity(intent);
                            PreferenceUtils.putBoolean("is_first_launcher", false);
                            activity.finish();
                        }
                    }
                }
                break;
        }
        // Every event is consumed, so this view receives the whole gesture.
        return true;
    }

    public final void setOnPageChangeListener(PageChangeListener listener)
    {
        pageChangeListener = listener;
    }
}
