/*
 * A focusable drop-down popup that lists menu entries, each with an icon and a title. Every row
 * click goes to one View.OnClickListener, and the clicked row carries its MenuItem as its tag.
 * show marks the anchor selected and reveals its pull-down marker, and PopupDismissListener undoes
 * this on dismiss. Rows are rebuilt by setting the adapter on the list again, which happens both
 * in show with a new array and in refresh.
 */
package com.android.lockscreen2345.view;

import android.content.Context;
import android.content.res.Resources;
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
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.util.DeviceUtils;

public final class PopupMenu extends PopupWindow implements KeyEvent.Callback {

    public enum MenuItem {

        FeedBack(R.string.menu_feedback, R.drawable.menu_feedback),
        Setting(R.string.menu_setting, R.drawable.menu_setting);

        private int titleRes;
        private int iconRes;

        private MenuItem(int title, int icon) {
            titleRes = title;
            iconRes = icon;
        }
    }

    /**
     * Two fifths of the shorter screen side, computed once when the class loads. For example, 1080
     * gives 432 px.
     */
    public static final int WIDTH = DeviceUtils.getMinScreenSide() * 2 / 5;

    public static final MenuItem[] ITEMS = { MenuItem.FeedBack, MenuItem.Setting};

    private final ListView listView;
    private final MenuAdapter adapter;
    private final View.OnClickListener itemClickListener;
    /**
     * MenuAdapter reads this on every getCount and getView, so replacing it changes what the rows
     * show.
     */
    private MenuItem[] items = ITEMS;
    /**
     * Set by the overridden setOnDismissListener. The popup's real dismiss listener stays the
     * PopupDismissListener installed in the constructor.
     */
    PopupWindow.OnDismissListener dismissListener;

    /**
     * Recorded by show so that PopupDismissListener can restore it. It is null until the first
     * show.
     */
    View anchorView;

    public PopupMenu(Context context, View.OnClickListener listener) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        listView = (ListView)inflater.inflate(R.layout.menu_window, null);
        setContentView(listView);
        setWidth(WIDTH);
        setHeight(ListView.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PopupActionBelowAnimation);
        Resources res = context.getResources();
        setBackgroundDrawable(res.getDrawable(R.drawable.menu_pull_bg));
        // Focus and outside touches let the popup take key input and close when the user touches
        // outside it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // super is called here because the overriding setOnDismissListener only stores a listener
        // for PopupDismissListener to forward to.
        super.setOnDismissListener(new PopupDismissListener(this));
        itemClickListener = listener;
        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
    }


    public final void show(MenuItem[] items, View parent, int xOff, int yOff) {
        // Compares array references, not contents. Editing the same array in place does not
        // rebuild the rows; refresh does.
        if (this.items != items) {
            this.items = items;
            listView.setAdapter(adapter);
        }
        anchorView = parent;
        try {
            anchorView.setSelected(true);
            View view = anchorView.findViewById(R.id.bar_pull_down);
            view.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
            //ignored
        }
        // Places the popup below parent, shifted by xOff and yOff pixels.
        this.showAsDropDown(parent, xOff, yOff);
    }

    public final void refresh() {
        if (items != null && adapter != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    /**
     * Only a released back key is handled: it dismisses the popup and returns true. All other keys
     * here return false.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                dismiss();
                handled = true;
            }
            break;
            default:
                break;
        }
        return handled;
    }

    /**
     * Builds rows from the outer items array. A null array gives an empty list.
     */
    private final class MenuAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public final Object getItem(int position) {
            // Returns the position, not the MenuItem. Click handling finds the MenuItem through
            // the row's tag instead.
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Rows may be recycled, so every field below is set again, including the dot's
            // visibility. This stops a reused row from keeping another item's state.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.menu_item, null);
            }
            MenuItem item = items[position];
            ImageView iv = (ImageView) convertView.findViewById(R.id.image);
            iv.setImageResource(item.iconRes);
            TextView tv =  (TextView) convertView.findViewById(R.id.title);
            tv.setText(item.titleRes);
            convertView.setTag(item);
            convertView.setOnClickListener(itemClickListener);
            if (item == MenuItem.FeedBack) {
                // The dot shows only when the stored feedback flag equals 1. The default of 0
                // hides it.
                boolean newestFlag = WeatherPrefs.getInt("feedback_bool_newest_key", 0) == 1;
                if (newestFlag) {
                    convertView.findViewById(R.id.feedback_dot_setting).setVisibility(View.VISIBLE);
                } else {
                    convertView.findViewById(R.id.feedback_dot_setting).setVisibility(View.GONE);
                }
            } else {
                convertView.findViewById(R.id.feedback_dot_setting).setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
