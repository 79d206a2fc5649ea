package com.taltatro.core.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Adapter over a SectionList. Each new view comes from the factory's holder and keeps that holder
 * as its tag; a recycled view is bound again through its tag.
 */
public class ItemListAdapter<T> extends BaseAdapter {
	private SectionList<T> sectionList;
	private ItemHolderFactory<T> holderFactory;

	public final void setSectionList(SectionList<T> sectionList) {
		this.sectionList = sectionList;
	}

	public final SectionList<T> getSectionList() {
		return sectionList;
	}

	public final void setHolderFactory(ItemHolderFactory<T> holderFactory) {
		this.holderFactory = holderFactory;
	}

	@Override
	public int getCount() {
		return sectionList == null ? 0 : sectionList.size();
	}

	@Override
	public T getItem(int position) {
		return sectionList.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder<T> holder;
		if (convertView == null) {
			holder = holderFactory.createHolder(getItemViewType(position));
			convertView = holder.createView(LayoutInflater.from(parent.getContext()));
			// Factories give all their cells one LayoutParams; a list keeps each cell's own state
			// in it (a cell made while measuring must be added, not re-attached), so each cell
			// gets its own copy.
			if (convertView.getLayoutParams() instanceof AbsListView.LayoutParams) {
				convertView.setLayoutParams(new AbsListView.LayoutParams(convertView.getLayoutParams()));
			}
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder<T>) convertView.getTag();
		}
		holder.bind(position, getItem(position));
		return convertView;
	}

	/**
	 * Empties the shared list and redraws.
	 */
	public final void clear() {
		if (sectionList != null) {
			sectionList.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Drops the list and the factory; the adapter shows nothing afterwards.
	 */
	public final void release() {
		sectionList = null;
		holderFactory = null;
		notifyDataSetChanged();
	}
}
