package com.taltatro.core.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView with load-more footer.
 */
public class Simple2345PullRefreshListView extends Simple2345PullRefreshBaseView<ListView, LoadMoreListViewContainer> {

	public Simple2345PullRefreshListView(Context context) {
		super(context);
	}

	public Simple2345PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final ListView createListView(Context context) {
		return new ListView(context);
	}

	@Override
	protected final LoadMoreListViewContainer createContainer(Context context) {
		return new LoadMoreListViewContainer(context);
	}

	public final ListView getListView() {
		return getAbsListView();
	}
}
