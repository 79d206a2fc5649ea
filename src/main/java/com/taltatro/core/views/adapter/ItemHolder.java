package com.taltatro.core.views.adapter;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One row or cell of an ItemListAdapter: creates its view once and binds each item to it.
 */
public abstract class ItemHolder<T> {

	public abstract View createView(LayoutInflater inflater);

	public abstract void bind(int position, T data);
}
