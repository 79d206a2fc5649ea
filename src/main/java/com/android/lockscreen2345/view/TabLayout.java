/*
 * Builds one child view per adapter item and keeps at most one marked selected, with its text
 * drawn fake-bold. An adapter observer is registered on attach and in setAdapter, and unregistered
 * on detach. setSelectedTab restyles the old and new tab, then reports the new tab's view to
 * TabLayoutListener.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;

public class TabLayout extends LinearLayout {

    private static int CLICK_THRESHOLD = 30;

    public interface TabLayoutListener {
        void onTabViewSelected(View view, int position);
        void onTabSelected(int position);
    }

    BaseAdapter mAdapter;
    TabLayoutListener mListener;
    /**
     * -1 means no tab is selected. removeAllViews resets it to -1, so every rebuild starts with no
     * tab styled.
     */
    private int mSelectedIndex = -1;
    private boolean mRegistered = false;
    /**
     * Only while this is true does styleTab fake-bold the selected tab's text.
     */
    private boolean mBoldSelected = true;

    View.OnClickListener mClickListener = new TabClickListener(this);


    private DataSetObserver mDataSetObserver = new TabDataObserver(this);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the unregister on detach, so the adapter does not keep notifying this view
        // while it is off screen.
        registerObserver();
    }

    private void registerObserver() {
        // mRegistered keeps the observer added at most once. DataSetObservable throws if the same
        // observer is registered twice.
        if (mAdapter != null && !mRegistered) {
            mRegistered = true;
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
    }

    private void unregisterObserver() {
        if (mAdapter != null && mRegistered) {
            mRegistered = false;
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterObserver();
    }


    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setAdapter(BaseAdapter adapter) {
        // The old adapter is unhooked and its tabs removed before a new one is taken. A null
        // argument just leaves the layout empty.
        if (mAdapter != null) {
            unregisterObserver();
            removeAllViews();
            mAdapter = null;
        }
        // Registers at once, whether or not the view is attached. notifyDataSetChanged then
        // signals the registered TabDataObserver.
        if (adapter != null) {
            removeAllViews();
            mAdapter = adapter;
            registerObserver();
            mAdapter.notifyDataSetChanged();
        }
    }

    public final void setListener(TabLayoutListener listener) {
        mListener = listener;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        mSelectedIndex = -1;
    }

    /**
     * index must name an existing child, because getChildAt returns null otherwise. The text is
     * either the child itself or its R.id.text descendant; a child with neither only gets the
     * selected state.
     */
    private boolean styleTab(boolean selected, int index) {
        View child = getChildAt(index);
        child.setSelected(selected);
        if (mBoldSelected) {
            TextView tv = null;
            if (child instanceof TextView) {
                tv = (TextView)child;
            } else {
                try {
                    tv = (TextView)child.findViewById(R.id.text);
                } catch (Exception ignored) {
                }
            }
            if (tv != null) {
                tv.getPaint().setFakeBoldText(selected);
            }
        }
        return true;
    }

    public final void setSelectedTab(int selected) {
        // Throws when no adapter has been set.
        if (mAdapter == null) {
            throw new NullPointerException("adapter is not inited ");
        }
        // Selecting the current tab again does nothing and does not call the listener.
        if (selected != mSelectedIndex) {
            if (mSelectedIndex >= 0) {
                styleTab(false, mSelectedIndex);
            }
            styleTab(true, selected);
            if (mListener != null) {
                mListener.onTabViewSelected(getChildAt(selected), selected);
            }
            mSelectedIndex = selected;
        }
    }

    public final void populate() {
        removeAllViews();
        // getView is given no recycled view, so each rebuild creates fresh tab views, and each
        // one's id is set to its position.
        int count = mAdapter.getCount();
        for (int i = 0; i < count; ++i) {
            View item = mAdapter.getView(i, null, this);
            item.setOnClickListener(mClickListener);
            item.setId(i);
            addView(item);
        }
        // removeAllViews has just reset mSelectedIndex to -1, so this call sees no change and
        // leaves every tab unstyled until setSelectedTab is given a real index.
        setSelectedTab(mSelectedIndex);
    }

}
