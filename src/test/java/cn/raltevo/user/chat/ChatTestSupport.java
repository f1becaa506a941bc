package cn.raltevo.user.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.After;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.raltevo.user.App;
import cn.raltevo.user.R;
import cn.raltevo.user.TestSupport;
import cn.raltevo.user.activity.ConversationActivity;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.stub.Store;
import io.rong.imlib.RongIMClient;

/** Helpers of the chat tests: users, groups and friendships in the store, the chat login, list rows. */
public abstract class ChatTestSupport extends TestSupport {

    /** Runs what the test left queued, e.g. ButterKnife's re-enabling of clicks (a static flag). */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new person in the server's store. */
    protected JSONObject newUser(String name) throws Exception {
        String id = server.store.nextId("users");
        JSONObject u = new JSONObject().put("id", id).put("phone", String.format("139%08d", 50000 + Integer.parseInt(id)))
                .put("password", "abc123").put("name", name).put("tag", "user" + id).put("status", "1")
                .put("level", "").put("avatar", "").put("age", "20").put("is_company", "0");
        server.store.list("users").put(u);
        return u;
    }

    protected JSONObject seedUser(String tag) {
        return server.store.find("users", "tag", tag);
    }

    /** A new group of these members; gag "0" is a fully gagged group. */
    protected JSONObject newGroup(String name, String gag, JSONObject... members) throws Exception {
        JSONArray tags = new JSONArray();
        for (JSONObject m : members) {
            tags.put(m.optString("tag"));
        }
        JSONObject g = new JSONObject().put("rongyun_id", "group" + System.nanoTime()).put("name", name)
                .put("avatar", "").put("is_full_gag", gag).put("dissolved", "0").put("members", tags);
        server.store.list("chat_groups").put(g);
        return g;
    }

    protected void befriend(JSONObject a, JSONObject b) throws Exception {
        server.store.list("friendships").put(new JSONObject().put("from", a.optString("tag"))
                .put("to", b.optString("tag")).put("status", "2"));
    }

    /** Logs the user in the way LoginActivity does, then connects the chat as HomeActivity does. */
    protected void login(JSONObject u) {
        String token = server.store.login(u);
        context().getSharedPreferences(SPConstants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putString("token", token).putBoolean(SPConstants.HAS_LOGGED, true)
                .putString("phone", u.optString("phone")).putString("name", u.optString("name"))
                .putString("TAG", u.optString("tag")).putString("status", "1").commit();
        connect(u);
    }

    /** Connects the chat of the logged-in user as HomeActivity does. */
    protected void connect(JSONObject u) {
        App.connectChat(context());
        waitFor(() -> u.optString("tag").equals(RongIMClient.getInstance().getCurrentUserId()));
    }

    /** A text message of the sender in the group, as the chat service stores one. */
    protected void groupMessage(JSONObject group, JSONObject sender, String text) throws Exception {
        Store st = server.store;
        st.list("chat_messages").put(new JSONObject().put("id", Integer.parseInt(st.nextId("chat_messages")))
                .put("type", "group").put("sender", sender.optString("tag")).put("target", group.optString("rongyun_id"))
                .put("object", "RC:TxtMsg").put("content", text).put("time", System.currentTimeMillis()));
    }

    /** The texts of each row of a list, joined by "|", built by its adapter. */
    protected static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) >= 0) {
                out.add(texts(adapter.getView(i, null, (ViewGroup) list)));
            }
        }
        return out;
    }

    protected static String texts(View v) {
        if (v instanceof TextView) {
            return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) {
                    b.append(b.length() > 0 ? "|" : "").append(t);
                }
            }
        }
        return b.toString();
    }

    protected static int indexOf(AdapterView<?> list, String text) {
        List<String> r = rows(list);
        for (int i = 0; i < r.size(); i++) {
            if (r.get(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    protected static void clickRow(AdapterView<?> list, String text) {
        int i = indexOf(list, text);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        list.performItemClick(adapter.getView(i, null, (ViewGroup) list), i, adapter.getItemId(i));
    }

    /** The first visible view of the type under the root. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Opens the chat screen with the intent the app started (RongIM's rong:// conversation URI). */
    protected static ConversationActivity openChat(Intent intent) {
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    /** The chat view on top (the screen adds a new one each time it starts). */
    protected static View chatView(ConversationActivity a) {
        ViewGroup c = (ViewGroup) a.findViewById(R.id.conversation);
        return c.getChildCount() == 0 ? null : c.getChildAt(c.getChildCount() - 1);
    }

    protected static ListView messages(ConversationActivity a) {
        return chatView(a) == null ? null : find(chatView(a), ListView.class);
    }

    protected static void send(ConversationActivity a, String text) {
        View chat = chatView(a);
        ((EditText) chat.findViewWithTag("rc_edit_text")).setText(text);
        chat.findViewWithTag("rc_send").performClick();
    }

    /** Taps the content of the message row that shows the text. */
    protected static void tapMessage(ConversationActivity a, String text) {
        ListView list = messages(a);
        View row = list.getAdapter().getView(indexOf(list, text), null, list);
        row.findViewWithTag("rc_content").performClick();
    }

    /** Asserts the intent opens the chat screen the way RongIM does: rong://pkg/conversation/type?targetId&title. */
    protected static void assertChat(Intent intent, String type, String targetId, String title) {
        assertEquals("rong://cn.raltevo.user/conversation/" + type, intent.getData().buildUpon().clearQuery().build().toString());
        assertEquals(targetId, intent.getData().getQueryParameter("targetId"));
        assertEquals(title, intent.getData().getQueryParameter("title"));
        assertEquals(ConversationActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
    }

    /** Clicks after idling the main looper (ButterKnife takes one click per looper turn). */
    protected static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    protected static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
