package com.taltatro.core.views.list;

import com.taltatro.core.views.adapter.SectionList;

import java.util.List;

/**
 * Loads a paged list into its SectionList one page at a time. A subclass builds the request for
 * pageList.getPage() in loadPage(); its callback hands the result back through setItems (first
 * page), appendItems (later pages) or onLoadFailed. One request runs at a time.
 */
public abstract class PagedDataLoader<T> {
	protected SectionList<T> pageList;

	private boolean loading = false;
	private boolean firstPage = true;
	private boolean paused = false;
	/**
	 * A refresh (true) or load-more (false) asked for while paused, run on resume; null if none.
	 */
	private Boolean pendingRefresh = null;
	private int groupInfo;

	protected abstract void loadPage();

	public final SectionList<T> getSectionList() {
		return pageList;
	}

	/**
	 * Asks for page 1 again; its items replace the list.
	 */
	public final void refresh() {
		if (paused) {
			pendingRefresh = Boolean.TRUE;
			return;
		}
		if (loading) {
			return;
		}
		loading = true;
		firstPage = true;
		pageList.setPage(1);
		loadPage();
	}

	/**
	 * Asks for the page after the last one loaded; does nothing on the last page.
	 */
	public final void loadMore() {
		if (paused) {
			if (pendingRefresh == null) {
				pendingRefresh = Boolean.FALSE;
			}
			return;
		}
		if (loading || pageList.isLastPage()) {
			return;
		}
		loading = true;
		firstPage = false;
		pageList.setPage(pageList.getPage() + 1);
		loadPage();
	}

	public final void pause() {
		paused = true;
	}

	public final void resume() {
		paused = false;
		Boolean pending = pendingRefresh;
		pendingRefresh = null;
		if (pending != null) {
			if (pending) {
				refresh();
			} else {
				loadMore();
			}
		}
	}

	public final boolean isIdle() {
		return !loading;
	}

	public final boolean isEmpty() {
		return pageList.isEmpty();
	}

	/**
	 * True while the running request asks for page 1.
	 */
	public final boolean isFirstPage() {
		return firstPage;
	}

	public final void setItems(List<? extends T> items) {
		pageList.setItems(items);
		loading = false;
	}

	public final void appendItems(List<? extends T> items) {
		pageList.addItems(items);
		loading = false;
	}

	/**
	 * @param pageCount the number of pages the server reports
	 */
	public final void setTotal(int pageCount) {
		pageList.setPageCount(pageCount);
	}

	public final void setGroupInfo(int groupInfo) {
		this.groupInfo = groupInfo;
	}

	public final int getGroupInfo() {
		return groupInfo;
	}

	/**
	 * Ends the running request; a failed later page is asked for again by the next loadMore.
	 */
	public final void onLoadFailed() {
		if (!firstPage) {
			pageList.setPage(pageList.getPage() - 1);
		}
		loading = false;
	}
}
