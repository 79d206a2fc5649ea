/*
 * Shows a news list topped by a header with two statistics panels: today's, and the week's totals.
 * onCreate builds two 200 ms fade animations, wires both panel buttons to the single PushListener,
 * and posts the user id in a request whose reply goes to NewsCallback. onResume reloads today's
 * and the week's figures from ContentStore each time the fragment comes back. PushAdapter renders
 * pushList entries, and its row clicks go to PushClickListener.
 */
package com.android.lockscreen2345.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.image.PictureCache;
import com.android.lockscreen2345.image.PictureLoader;
import com.android.lockscreen2345.model.PushItem;
import com.android.lockscreen2345.model.TodayModel;
import com.android.lockscreen2345.net.ApiRequest;
import com.android.lockscreen2345.net.HttpVerb;
import com.android.lockscreen2345.net.RequestExecutor;
import com.android.lockscreen2345.net.ResponseCallback;
import com.android.lockscreen2345.storage.ContentStore;
import com.android.lockscreen2345.utils.UserUtils;
import com.android.lockscreen2345.view.BarChartView;
import com.android.lockscreen2345.view.OnPushClickListener;
import com.android.lockscreen2345.view.PagerFragment;
import com.android.lockscreen2345.view.TodayStatisticsView;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 锁屏快报Fragment
 * 
 */
public class TodayNewsFragment extends PagerFragment {
	AlphaAnimation fadeOut, fadeIn;
	ListView newsList;
	BarChartView barChart;
	ImageView weekBtn;
	private LinearLayout header;
	private ImageView todayBtn;
	ImageView pushIcon;
	RelativeLayout todayView, weekView;
	private TextView totalCountTxt, totalTimeTxt;
	TextView pushContentTxt;
	private TodayStatisticsView todayStatistics;
	private int totalMinutes, totalCount;
	ArrayList<TodayModel> dataList = new ArrayList<TodayModel>();
	private TodayModel todayModel;
	ArrayList<PushItem> pushList = new ArrayList<PushItem>();
	/**
	 * Created once per fragment, and each holds this fragment, so the request callback and the
	 * button clicks can reach its fields.
	 */
	private final ResponseCallback newsCallback = new NewsCallback(this);
	private final OnPushClickListener pushListener = new PushListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.today_news);
		AccelerateInterpolator interpolator = new AccelerateInterpolator();
		fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setInterpolator(interpolator);
		fadeOut.setDuration(200);
		fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setInterpolator(interpolator);
		fadeIn.setDuration(200);
		newsList = (ListView) findViewById(R.id.news_list);
		header = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.statisic_layout, null);
		todayView = (RelativeLayout) header.findViewById(R.id.today_view);
		weekBtn = (ImageView) todayView.findViewById(R.id.week_btn);
		weekView = (RelativeLayout) header.findViewById(R.id.week_view);
		todayBtn = (ImageView) weekView.findViewById(R.id.today_btn);
		weekBtn.setOnClickListener(pushListener);
		todayBtn.setOnClickListener(pushListener);
		todayStatistics = (TodayStatisticsView) todayView
				.findViewById(R.id.today_staticsics);
		barChart = (BarChartView) weekView.findViewById(R.id.bar_chart);
		totalTimeTxt = (TextView) weekView.findViewById(R.id.total_time_txt);
		totalCountTxt = (TextView) weekView.findViewById(R.id.total_count_txt);
		pushIcon = (ImageView) weekView.findViewById(R.id.push_icon);
		pushContentTxt = (TextView) weekView
				.findViewById(R.id.push_content_txt);
		// Passing false makes the header unselectable as a list item. It is added before any
		// adapter is set, which older Android versions require.
		newsList.addHeaderView(header, null, false);
		ResponseCallback cb = newsCallback;
		// Room is reserved for two values, but only "uid" is put.
		ContentValues values = new ContentValues(2);
		values.put("uid", UserUtils.getUid());
		RequestExecutor
				.execute(ApiRequest
						.create("http://wallpaper.example/index.php?c=apiPaperCate&d=getModelContent",
								HttpVerb.POST, cb, values));
	}

	@Override
	public void onResume() {
		super.onResume();
		// 统计时间
		todayModel = ContentStore.getTodayData();
		// When ContentStore has no data for today, the panel keeps whatever it showed before.
		if (todayModel != null) {
			todayStatistics.setData(todayModel.count, todayModel.minutes);
		}
		dataList = ContentStore.getWeekData();
		if (dataList != null && dataList.size() != 0) {
			// The totals are reset first so repeated resumes do not add up. A null or empty week
			// leaves the previous text in place.
			totalCount = 0;
			totalMinutes = 0;
			for (int i = 0; i < dataList.size(); i++) {
				totalCount = totalCount + dataList.get(i).count;
				totalMinutes = totalMinutes + dataList.get(i).minutes;
			}
			totalCountTxt.setText(totalCount + "");
			// Minutes become hours rounded to a whole number, where 4 is BigDecimal.ROUND_HALF_UP.
			// For example, 150 minutes gives 2.5, shown as "3", and 89 minutes gives about 1.48,
			// shown as "1".
			totalTimeTxt.setText((new BigDecimal((float) totalMinutes / 60F))
					.setScale(0, 4) + "");
		}
	}

	final class PushAdapter extends BaseAdapter {
		/**
		 * One listener serves every row. Each row's layout carries its PushItem as a tag, so the
		 * click can be tied back to its entry.
		 */
		View.OnClickListener clickListener = new PushClickListener(this);

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			PushViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.push_view, null);
				holder = new PushViewHolder();
				holder.layout = convertView.findViewById(R.id.layout);
				holder.pushImg = (ImageView) convertView
						.findViewById(R.id.push_img);
				holder.pushTitle = (TextView) convertView
						.findViewById(R.id.push_title);
				holder.pushContent = (TextView) convertView
						.findViewById(R.id.push_content);
				convertView.setTag(holder);
			} else {
				holder = (PushViewHolder) convertView.getTag();
			}
			// The fields are filled only for a non-null PushItem, because instanceof is false for
			// null. Otherwise a recycled row keeps its previous content.
			if (pushList != null && pushList.size() > 0
					&& pushList.get(position) instanceof PushItem) {
				PushItem mPushItem = (PushItem) pushList.get(position);
				// A remote image is loaded through PictureLoader with PictureCache, showing
				// icon_default as the placeholder. Without a URL, the item's local iconRes is
				// used.
				if (mPushItem.imageUrl != null) {
					PictureLoader.display(mPushItem.imageUrl, holder.pushImg,
							PictureCache.getInstance(), R.drawable.icon_default);
				} else {
					holder.pushImg.setImageResource(mPushItem.iconRes);
				}
				holder.pushTitle.setText(mPushItem.title);
				holder.pushContent.setText(mPushItem.content);
				holder.layout.setTag(mPushItem);
				holder.layout.setOnClickListener(clickListener);
			}
			return convertView;
		}

		@Override
		public final int getCount() {
			return pushList == null ? 0 : pushList.size();
		}

		@Override
		public final Object getItem(int position) {
			return pushList.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public final boolean isEnabled(int position) {
			return false;
		}
	}

	/**
	 * Caches a push row's views so recycled rows skip the findViewById lookups.
	 */
	private final class PushViewHolder {
		View layout;
		ImageView pushImg;
		TextView pushTitle;
		TextView pushContent;
	}
}
