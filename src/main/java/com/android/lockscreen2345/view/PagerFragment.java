/*
 * A support-library fragment whose view is inflated ahead of time by inflateContent and handed
 * back from onCreateView. The view is first detached from any old parent, so the same view can be
 * added again when the fragment's view is recreated. inflateContent must run before onCreateView
 * and findViewById; otherwise onCreateView returns null and findViewById throws.
 */
package com.android.lockscreen2345.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.android.lockscreen2345.utils.Utils;

public class PagerFragment extends Fragment
{
    private View contentView;
    public final String TAG = PagerFragment.class.getSimpleName();

    public final void inflateContent(int layoutId)
    {
        // Inflated with no parent, so the view stays unattached and the layout params from its
        // root tag are not applied.
        contentView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
    }

    public final View findViewById(int id)
    {
        return contentView.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (contentView != null)
        {
            ViewParent viewParent = contentView.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup)
                ((ViewGroup) viewParent).removeView(contentView);
        }
        return contentView;
    }

    /**
     * Returns true only when the Activity started the intent. It returns false when the fragment
     * is detached or no activity matches; the latter is logged instead of thrown.
     */
    public final boolean startActivitySafely(Intent intent)
    {
        boolean result = false;
        Activity activity = getActivity();
        if (activity != null)
            try
            {
                activity.startActivity(intent);
                result = true;
            }
            catch (ActivityNotFoundException e)
            {
                Log.i(TAG, "activity not found");
            }
        return result;
    }

    public void onDestroy()
    {
        super.onDestroy();
        // The kept view's drawables are released only when the fragment itself is destroyed,
        // because the same view is reused across onCreateView calls.
        Utils.releaseViewDrawables(contentView);
    }
}
