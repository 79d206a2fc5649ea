/*
 * Shows usage statistics above a news list: a header with a today panel and a week panel sits on a
 * ListView backed by the newsItems section list. onCreate builds the views, subscribes to the
 * event bus and requests content tagged TAG. Results or failures with that tag reach updateNews,
 * which appends items, decides whether the week panel and push content appear, and adds two
 * default items when the list is empty. onResume reloads usage from AppSettings and recomputes the
 * week totals.
 */
package com.android.lockscreen2345.activity;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.loader.ModelContentRequest;
import com.android.lockscreen2345.base.TitleBaseActivity;
import com.android.lockscreen2345.event.ToastEvent;
import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.event.EventSubscriber;
import com.android.lockscreen2345.model.ChartEntry;
import com.android.lockscreen2345.model.ModelContentResult;
import com.android.lockscreen2345.model.NewsItem;
import com.android.lockscreen2345.model.NewsPushInfo;
import com.android.lockscreen2345.data.AppSettings;
import com.android.lockscreen2345.util.ToastHelper;
import com.android.lockscreen2345.view.BarChartView;
import com.android.lockscreen2345.view.DebouncedClickListener;
import com.android.lockscreen2345.view.TodayStatisticsView;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.views.adapter.ItemListAdapter;
import com.taltatro.core.views.adapter.SectionList;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TodayNewsActivity extends TitleBaseActivity {

    /**
     * Serves both as the request tag and as the filter for bus events, so only replies to this
     * screen's own request are handled.
     */
    static final String TAG = TodayNewsActivity.class.getName();

    private final DebouncedClickListener clickListener = new TabClickListener(this);

    /* Header View */
    private LinearLayout headerView;
    RelativeLayout todayContainer;
    ImageView weekButton;
    RelativeLayout weekContainer;
    private ImageView todayButton;
    /* Statistics - Today */
    private TodayStatisticsView todayStatistics;
    /* Statistics - Week */
    BarChartView barChart;
    private TextView totalTimeText;
    private TextView totalCountText;
    Simple2345DraweeView pushIcon;
    TextView pushContentText;
    private int totalTime;
    private int totalCount;
    /* News */
    ItemListAdapter<NewsItem> newsAdapter;
    private ListView newsList;

    /**
     * Backing data for newsAdapter; this class only appends to it and never removes items.
     */
    SectionList<NewsItem> newsItems;

    private ChartEntry todayUsage;
    /**
     * Replaced by AppSettings.getWeekUsage on each resume; it starts empty, so updateNews sees
     * size 0 until a resume loads data.
     */
    ArrayList<ChartEntry> usageList;

    AlphaAnimation fadeInAnimation, fadeOutAnimation;

    // --------------------------------------------------------------------- //
    // Overrides
    // --------------------------------------------------------------------- //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_news);

        setTitleRes(R.string.title_bar_backward);

        newsAdapter = new ItemListAdapter<NewsItem>();
        newsItems = new SectionList<NewsItem>();
        // The adapter gets its holder factory and section list here, before the ListView receives
        // it further down.
        newsAdapter.setHolderFactory(new NewsHolderFactory(this));
        newsAdapter.setSectionList(newsItems);
        newsList = (ListView) findViewById(R.id.news_list);
        usageList = new ArrayList<ChartEntry>();
        AccelerateInterpolator lInterpolator = new AccelerateInterpolator();
        fadeOutAnimation = new AlphaAnimation(1.0f, 0f);
        fadeOutAnimation.setInterpolator(lInterpolator);
        fadeOutAnimation.setDuration(200L);
        fadeInAnimation = new AlphaAnimation(0f, 1.0f);
        fadeInAnimation.setInterpolator(lInterpolator);
        fadeInAnimation.setDuration(200L);

        // Create & add header view with the capacity of visibility control
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.statisic_layout, null);
        // Lookups go through headerView and its panels because the inflated header is not yet
        // attached to the activity's window.
        todayContainer = (RelativeLayout) headerView.findViewById(R.id.today_view);
        weekButton = (ImageView) todayContainer.findViewById(R.id.week_btn);
        weekContainer = (RelativeLayout) headerView.findViewById(R.id.week_view);
        todayButton = (ImageView) weekContainer.findViewById(R.id.today_btn);
        weekButton.setOnClickListener(clickListener);
        todayButton.setOnClickListener(clickListener);
        todayStatistics = (TodayStatisticsView) todayContainer.findViewById(R.id.today_staticsics);
        barChart = (BarChartView) weekContainer.findViewById(R.id.bar_chart);
        totalTimeText = (TextView) weekContainer.findViewById(R.id.total_time_txt);
        totalCountText = (TextView) weekContainer.findViewById(R.id.total_count_txt);
        pushIcon = (Simple2345DraweeView) weekContainer.findViewById(R.id.push_icon);
        pushContentText = (TextView) weekContainer.findViewById(R.id.push_content_txt);
        // The header is added before setAdapter, which older Android releases require; passing
        // false keeps it from being selectable as a list item.
        newsList.addHeaderView(headerView, null, false);
        newsList.setAdapter(newsAdapter);

        // Each handler ignores events whose tag is not TAG. A failed request calls
        // updateNews(null), which still shows the default items when the list is empty.
        EventBusProvider.attachComponent(this, new EventSubscriber() {
            public void onEvent(ModelContentResult result) {
                if (result.tag.equals(TAG)) {
                    updateNews(result);
                }
            }

            public void onEvent(ExceptionEvent event) {
                if (event.request.getConfig().getTag().equals(TAG)) {
                    updateNews(null);
                }
            }

            // Null events and empty messages are dropped; only a non-empty message carrying this
            // screen's tag is shown as a toast.
            public void onEvent(ToastEvent toastEvent) {
                if (toastEvent == null)
                    return;
                if (!toastEvent.tag.equals(TAG))
                    return;
                if (!TextUtils.isEmpty(toastEvent.message))
                    ToastHelper.showShort(toastEvent.message);
            }
        });
        // The subscriber is attached before loading starts, so a listener is already waiting for
        // the reply.
        ModelContentRequest.load(TAG);
    }

    /**
     * Merges a content result into the screen. A null result means the request failed, and then
     * only the week-panel check and the default-item fill run.
     */
    private void updateNews(ModelContentResult result) {
        NewsPushInfo pushInfo = null;
        if (result != null) {
            newsItems.addItems(result.items);
            pushInfo = result.pushInfo;
        }

        // pushStatus stays "1" unless usageList has at least seven entries and pushInfo supplies a
        // status, and only "2" shows the week panel. For example, six usage entries with status
        // "2" still hide the week button.
        String pushStatus = "1";
        if (usageList != null && usageList.size() >= 7) {
            if (pushInfo != null && pushInfo.getStatus() != null)
                pushStatus = pushInfo.getStatus();
        }
        if ("2".equals(pushStatus)) {
            weekButton.setVisibility(View.VISIBLE);
            todayContainer.setVisibility(View.GONE);
            weekContainer.setVisibility(View.VISIBLE);

            barChart.setEntries(usageList);
            // 推送新闻
            pushContentText.setText(pushInfo.getContent());
            pushIcon.setImageURI(Uri.parse(pushInfo.getIconUrl()));
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            weekButton.setVisibility(View.INVISIBLE);
        }
        // 默认新闻
        if (newsItems.size() == 0) {
            NewsItem firstItem = new NewsItem();
            Resources resources = getResources();
            firstItem.setUrl("http://content.example//index.php?c=apiPaperCate&d=getModelContentWap&id=14");
            firstItem.setDescription(resources.getString(R.string.default_news1_desc));
            firstItem.setTitle(resources.getString(R.string.default_news1_title));
            firstItem.setImageResource(R.drawable.default_new1);
            newsItems.addItem(firstItem);

            NewsItem secondItem = new NewsItem();
            secondItem.setUrl("http://content.example//index.php?c=apiPaperCate&d=getModelContentWap&id=15");
            secondItem.setDescription(resources.getString(R.string.default_news2_desc));
            secondItem.setTitle(resources.getString(R.string.default_news2_title));
            secondItem.setImageResource(R.drawable.default_new2);
            newsItems.addItem(secondItem);
        }
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Today's figures are set only when AppSettings returns a record; otherwise the view keeps
        // what it showed before.
        todayUsage = AppSettings.getTodayUsage();
        if (todayUsage != null)
            todayStatistics.setStatistics(todayUsage.count, todayUsage.time);
        usageList = AppSettings.getWeekUsage();
        // A null or empty week list leaves the totals and their texts as they were, and updateNews
        // checks usageList for null.
        if (usageList == null || usageList.size() == 0)
            return;

        // Totals are recomputed from the whole list on every resume
        totalCount = 0;
        totalTime = 0;
        for (int i = 0; i < usageList.size(); i++) {
            totalCount += usageList.get(i).count;
            totalTime += usageList.get(i).time;
        }
        totalCountText.setText(new StringBuilder(String.valueOf(totalCount)).toString());
        // Shows totalTime divided by 60, rounded half up to a whole number: 150 gives 2.5 and
        // shows 3, while 149 gives about 2.48 and shows 2.
        totalTimeText.setText("" + new BigDecimal(totalTime / 60f).setScale(0, BigDecimal.ROUND_HALF_UP));
    }
}
