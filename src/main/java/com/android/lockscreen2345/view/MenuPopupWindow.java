/*
 * Shows a drop-down menu list below an anchor view, built from an array of MenuItem values that an
 * inner adapter renders as icon and title rows. Every row shares the click listener passed to the
 * constructor and carries its MenuItem as its tag. showMenu marks the anchor as selected and
 * reveals its bar_pull_down marker. MenuDismissListener reverses this on dismissal and then calls
 * the listener stored by setOnDismissListener, while the BACK key dismisses the popup through
 * onKeyUp.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.data.AppPrefs;
import com.android.lockscreen2345.util.AppUtils;

public final class MenuPopupWindow extends PopupWindow implements
		KeyEvent.Callback {

	/**
	 * Two fifths of the shorter screen side, for example 432 px when that side is 1080 px.
	 */
	public static final int MENU_WIDTH = AppUtils.getMinScreenSize() * 2 / 5;
	public static final MenuItem[] DEFAULT_ITEMS = { MenuItem.TodayNews,
			MenuItem.FeedBack, MenuItem.About, MenuItem.Setting };
	public static final MenuItem[] SELF_ITEMS = { MenuItem.Self };
	private MenuItem[] items = DEFAULT_ITEMS;
	private final ListView listView;
	private final MenuAdapter adapter;
	private final View.OnClickListener itemClickListener;
	OnDismissListener dismissListener;
	View anchorView;

	public MenuPopupWindow(final Context context,
			final View.OnClickListener itemClickListener) {
		super(context);
		this.listView = (ListView) LayoutInflater.from(context).inflate(
				R.layout.menu_window, null);
		setContentView(this.listView);
		setWidth(MENU_WIDTH);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.PopupActionBelowAnimation);
		setBackgroundDrawable(context.getResources().getDrawable(
				(R.drawable.menu_pull_bg)));
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		// Registered on the superclass directly because the overridden setOnDismissListener below
		// only stores the caller's listener. This keeps the internal listener from being replaced.
		super.setOnDismissListener(new MenuDismissListener(this));
		this.itemClickListener = itemClickListener;
		adapter = new MenuAdapter();
		listView.setAdapter(adapter);
	}

	public final void showMenu(final MenuItem[] items, final View anchorView,
			final int x, final int y) {
		// Arrays are compared by reference. Setting the adapter again makes the list rebuild its
		// rows from the new array.
		if (this.items != items) {
			this.items = items;
			this.listView.setAdapter(this.adapter);
		}
		this.anchorView = anchorView;
		// Errors from an anchor without a bar_pull_down child are ignored.
		try {
			this.anchorView.setSelected(true);
			this.anchorView.findViewById(R.id.bar_pull_down).setVisibility(
					View.VISIBLE);
		} catch (Exception e) {
		}
		this.showAsDropDown(anchorView, x, y);
	}

	/**
	 * Re-sets the adapter so that the rows are rebuilt, for example to pick up a changed feedback
	 * flag.
	 */
	public final void refreshAdapter() {
		if (null != items && null != adapter) {
			this.listView.setAdapter(adapter);
		}
	}

	@Override
	public final void setOnDismissListener(
			final OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	private final class MenuAdapter extends BaseAdapter {
		@Override
		public final int getCount() {
			return items == null ? 0 : items.length;
		}

		@Override
		public final Object getItem(final int position) {
			// Returns the position itself, since rows read their MenuItem from the items array
			// instead.
			return position;
		}

		@Override
		public final long getItemId(final int position) {
			return position;
		}

		@Override
		public final View getView(final int position, View convertView,
				final ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.menu_item, null);
			}
			final MenuItem item = items[position];
			((ImageView) convertView.findViewById(R.id.image))
					.setImageResource(item.iconRes);
			((TextView) convertView.findViewById(R.id.title))
					.setText(item.titleRes);
			// The tag lets the shared click listener tell which MenuItem was tapped.
			convertView.setTag(item);
			convertView.setOnClickListener(itemClickListener);
			// 设置反馈是否有新内容
			if (item == MenuItem.FeedBack) {
				// The flag is stored as an int, and only the value 1 shows the dot. Every branch
				// sets the dot's visibility, so a recycled row never keeps a dot from another
				// item.
				boolean hasNewest = AppPrefs.getInt(
						"feedback_bool_newest_key", 0) == 1 ? true
						: false;
				if (hasNewest) {
					convertView.findViewById(R.id.feedback_dot_setting)
							.setVisibility(View.VISIBLE);
				} else {
					convertView.findViewById(R.id.feedback_dot_setting)
							.setVisibility(View.GONE);
				}

			} else {
				convertView.findViewById(R.id.feedback_dot_setting)
						.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	public enum MenuItem {
		FeedBack(R.string.menu_feedback, R.drawable.menu_feedback), About(
				R.string.menu_about, R.drawable.menu_about), Setting(
				R.string.menu_setting, R.drawable.menu_setting), Self(
				R.string.menu_self, R.drawable.menu_self), TodayNews(
				R.string.menu_todaynews, R.drawable.menu_todaynews);
		private int titleRes;
		private int iconRes;

		MenuItem(final int titleRes, final int iconRes) {
			this.titleRes = titleRes;
			this.iconRes = iconRes;
		}
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		return false;
	}

	@Override
	public final boolean onKeyLongPress(final int keyCode, final KeyEvent event) {
		return false;
	}

	@Override
	public final boolean onKeyMultiple(final int keyCode, final int count,
			final KeyEvent event) {
		return false;
	}

	/**
	 * Only BACK is handled: it dismisses the popup and reports the event as consumed, while other
	 * keys return false.
	 */
	@Override
	public final boolean onKeyUp(final int keyCode, final KeyEvent event) {
		boolean handler = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			this.dismiss();
			handler = true;
		}
		return handler;
	}
}
