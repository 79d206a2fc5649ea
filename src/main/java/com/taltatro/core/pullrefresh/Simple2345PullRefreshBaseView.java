package com.taltatro.core.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltatro.core.views.loadmore.LoadMoreContainerBase;

/**
 * A list with pull-down refresh, load-more at its end and a state text for an empty or failed
 * load. The owner starts loads from OnRefreshListener and reports their end through
 * onLoadComplete or onLoadFailed.
 */
public abstract class Simple2345PullRefreshBaseView<V extends AbsListView, C extends LoadMoreContainerBase>
		extends LinearLayout {
	private V listView;
	private C container;
	private TextView headerView;
	private TextView stateView;
	private OnRefreshListener refreshListener;
	private boolean refreshEnabled = true;
	private boolean refreshing = false;
	private final int touchSlop;
	private final int refreshDistance;
	private float downY;
	private boolean dragging = false;

	public Simple2345PullRefreshBaseView(Context context) {
		this(context, null);
	}

	public Simple2345PullRefreshBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);

		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		headerView.setPadding(padding, padding, padding, padding);
		headerView.setVisibility(View.GONE);
		addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		FrameLayout body = new FrameLayout(context);
		addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

		listView = createListView(context);
		container = createContainer(context);
		container.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		body.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.setup(new Runnable() {
			@Override
			public void run() {
				if (refreshListener != null) {
					refreshListener.onLoadMore();
				}
			}
		});

		stateView = new TextView(context);
		stateView.setGravity(Gravity.CENTER);
		stateView.setVisibility(View.GONE);
		stateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startRefresh();
			}
		});
		body.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	protected abstract V createListView(Context context);

	protected abstract C createContainer(Context context);

	public final V getAbsListView() {
		return listView;
	}

	public final C getLoadMoreContainer() {
		return container;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public final boolean isRefreshEnabled() {
		return refreshEnabled;
	}

	public final void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * Shows the refreshing header and asks the listener for page 1.
	 */
	public final void startRefresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		stateView.setVisibility(View.GONE);
		headerView.setText("正在刷新...");
		headerView.setVisibility(View.VISIBLE);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Ends a refresh or a load-more that succeeded.
	 *
	 * @param empty      the list has no items
	 * @param lastPage   no further page exists
	 * @param showNoMore show the "no more" footer after the last page
	 */
	public final void onLoadComplete(boolean empty, boolean lastPage, boolean showNoMore) {
		refreshing = false;
		headerView.setVisibility(View.GONE);
		container.loadMoreFinish(empty, !lastPage, showNoMore);
		if (empty) {
			stateView.setText("暂无数据，点击刷新");
			stateView.setVisibility(View.VISIBLE);
		} else {
			stateView.setVisibility(View.GONE);
		}
	}

	/**
	 * Ends a refresh or a load-more that failed. An empty list shows the failure, tap to retry.
	 */
	public final void onLoadFailed(Object error) {
		refreshing = false;
		headerView.setVisibility(View.GONE);
		container.loadMoreError();
		if (listView.getAdapter() == null || listView.getAdapter().isEmpty()) {
			stateView.setText("加载失败，点击重试");
			stateView.setVisibility(View.VISIBLE);
		}
	}

	private boolean isListAtTop() {
		if (listView.getChildCount() == 0) {
			return true;
		}
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!refreshEnabled || refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - downY > touchSlop && isListAtTop()) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return super.onTouchEvent(ev);
		}
		float distance = ev.getY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			headerView.setText(distance >= refreshDistance ? "释放立即刷新" : "下拉刷新");
			headerView.setVisibility(distance > 0 ? View.VISIBLE : View.GONE);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (ev.getAction() == MotionEvent.ACTION_UP && distance >= refreshDistance) {
				startRefresh();
			} else {
				headerView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
