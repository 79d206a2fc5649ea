package com.taltatro.core.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh GridView with load-more footer.
 */
public class Simple2345PullRefreshGridView extends Simple2345PullRefreshBaseView<GridViewWithHeaderAndFooter, LoadMoreGridViewContainer> {

	public Simple2345PullRefreshGridView(Context context) {
		super(context);
	}

	public Simple2345PullRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final GridViewWithHeaderAndFooter createListView(Context context) {
		return new GridViewWithHeaderAndFooter(context);
	}

	@Override
	protected final LoadMoreGridViewContainer createContainer(Context context) {
		return new LoadMoreGridViewContainer(context);
	}

	public final GridViewWithHeaderAndFooter getGridView() {
		return getAbsListView();
	}
}
