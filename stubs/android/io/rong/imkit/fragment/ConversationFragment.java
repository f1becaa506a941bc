// Stand-in for RongCloud IMKit (io.rong.imkit), not the real SDK: only the members the app calls.
// One conversation: its messages from the chat server, and an input bar (the "extension", tagged
// "rc_extension") with a text field, a send button and a location button.
package io.rong.imkit.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {

    private Conversation.ConversationType type;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ListView list;
    private EditText input;
    /**
     * Messages are fetched again every 3 seconds while the screen is resumed, as the 50 latest
     * from the chat server, whereas IMKit shows new messages as they arrive over its live
     * connection.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, 3000);
        }
    };
    private final Runnable cacheChanged = () -> this.adapter.notifyDataSetChanged();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int i) {
            return messages.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        // Each row is a plain text line of sender name and summary, and only text and location
        // messages get a summary, unlike IMKit, which draws portraits and bubbles through its
        // message templates.
        @Override
        public View getView(int i, View convert, ViewGroup parent) {
            final Message m = messages.get(i);
            final Context ctx = parent.getContext();
            LinearLayout row = new LinearLayout(ctx);
            row.setPadding(24, 12, 24, 12);
            TextView portrait = new TextView(ctx);
            portrait.setTag("rc_portrait");
            final UserInfo user = RongIM.getInstance().getUserInfo(m.getSenderUserId());
            portrait.setText((user == null ? m.getSenderUserId() : user.getName()) + ": ");
            portrait.setOnClickListener(v -> {
                RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                if (l != null) {
                    l.onUserPortraitClick(ctx, type, user != null ? user
                            : new UserInfo(m.getSenderUserId(), m.getSenderUserId(), null));
                }
            });
            TextView content = new TextView(ctx);
            content.setTag("rc_content");
            content.setText(ConversationListFragment.summary(m.getContent()));
            content.setOnClickListener(v -> {
                RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                if (l == null || !l.onMessageClick(ctx, v, m)) {
                    onMessageItemClick(v, m);
                }
            });
            content.setOnLongClickListener(v -> {
                RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                return l != null && l.onMessageLongClick(ctx, v, m);
            });
            row.addView(portrait);
            row.addView(content);
            return row;
        }
    };

    public void setUri(Uri uri) {
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase());
        targetId = uri.getQueryParameter("targetId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = inflater.getContext();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setClickable(true);
        list = new ListView(ctx);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout extension = new LinearLayout(ctx);
        extension.setTag("rc_extension");
        input = new EditText(ctx);
        input.setTag("rc_edit_text");
        extension.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button location = new Button(ctx);
        location.setTag("rc_plugin_location");
        location.setText("位置");
        location.setOnClickListener(v -> startLocation());
        extension.addView(location);
        Button send = new Button(ctx);
        send.setTag("rc_send");
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                send(TextMessage.obtain(text));
                input.setText("");
            }
        });
        extension.addView(send);
        root.addView(extension);
        return root;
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

    /** Back is not consumed by the conversation view. */
    public boolean onBackPressed() {
        return false;
    }

    /** Real-time location sharing is not offered by this stand-in. */
    public boolean isLocationSharing() {
        return false;
    }

    /** Nothing is being shared, so quitting just leaves the screen. */
    public void showQuitLocationSharingDialog(Activity activity) {
        activity.finish();
    }

    /** A tap on a message that the behaviour listener left to the default handling. */
    protected void onMessageItemClick(View view, Message message) {
    }

    private void startLocation() {
        RongIM.LocationProvider provider = RongIM.getLocationProvider();
        if (provider == null) {
            return;
        }
        provider.onStartLocation(getActivity(), new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                send(message);
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void send(io.rong.imlib.model.MessageContent content) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, content),
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        refresh();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void refresh() {
        RongIMClient.getInstance().getLatestMessages(type, targetId, 50,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> result) {
                        messages.clear();
                        messages.addAll(result);
                        adapter.notifyDataSetChanged();
                        if (list != null && !messages.isEmpty()) {
                            list.setSelection(messages.size() - 1);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }
}
