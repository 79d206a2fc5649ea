/*
 * Pull-to-refresh fragment built on a list. Its layout supplies a Simple2345PullRefreshListView
 * with id refreshListView, and createRefreshView, run from the base initViews, stores the inner
 * list in listView for subclasses to bind.
 */
package com.android.lockscreen2345.base;

import android.widget.ListView;

import com.android.lockscreen2345.R;
import com.taltatro.core.pullrefresh.Simple2345PullRefreshBaseView;
import com.taltatro.core.pullrefresh.Simple2345PullRefreshListView;

public abstract class PullListViewFragment extends
		PullViewFragmentBase
{
	@Override
	public final Simple2345PullRefreshBaseView createRefreshView()
	{
		Simple2345PullRefreshListView ret = (Simple2345PullRefreshListView) findView(R.id.refreshListView);
		listView = ret.getListView();
		return ret;
	}
	
	public ListView listView;

	@Override
	public final int getLayoutId()
	{
		return R.layout.layout_pull_refresh_listview;
	}
	
}
