package com.taltatro.core.pullrefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridView that shows footer views as full-width rows after its items. Item positions are those
 * of the set adapter; the footer rows come after them.
 */
public class GridViewWithHeaderAndFooter extends GridView {
	private final ArrayList<FullWidthLayout> footers = new ArrayList<FullWidthLayout>();
	private FooterAdapter footerAdapter;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addFooterView(View view) {
		FullWidthLayout layout = new FullWidthLayout(getContext());
		layout.addView(view);
		footers.add(layout);
		if (footerAdapter != null) {
			footerAdapter.notifyDataSetChanged();
		}
	}

	public boolean removeFooterView(View view) {
		for (int i = 0; i < footers.size(); i++) {
			FullWidthLayout layout = footers.get(i);
			if (layout.getChildAt(0) == view) {
				layout.removeView(view);
				footers.remove(i);
				if (footerAdapter != null) {
					footerAdapter.notifyDataSetChanged();
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (footerAdapter != null) {
			footerAdapter.detach();
			footerAdapter = null;
		}
		if (adapter != null) {
			footerAdapter = new FooterAdapter(adapter);
		}
		super.setAdapter(footerAdapter);
	}

	private int columns() {
		int columns = getNumColumns();
		return columns > 0 ? columns : 1;
	}

	/**
	 * Measures its child at the grid's full inner width, so it spans the row from column 0.
	 */
	private final class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
			setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
			int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * An empty cell as tall as the cell to its left (added to the grid before it is measured), so
	 * its row ends below that cell and the next row starts there.
	 */
	private static final class FillerView extends View {
		FillerView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			ViewGroup grid = (ViewGroup) getParent();
			View left = grid.getChildAt(grid.indexOfChild(this) - 1);
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), left.getMeasuredHeight());
		}
	}

	/**
	 * The items, empty cells to the end of the last item row, then per footer one row: the footer
	 * in column 0 and empty cells after it. Footers and empty cells are not recycled: an empty cell
	 * is made new, so it is measured against the row it is in.
	 */
	private final class FooterAdapter extends BaseAdapter {
		private final ListAdapter adapter;
		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		FooterAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(observer);
		}

		void detach() {
			adapter.unregisterDataSetObserver(observer);
		}

		private int itemRows() {
			int count = adapter.getCount();
			int columns = columns();
			return (count + columns - 1) / columns;
		}

		@Override
		public int getCount() {
			if (footers.isEmpty()) {
				return adapter.getCount();
			}
			return (itemRows() + footers.size()) * columns();
		}

		@Override
		public Object getItem(int position) {
			return position < adapter.getCount() ? adapter.getItem(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position < adapter.getCount() ? adapter.getItemId(position) : -1;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return position < adapter.getCount() && adapter.isEnabled(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return position < adapter.getCount() ? adapter.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
		}

		private int footerIndex(int position) {
			int columns = columns();
			int offset = position - itemRows() * columns;
			if (offset < 0 || offset % columns != 0) {
				return -1;
			}
			return offset / columns;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < adapter.getCount()) {
				return adapter.getView(position, convertView, parent);
			}
			int index = footerIndex(position);
			if (index >= 0) {
				return footers.get(index);
			}
			return new FillerView(parent.getContext());
		}
	}
}
