package com.taltatro.core.views.adapter;

/**
 * Creates the holder for a view type of an ItemListAdapter.
 */
public interface ItemHolderFactory<T> {

	ItemHolder<T> createHolder(int viewType);
}
