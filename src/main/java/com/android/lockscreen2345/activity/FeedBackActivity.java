package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.base.TitleBaseActivity;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.android.lockscreen2345.event.EventBusProvider;
import com.android.lockscreen2345.event.EventSubscriber;
import com.android.lockscreen2345.event.ToastEvent;
import com.android.lockscreen2345.model.Message2;
import com.android.lockscreen2345.model.MessageHolder;
import com.android.lockscreen2345.util.ToastHelper;
import com.taltatro.core.net.http.ExceptionEvent;
import com.taltatro.core.pullrefresh.Simple2345PullRefreshListView;

import java.util.ArrayList;

/**
 * Feedback thread with the app's team: the user's messages and the replies, oldest first. A pull
 * down loads older entries, FeedBackPollRunnable asks for newer ones every 60 s, and
 * FeedBackSubmitClickListener sends a new message. The thread's uid is kept as "feedback_id_key"
 * (the home screen checks it for new replies).
 */
public class FeedBackActivity extends TitleBaseActivity {

    static final String TAG = FeedBackActivity.class.getName();

    /** The user's feedback uid; 0 until the first message has been sent. */
    int feedbackId;
    /** Ids of the newest and the oldest entry shown, passed to FeedbackApi as "timestamp". */
    long newestItemId;
    long oldestItemId;
    final Handler handler = new Handler();
    final Runnable refreshRunnable = new FeedBackPollRunnable(this);
    EditText inputEdit;

    private Simple2345PullRefreshListView pullView;
    private ListView listView;
    private final ArrayList<Message2> messages = new ArrayList<Message2>();
    private final MessageAdapter adapter = new MessageAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitleRes(R.string.title_bar_backward);

        feedbackId = WeatherPrefs.getInt("feedback_id_key", 0);

        TextView hint = (TextView) findViewById(R.id.feedback_hint);
        String link = getString(R.string.feedback_hint_link);
        SpannableString hintText = new SpannableString(getString(R.string.feedback_hint) + link);
        hintText.setSpan(new FeedBackLinkSpan(this), hintText.length() - link.length(), hintText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setText(hintText);
        hint.setMovementMethod(LinkMovementMethod.getInstance());

        pullView = (Simple2345PullRefreshListView) findViewById(R.id.feedback_list);
        listView = pullView.getListView();
        listView.setAdapter(adapter);
        pullView.setOnRefreshListener(new FeedBackRefreshListener(this));

        inputEdit = (EditText) findViewById(R.id.feedback_input);
        findViewById(R.id.feedback_send).setOnClickListener(new FeedBackSubmitClickListener(this));

        // Only answers to this screen's own requests (tagged TAG) are taken.
        EventBusProvider.attachComponent(this, new EventSubscriber() {
            public void onEvent(Object[] result) {
                if (result.length > 2 && TAG.equals(result[0])) {
                    if (Integer.valueOf(2).equals(result[1])) {
                        showMessages((Message2) result[2], Boolean.TRUE.equals(result[4]));
                    } else if (Integer.valueOf(1).equals(result[1])) {
                        onMessageSent((MessageHolder) result[2]);
                    }
                }
            }

            public void onEvent(ExceptionEvent e) {
                if (e.request != null && TAG.equals(e.request.getConfig().getTag())) {
                    pullView.onLoadFailed(e);
                }
            }

            public void onEvent(ToastEvent toastEvent) {
                if (toastEvent != null && TAG.equals(toastEvent.tag) && !TextUtils.isEmpty(toastEvent.message)) {
                    ToastHelper.showShort(toastEvent.message);
                }
            }
        });

        // The thread is loaded once there is one; a new user has nothing to load yet.
        if (feedbackId > 0) {
            pullView.startRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(refreshRunnable, 60000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Newer entries (isNew) go to the end, older ones to the top; the list keeps time order.
     */
    final void showMessages(Message2 result, boolean isNew) {
        ArrayList<Message2> items = result != null ? result.items : null;
        if (items != null && !items.isEmpty()) {
            if (isNew) {
                messages.addAll(items);
            } else {
                messages.addAll(0, items);
            }
            updateRange();
            adapter.notifyDataSetChanged();
            if (isNew) {
                listView.setSelection(adapter.getCount() - 1);
            }
        }
        if (!isNew) {
            pullView.onLoadComplete(messages.isEmpty(), true, false);
        }
    }

    /**
     * The reply to a sent message carries the message and the thread's uid, which is kept.
     */
    final void onMessageSent(MessageHolder holder) {
        if (holder == null) {
            return;
        }
        if (holder.unreadCount > 0 && holder.unreadCount != feedbackId) {
            feedbackId = holder.unreadCount;
            WeatherPrefs.putInt("feedback_id_key", feedbackId);
        }
        if (holder.message != null) {
            messages.add(holder.message);
            updateRange();
            adapter.notifyDataSetChanged();
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    private void updateRange() {
        oldestItemId = messages.get(0).getId();
        newestItemId = messages.get(messages.size() - 1).getId();
    }

    /**
     * The hint's link: the About screen with the other ways to reach the team.
     */
    final void openAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    private final class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_item, parent, false);
            }
            Message2 message = messages.get(position);
            ((TextView) view.findViewById(R.id.feedback_content)).setText(message.getContent());
            ((TextView) view.findViewById(R.id.feedback_time)).setText(message.getFormattedTime());
            return view;
        }
    }
}
