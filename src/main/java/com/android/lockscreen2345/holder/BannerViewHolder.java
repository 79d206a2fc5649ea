/*
 * Wraps a single BannerView as a list row. createView inflates layout_banner and casts its root to
 * BannerView. bindData passes one PaperHomeInfo, together with the click listener from the
 * constructor, to that banner.
 */
package com.android.lockscreen2345.holder;

import android.view.LayoutInflater;
import android.view.View;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.main.widget.BannerView;
import com.android.lockscreen2345.model.PaperHomeInfo;
import com.taltatro.core.views.adapter.ViewHolder;

public final class BannerViewHolder extends ViewHolder {
	
	private final View.OnClickListener clickListener;
	private BannerView banner;
	
	public BannerViewHolder(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.layout_banner, null);
		// The cast requires the root element of layout_banner to be a BannerView.
		banner = (BannerView) view;
		return view;
	}

	@Override
	public void bindData(int position, Object data) {
		PaperHomeInfo item = (PaperHomeInfo) data;
		banner.setData(item);
		banner.setBannerClickListener(clickListener);
	}
}
