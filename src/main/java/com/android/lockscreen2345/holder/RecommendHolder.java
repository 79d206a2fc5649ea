/*
 * Shows one recommendation group as a titled row of three thumbnails with a refresh control. bind
 * sets the title, resets the cursor and shows the first three items. The refresh control gets a
 * RecommendClickListener that calls bindItems again, which continues from the cursor, so each tap
 * shows the next three and wraps to the start. Each thumbnail's tag carries a Bundle and its view
 * id is set to its item's flag, so the shared listener can tell what was tapped and with what
 * data.
 */
package com.android.lockscreen2345.holder;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.RecommendItemInfo;
import com.android.lockscreen2345.model.RecommendList;
import com.android.lockscreen2345.model.ScreenLock;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.taltatro.core.views.adapter.ItemHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendHolder extends ItemHolder {
    private final View.OnClickListener listener;
    private final Simple2345DraweeView[] childImages;
    private final TextView[] childNames;
    private final FrameLayout.LayoutParams layoutParams;
    /**
     * Read only for its count, to find the last row.
     */
    private BaseAdapter adapter;
    /**
     * Read position into a group's items. There is one cursor per holder, reset when a group is
     * bound and kept across refreshes.
     */
    private int cursor = 0;
    private TextView name;
    private LinearLayout refreshView;
    private View emptyView;

    public RecommendHolder(BaseAdapter adapter, View.OnClickListener listener, FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        this.adapter = adapter;
        // Three slots, matching the three child views looked up in createView.
        this.childImages = new Simple2345DraweeView[3];
        childNames = new TextView[3];
        this.listener = listener;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        View content = inflater.inflate(R.layout.recommend_tab_item, null);
        name = (TextView) content.findViewById(R.id.recommend_item_name);
        refreshView = (LinearLayout) content.findViewById(R.id.recommend_item_refresh);
        childImages[0] = (Simple2345DraweeView) content.findViewById(R.id.recommend_item_child_1);
        childImages[1] = (Simple2345DraweeView) content.findViewById(R.id.recommend_item_child_2);
        childImages[2] = (Simple2345DraweeView) content.findViewById(R.id.recommend_item_child_3);
        // All three thumbnails share one LayoutParams object.
        childImages[0].setLayoutParams(layoutParams);
        childImages[1].setLayoutParams(layoutParams);
        childImages[2].setLayoutParams(layoutParams);
        childNames[0] = (TextView) content.findViewById(R.id.name_1);
        childNames[1] = (TextView) content.findViewById(R.id.name_2);
        childNames[2] = (TextView) content.findViewById(R.id.name_3);
        emptyView = content.findViewById(R.id.mEmptyView);
        return content;
    }

    @Override
    public final void bind(int position, Object data) {
        RecommendList item = (RecommendList) data;

        int count = adapter.getCount();
        // The empty view shows only on the last row of a list with more than one row, so a one-row
        // list never shows it.
        if (count > 1 && position == count - 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        name.setText(item.getName());
        // Reset so that a recycled holder starts a newly bound group at its first item.
        cursor = 0;
        bindItems(item.getItems());
        // A new listener on each bind ties the refresh to the group now shown.
        refreshView.setOnClickListener(new RecommendClickListener(this, item));
    }

    // Shows the next three items, wrapping around to the start of the list.
    void bindItems(ArrayList<RecommendItemInfo> items) {
        ArrayList<RecommendItemInfo> currentItems = new ArrayList<RecommendItemInfo>();
        for (int i = 0; i < 3; i++) {
            // The wrap check comes before each read. Example: with 5 items and cursor 3 it reads
            // items 3, 4 and 0 and leaves cursor at 1. With fewer than three items, items repeat.
            // The list must be non-empty.
            if (cursor >= items.size()) {
                cursor = 0;
            }
            currentItems.add(items.get(cursor++));
        }

        // The first item's flag picks the layout: flags 1 and 2 share one, 6 has another, and any
        // other flag leaves the thumbnails as they were.
        switch (items.get(0).flag) {
            case 1:
            case 2:
                for (int i = 0; i < childImages.length; i++) {
                    Bundle bundle = new Bundle();
                    // Each bundle holds the whole list plus the index of this thumbnail's item in
                    // it.
                    bundle.putParcelableArrayList("list", items);
                    // indexOf returns the first equal entry, so items that repeat in a short list
                    // map to the same index.
                    bundle.putInt("id", items.indexOf(currentItems.get(i)));
                    childImages[i].setTag(bundle);
                    // The view id carries this thumbnail's own item flag, which can differ from
                    // the first item's flag that chose the branch.
                    childImages[i].setId(currentItems.get(i).flag);
                    childImages[i].setOnClickListener(listener);
                    // Hidden first, so the parse below alone decides whether a name shows.
                    childNames[i].setVisibility(View.GONE);
                    if (currentItems.get(i).flag == 1) {
                        try {
                            // A name is shown only for a type 1 item whose content parses. On
                            // JSONException, and for type 2, the name stays hidden.
                            JSONObject json = new JSONObject(currentItems.get(i).data);
                            ScreenLock.ScreenLockInfo info = ScreenLock.parser.parseOne(json);
                            childNames[i].setVisibility(View.VISIBLE);
                            childNames[i].setText(info.getModeName());
                        } catch (JSONException e) {
                        }
                    }
                    loadImage(currentItems.get(i), childImages[i]);
                }
                break;
            case 6:
                for (int i = 0; i < childImages.length; i++) {
                    Bundle bundle = new Bundle();
                    // Category thumbnails carry only their own item under "category", not the
                    // whole list.
                    bundle.putParcelable("category", currentItems.get(i));
                    childNames[i].setVisibility(View.GONE);
                    childImages[i].setTag(bundle);
                    childImages[i].setId(currentItems.get(i).flag);
                    childImages[i].setOnClickListener(listener);
                    loadImage(currentItems.get(i), childImages[i]);
                }
                break;
        }
    }

    private static void loadImage(RecommendItemInfo item, Simple2345DraweeView image) {
        image.setImageURI(Uri.parse(item.url));
    }
}
