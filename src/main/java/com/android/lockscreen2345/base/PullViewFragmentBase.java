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

	/**
	 * Whether the loader can start a refresh now.
	 */
	public boolean isLoaderIdle()
	{
		return true;
	}

	public R pullRefreshView;

	@Override
	public final void onAttachActivity(Activity activity)
	{
		super.onAttachActivity(activity);
	}

	@Override
	public void initViews()
	{
		// Must run first. createRefreshView also fills the subclass's list or grid field, which
		// the subclass's initViews then binds after calling this.
		pullRefreshView = createRefreshView();

		pullRefreshView.setOnRefreshListener(new RefreshListener(this));
	}

	@Override
	public final void onLazyLoad()
	{
		// Valid only between initViews and releaseViews, while pullRefreshView is set.
		pullRefreshView.post(pendingTask);
	}

	Runnable pendingTask = new PendingTaskRunnable(this);
	
	
	/**
	 * 释放掉监听器，等相关数据
	 */
	@Override
	public void releaseViews()
	{
		if (pullRefreshView != null)
		{
			// Drops the pending task and the adapter so neither outlives the view. Below SDK 11
			// any exception from setAdapter(null), including a null list, is ignored.
			pullRefreshView.removeCallbacks(pendingTask);
			R rootGridView = pullRefreshView;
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

			pullRefreshView = null;
		}
		hasLoaded = false;
	}

	public void onPullDownToRefresh()
	{

	}

	public void onPullUpToRefresh()
	{

	}

	protected final boolean canRefresh()
	{
		return pullRefreshView == null ? false : pullRefreshView.isRefreshEnabled();
	}

	protected final boolean isRefreshing()
	{
		return pullRefreshView != null && pullRefreshView.isRefreshing();
	}
}
