/*
 * Wraps a banner as a list item. The inflated layout's root is itself the BannerView, and bind
 * hands it a RecommendList and the click listener given at construction.
 */
package com.android.lockscreen2345.holder;

import android.view.LayoutInflater;
import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.main.widget.BannerView;
import com.android.lockscreen2345.model.RecommendList;
import com.taltatro.core.views.adapter.ItemHolder;

public final class BannerHolder extends ItemHolder {
    private BannerView banner;
    private final View.OnClickListener listener;

    public BannerHolder(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_banner, null);
        banner = (BannerView) view;
        return view;
    }

    @Override
    public final void bind(int position, Object data) {
        // The cast is unchecked, so the adapter must give this holder only RecommendList data.
        RecommendList list = (RecommendList) data;
        banner.bindData(list);
        // The listener is set again on each bind, after the new data is in place.
        banner.setItemClickListener(listener);
    }
}
