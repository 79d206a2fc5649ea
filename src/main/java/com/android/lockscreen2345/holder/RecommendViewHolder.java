/*
 * Fills one recommendation row that shows three items at a time from a PaperHomeInfo, with a
 * refresh control that pages through the rest. The constructor sizes the three image slots from
 * the narrower screen side, and createView caches the title, refresh, image and name views.
 * bindData resets the paging counter, shows the first three items and wires the refresh control to
 * a RecommendRefreshListener. loadItems advances the shared counter across calls, so each refresh
 * continues where the last one stopped.
 */
package com.android.lockscreen2345.holder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.PaperHomeInfo;
import com.android.lockscreen2345.model.RecommendItemInfo;
import com.android.lockscreen2345.model.ScreenLock;
import com.android.lockscreen2345.util.AppUtils;
import com.taltatro.core.image.worker.b.ImageLoadRequest;
import com.taltatro.core.image.worker.b.ImageLoader;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.taltatro.core.views.adapter.ViewHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendViewHolder extends ViewHolder {

	/**
	 * Static, so each constructor recomputes these sizes from the same inputs and every row shares
	 * the result.
	 */
	private static int sItemWidth;
	private static int sItemHeight;
	private static int SPACING = AppUtils.dipToPx(3.0f);
	private BaseAdapter adapter;
	private final FrameLayout.LayoutParams itemParams;
	/**
	 * Index of the next item loadItems will show; reset to 0 on every bind.
	 */
	private int position = 0;
	private final View.OnClickListener clickListener;
	private TextView title;
	private LinearLayout refresh;
	private final Simple2345DraweeView[] images;
	private final TextView[] names;	//显示锁屏的文本控件
	private View emptyView;

	public RecommendViewHolder(BaseAdapter adapter, View.OnClickListener clickListener) {
		sItemWidth = (AppUtils.getMinScreenSize() - SPACING * 4) / 3;
		// Example: with 3 dp equal to 9 px and a 1080 px narrow side, the width is (1080 - 36) / 3
		// = 348 px and the height is 348 * 200 / 116 = 600 px in integer arithmetic.
		sItemHeight = sItemWidth * 200 / 116;
		this.adapter = adapter;
		this.itemParams = new FrameLayout.LayoutParams(sItemWidth, sItemHeight);
		this.images = new Simple2345DraweeView[3];
		this.names = new TextView[3];
		this.clickListener = clickListener;
	}

	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.recommend_tab_item, null);
		title = (TextView) view.findViewById(R.id.recommend_item_name);
		refresh = (LinearLayout) view.findViewById(R.id.recommend_item_refresh);
		images[0] = (Simple2345DraweeView) view.findViewById(R.id.recommend_item_child_1);
		images[1] = (Simple2345DraweeView) view.findViewById(R.id.recommend_item_child_2);
		images[2] = (Simple2345DraweeView) view.findViewById(R.id.recommend_item_child_3);
		images[0].setLayoutParams(itemParams);
		images[1].setLayoutParams(itemParams);
		images[2].setLayoutParams(itemParams);
		names[0] = (TextView) view.findViewById(R.id.name_1);
		names[1] = (TextView) view.findViewById(R.id.name_2);
		names[2] = (TextView) view.findViewById(R.id.name_3);
		emptyView = view.findViewById(R.id.mEmptyView);
		return view;
	}

	@Override
	public void bindData(int p, Object data) {
		PaperHomeInfo item = (PaperHomeInfo) data;
		int n = adapter.getCount();
		// Only the last row of a list with more than one row shows the empty view, so a single-row
		// list never shows it.
		if (n > 1 && p == n - 1) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		title.setText(item.getTitle());

		// Resetting here makes a recycled row start from the first items of its new data, not from
		// where an earlier item's refreshes left off.
		position = 0;
		loadItems(item.getItems());

		refresh.setOnClickListener(new RecommendRefreshListener(this, item));
	}

	// shows the next three items, wrapping around to the start of the list
	void loadItems(ArrayList<RecommendItemInfo> items) {
		// Example: with 5 items and position 3, the loop takes items 3 and 4, wraps to item 0, and
		// leaves position at 1 for the next refresh. With 2 items it shows 0, 1, 0. The list must
		// not be empty, because items.get(0) would then throw.
		ArrayList<RecommendItemInfo> list = new ArrayList<RecommendItemInfo>();
		for (int i = 0; i < 3; i++) {
			if (position >= items.size()) {
				position = 0;
			}
			list.add(items.get(position++));
		}
		// The type of the first item, not of each shown item, picks the branch; types other than
		// 1, 2 and 6 leave the images untouched.
		RecommendItemInfo firstItem = items.get(0);
		switch (firstItem.type) {
		case 1:
		case 2:
			for (int i = 0; i < images.length; i++) {
				Bundle bundle = new Bundle();
				// For types 1 and 2, the Bundle carries the whole list plus the shown item's index
				// in it; indexOf returns the first equal entry.
				bundle.putParcelableArrayList("list", items);
				RecommendItemInfo info = list.get(i);
				bundle.putInt("id", items.indexOf(info));
				images[i].setTag(bundle);
				// The view id is overwritten with the item's type, replacing the id from the
				// layout, so the shared click listener can tell types apart through getId().
				images[i].setId(info.type);
				images[i].setOnClickListener(clickListener);
				
				// Only type 1 content is parsed as JSON for a name. A parse failure hides the
				// name view.
				if(info.type == 1) {
					try {
						JSONObject json = new JSONObject(info.content);
						com.android.lockscreen2345.model.ScreenLock.ScreenLockInfo lockscreenItem = ScreenLock.parser.parse(json);
						names[i].setVisibility(View.VISIBLE);
						names[i].setText(lockscreenItem.getName());
					} catch (JSONException je) {
						names[i].setVisibility(View.GONE);
						
					}
				}
				
				loadImage(list.get(i), images[i]);
			}
			break;
		case 6:
			for (int i = 0; i < images.length; i++) {
				Bundle bundle = new Bundle();
				// Type 6 passes only the single shown item, under the "category" key.
				bundle.putParcelable("category", list.get(i));
				images[i].setTag(bundle);
				images[i].setId(list.get(i).type);
				images[i].setOnClickListener(clickListener);
				loadImage(list.get(i), images[i]);
			}
			break;
		}
	}

	private static void loadImage(RecommendItemInfo item, Simple2345DraweeView imageView) {
		ImageLoadRequest request = ImageLoader.getInstance().createRequest(item.imageUrl);
		ImageLoader.getInstance().displayRequest(imageView, request);
	}
}
