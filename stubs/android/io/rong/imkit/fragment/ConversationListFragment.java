// Stand-in for RongCloud IMKit (io.rong.imkit), not the real SDK: only the members the app calls.
// Lists the connected user's conversations from the chat server; a tap opens the app's chat screen.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

public class ConversationListFragment extends Fragment {

    private Uri uri;
    private final List<Conversation> rows = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The list is rebuilt from the chat server every 3 seconds while resumed, whereas IMKit
     * updates it from events as messages arrive.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, 3000);
        }
    };
    private final Runnable cacheChanged = this::refresh;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int i) {
            return rows.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convert, ViewGroup parent) {
            Conversation c = rows.get(i);
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(24, 16, 24, 16);
            TextView title = new TextView(parent.getContext());
            title.setText(aggregated(c.getConversationType()) ? c.getConversationType().getName()
                    : RongIM.getInstance().getTitle(c.getConversationType(), c.getTargetId()));
            TextView latest = new TextView(parent.getContext());
            latest.setText(c.getLatestMessage() == null ? "" : summary(c.getLatestMessage().getContent()));
            row.addView(title);
            row.addView(latest);
            return row;
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
        if (isResumed()) {
            refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            Conversation c = rows.get(position);
            if (aggregated(c.getConversationType())) {
                RongIM.getInstance().startSubConversationList(getActivity(), c.getConversationType());
            } else {
                RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getTargetId(),
                        RongIM.getInstance().getTitle(c.getConversationType(), c.getTargetId()));
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().addCacheListener(cacheChanged);
        poll.run();
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(poll);
        RongIM.getInstance().removeCacheListener(cacheChanged);
    }

    /** Whether a conversation of this type is listed here (all types; the sub-list narrows it). */
    protected boolean includes(Conversation c) {
        return true;
    }

    /** A type shown as one row when the URI marks it "true" (aggregated). */
    protected boolean aggregated(Conversation.ConversationType type) {
        return uri != null && "true".equals(uri.getQueryParameter(type.getName()));
    }

    private void refresh() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                rows.clear();
                List<Conversation.ConversationType> folded = new ArrayList<>();
                for (Conversation c : list) {
                    if (!includes(c)) {
                        continue;
                    }
                    if (aggregated(c.getConversationType())) {
                        if (folded.contains(c.getConversationType())) {
                            continue;
                        }
                        folded.add(c.getConversationType());
                    }
                    rows.add(c);
                }
                Collections.sort(rows, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1)
                        : Long.compare(time(b.getLatestMessage()), time(a.getLatestMessage())));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
    }

    private static long time(Message m) {
        return m == null ? 0 : m.getSentTime();
    }

    /**
     * Only text and location contents get a summary and any other message type shows blank here,
     * unlike IMKit, which summarizes each registered message type.
     */
    static String summary(MessageContent content) {
        if (content instanceof LocationMessage) {
            return "[位置] " + ((LocationMessage) content).getPoi();
        }
        return content instanceof TextMessage ? ((TextMessage) content).getContent() : "";
    }
}
