package com.android.lockscreen2345.base;

import android.app.Activity;
import android.widget.AbsListView;

import com.taltatro.core.device.CommonTools;
import com.taltatro.core.pullrefresh.Simple2345PullRefreshBaseView;
import com.taltatro.core.views.loadmore.LoadMoreContainerBase;

public abstract class PullViewFragmentBase<R extends Simple2345PullRefreshBaseView<? extends AbsListView, ? extends LoadMoreContainerBase>>
		extends SimpleBaseFragment
{
	public abstract R createRefreshView();

	protected boolean hasLoaded = false;

	public abstract boolean hasMoreData();

	public R refreshView;

	@Override
	public final void attachActivity(Activity activity)
	{
		super.attachActivity(activity);
	}

	@Override
	public void initView()
	{
		// Must run first. createRefreshView also fills the subclass's list or grid field, which
		// bindAdapter can then use.
		refreshView = createRefreshView();

		refreshView.setOnRefreshListener(new RefreshListener(this));

		bindAdapter();
	}

	@Override
	public final void loadData()
	{
		// Valid only between initView and releaseView, while refreshView is set.
		refreshView.startRefresh();
	}

	Runnable pendingTask = new PendingTaskRunnable(this);
	
	
	/**
	 * 释放掉监听器，等相关数据
	 */
	@Override
	public void releaseView()
	{
		if (refreshView != null)
		{
			// Drops the pending task and the adapter so neither outlives the view. Below SDK 11
			// any exception from setAdapter(null), including a null list, is ignored.
			refreshView.removeCallbacks(pendingTask);
			R rootGridView = refreshView;
			AbsListView gridView = rootGridView.getAbsListView();
			if (CommonTools.getSdkVersion() >= 11)
			{
				if (gridView != null)
				{
					gridView.setAdapter(null);
				}
			}
			else
			{
				try
				{
					gridView.setAdapter(null);
				}
				catch (Exception e)
				{
				}
			}

			refreshView = null;
		}
		hasLoaded = false;
	}

	public abstract void onRefreshStart();

	public abstract void onLoadMoreStart();

	protected final boolean canRefresh()
	{
		return refreshView == null ? false : refreshView.isRefreshEnabled();
	}

	public abstract void bindAdapter();
}
