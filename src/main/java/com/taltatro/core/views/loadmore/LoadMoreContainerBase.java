package com.taltatro.core.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds a list as its first child and shows a footer under the list's items: "loading" while the
 * next page is asked for, "no more" after the last page, "failed" (tap to retry) after an error.
 * Scrolling to the last item starts the next page through the load-more action.
 */
public abstract class LoadMoreContainerBase extends FrameLayout {
	private static final int STATE_IDLE = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_NO_MORE = 2;
	private static final int STATE_FAILED = 3;

	private AbsListView listView;
	private TextView footerView;
	private boolean footerAdded = false;
	private int state = STATE_IDLE;
	private boolean hasMore = false;
	private Runnable loadMoreAction;

	public LoadMoreContainerBase(Context context) {
		super(context);
	}

	public LoadMoreContainerBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected abstract void addFooterView(View view);

	protected abstract void removeFooterView(View view);

	protected abstract AbsListView findListView();

	/**
	 * Call after the list was added as the first child.
	 */
	public final void setup(Runnable loadMoreAction) {
		this.loadMoreAction = loadMoreAction;
		listView = findListView();
		footerView = new TextView(getContext());
		footerView.setGravity(Gravity.CENTER);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		footerView.setPadding(padding, padding, padding, padding);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (state == STATE_FAILED) {
					startLoadMore();
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (state != STATE_FAILED && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					startLoadMore();
				}
			}
		});
	}

	public final AbsListView getListView() {
		return listView;
	}

	private void startLoadMore() {
		if (!hasMore || state == STATE_LOADING || loadMoreAction == null) {
			return;
		}
		showFooter(STATE_LOADING, "正在加载...");
		loadMoreAction.run();
	}

	public final boolean isLoadingMore() {
		return state == STATE_LOADING;
	}

	/**
	 * @param empty      the list has no items
	 * @param hasMore    another page can be asked for
	 * @param showNoMore show the "no more" footer after the last page
	 */
	public final void loadMoreFinish(boolean empty, boolean hasMore, boolean showNoMore) {
		this.hasMore = hasMore;
		if (!empty && !hasMore && showNoMore) {
			showFooter(STATE_NO_MORE, "没有更多了");
		} else {
			hideFooter();
		}
	}

	public final void loadMoreError() {
		if (state == STATE_LOADING) {
			showFooter(STATE_FAILED, "加载失败，点击重试");
		}
	}

	private void showFooter(int newState, String text) {
		state = newState;
		footerView.setText(text);
		if (!footerAdded) {
			addFooterView(footerView);
			footerAdded = true;
		}
	}

	private void hideFooter() {
		state = STATE_IDLE;
		if (footerAdded) {
			removeFooterView(footerView);
			footerAdded = false;
		}
	}
}
