/*
 * Pull-to-refresh fragment built on a grid. Its layout supplies a Simple2345PullRefreshGridView
 * with id refreshGirdView, and createRefreshView, run from the base initViews, casts it and stores
 * the inner grid in gridView for subclasses to bind.
 */
package com.android.lockscreen2345.base;

import com.android.lockscreen2345.R;
import com.taltatro.core.pullrefresh.GridViewWithHeaderAndFooter;
import com.taltatro.core.pullrefresh.Simple2345PullRefreshBaseView;
import com.taltatro.core.pullrefresh.Simple2345PullRefreshGridView;

public abstract class PullGridViewFragment extends
		PullViewFragmentBase
{
	@Override
	public final Simple2345PullRefreshBaseView createRefreshView()
	{
		Simple2345PullRefreshGridView ret = (Simple2345PullRefreshGridView) findView(R.id.refreshGirdView);
		gridView = ret.getGridView();
		return ret;
	}
	
	public GridViewWithHeaderAndFooter gridView;

	@Override
	public final int getLayoutId()
	{
		return R.layout.layout_pull_refresh_gridview;
	}
	
	
	
}
