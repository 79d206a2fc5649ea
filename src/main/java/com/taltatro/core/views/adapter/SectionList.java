package com.taltatro.core.views.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one list screen and the paging state of the loader that fills it. Adapters and
 * loaders share one instance, so loaded items show after notifyDataSetChanged.
 */
public class SectionList<T> {
	private final ArrayList<T> items = new ArrayList<T>();
	/**
	 * Page the next request asks for, starting at 1.
	 */
	private int page = 1;
	/**
	 * Number of pages the server reported, 0 while unknown.
	 */
	private int pageCount = 0;

	public final void setItems(List<? extends T> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
	}

	public final void addItems(List<? extends T> list) {
		if (list != null) {
			items.addAll(list);
		}
	}

	public final void addItem(T item) {
		items.add(item);
	}

	public final ArrayList<T> getItems() {
		return items;
	}

	public final T getItem(int position) {
		return items.get(position);
	}

	public final T removeItem(int position) {
		return items.remove(position);
	}

	public final int size() {
		return items.size();
	}

	public final boolean isEmpty() {
		return items.isEmpty();
	}

	public final void clear() {
		items.clear();
	}

	public final int getPage() {
		return page;
	}

	public final void setPage(int page) {
		this.page = page;
	}

	public final void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * True when the page last asked for is the last one the server has.
	 */
	public final boolean isLastPage() {
		return page >= pageCount;
	}
}
