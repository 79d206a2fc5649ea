/*
 * A horizontally scrolling tab strip whose tab views sit in tabsContainer. Under them it draws an
 * indicator below the current tab, a full-width underline, and divider lines between the tabs.
 * positionOffset slides the indicator between the current tab and the next one, and only
 * currentPosition is kept across save and restore through SavedState.
 */
package com.android.lockscreen2345.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class PagerSlidingTabStrip extends HorizontalScrollView
{
    private static final String TAG = PagerSlidingTabStrip.class.getSimpleName();
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};
    private LinearLayout tabsContainer;
    private int dividerColor;
    private int currentPosition;
    private int dividerPadding;
    private Paint dividerPaint;
    private int tabCount;
    private Paint indicatorPaint;
    private int indicatorHeight;
    private int indicatorColor;
    private float positionOffset;
    private int underlineHeight;
    private int underlineColor;

    protected PagerSlidingTabStrip()
    {
        super(null);
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or with no tabs. tabCount has to match the
        // children of tabsContainer, because tabs are fetched by index without checks.
        if (isInEditMode() || tabCount == 0)
            return;
        int height = getHeight();
        indicatorPaint.setColor(indicatorColor);
        View currentTabView = tabsContainer.getChildAt(currentPosition);
        float left = currentTabView.getLeft();
        float right = currentTabView.getRight();
        // The indicator edges blend linearly towards the next tab by positionOffset. For example,
        // current tab 0..100, next tab 100..250 and offset 0.4 give 40..160; the last tab never
        // blends.
        if ((positionOffset > 0.0F) && (currentPosition < tabCount - 1))
        {
            View nextTabView = tabsContainer.getChildAt(currentPosition + 1);
            float mLeft = nextTabView.getLeft();
            float mRight = nextTabView.getRight();
            left = mLeft * positionOffset + (1.0F - positionOffset) * left;
            right = mRight * positionOffset + (1.0F - positionOffset) * right;
        }
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
        // The same paint is recoloured for the underline, which is drawn after the indicator and
        // so covers it where they overlap.
        indicatorPaint.setColor(underlineColor);
        canvas.drawRect(0.0F, height - underlineHeight, tabsContainer.getWidth(), height, indicatorPaint);
        dividerPaint.setColor(dividerColor);
        View localView1;
        // One divider goes after each tab except the last, at its right edge, inset by
        // dividerPadding at top and bottom.
        for (int i = 0; i < tabCount - 1; i++)
        {
            localView1 = tabsContainer.getChildAt(i);
            canvas.drawLine(localView1.getRight(), dividerPadding, localView1.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    /**
     * Parcel layout is the superclass state followed by one int, currentPosition. The Parcel
     * constructor must read them in that same order.
     */
    static class SavedState extends BaseSavedState
    {
        public static final Parcelable.Creator<PagerSlidingTabStrip.SavedState> CREATOR = new SavedStateCreator();
        int currentPosition;

        public SavedState(Parcelable parcelable)
        {
            super(parcelable);
        }

        private SavedState(Parcel parcel)
        {
            super(parcel);
            currentPosition = parcel.readInt();
        }

        SavedState(Parcel parcel, byte unused)
        {
            this(parcel);
        }

        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);
            out.writeInt(currentPosition);
        }
    }

    public void onRestoreInstanceState(Parcelable state)
    {
        // The cast expects state produced by onSaveInstanceState here. A layout is requested so
        // the restored position takes effect.
        PagerSlidingTabStrip.SavedState savedState = (PagerSlidingTabStrip.SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    public Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        PagerSlidingTabStrip.SavedState savedState = new PagerSlidingTabStrip.SavedState(superState);
        savedState.currentPosition = currentPosition;
        return savedState;
    }
}
