/*
 * Robolectric tests of the messages tab. They cover the conversation list with its pinned service
 * row and new-request badge, the contacts tab and its shortcuts, and the per-type conversation
 * list reached through a deep link. Conversations are created in the in-test store through
 * ChatApi.serviceMessage and group messages before login. Each screen is then built and waited on
 * until its asynchronous lists fill.
 */
package cn.raltevo.user.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.GroupActivity;
import cn.raltevo.user.activity.NewFriendsActivity;
import cn.raltevo.user.activity.NewsActivity;
import cn.raltevo.user.activity.SubConversationListActivtiy;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.stub.ChatApi;

/** The messages tab: conversations, contacts and the per-type conversation list. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends ChatTestSupport {

    /**
     * Assigns the static backup image before building NewsActivity, as every test here does.
     */
    private NewsActivity openNews() {
        Constant.mImgBackUp = new ImageView(context());
        return Robolectric.buildActivity(NewsActivity.class).setup().get();
    }

    @Test
    public void conversationsListedServicePinnedAndNewFriendDot() throws Exception {
        JSONObject me = newUser("孙一");
        JSONObject friend = newUser("周二");
        befriend(me, friend);
        ChatApi.serviceMessage(server.store, me.optString("id"), "欢迎加入", "{\"show_type\":\"1\"}");
        groupMessage(newGroup("孙一的群", "1", me, friend), friend, "周末见");
        login(me);
        NewsActivity a = openNews();
        ListView list = find(a.findViewById(R.id.content), ListView.class);
        // The service conversation must be first, with the group conversation somewhere after it.
        // The first chat_states row owned by the user is marked top "1".
        waitFor(() -> indexOf(list, "客服|欢迎加入") == 0);
        waitFor(() -> indexOf(list, "孙一的群|周末见") > 0);
        assertEquals("1", server.store.find("chat_states", "owner", me.optString("tag")).optString("top"));
        // With no pending requests, the count badge stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_count).getVisibility());

        JSONObject asker = newUser("吴三");
        // The request is added after the screen has loaded, so the badge appears only because
        // tapping the chat tab reloads the data.
        server.store.list("friendships").put(new JSONObject().put("from", asker.optString("tag"))
                .put("to", me.optString("tag")).put("status", "1"));
        tap(a.findViewById(R.id.btn_chat_msg));
        waitFor(() -> a.findViewById(R.id.tv_count).getVisibility() == View.VISIBLE);

        clickRow(list, "客服");
        // The service row opens a private chat whose target is the literal "service".
        assertChat(started(a), "private", "service", "客服");
    }

    @Test
    public void contactsOpenChatsNewFriendsAndGroups() throws Exception {
        JSONObject me = newUser("郑四");
        JSONObject friend = newUser("冯五");
        // The friendship is recorded from the friend's side here, and the contact list still shows
        // it.
        befriend(friend, me);
        newGroup("郑四的群", "1", me, friend);
        login(me);
        NewsActivity a = openNews();
        tap(a.findViewById(R.id.btn_chat_friend));
        // The contacts list may not exist until the tab switch has taken effect, so the wait
        // checks for null before reading its rows.
        waitFor(() -> a.findViewById(R.id.lv_chat) != null && rows((ListView) a.findViewById(R.id.lv_chat)).contains("冯五"));
        ListView contacts = (ListView) a.findViewById(R.id.lv_chat);
        // Exactly one contact: the shared group is not listed among the contacts.
        assertEquals(1, rows(contacts).size());

        clickRow(contacts, "冯五");
        assertChat(started(a), "private", friend.optString("tag"), "冯五");
        tap(a.findViewById(R.id.rl_new_friend));
        // The new-friends entry and the group-chat entry each start their own screen.
        assertEquals(NewFriendsActivity.class.getName(), started(a).getComponent().getClassName());
        tap(a.findViewById(R.id.ll_group_chat));
        assertEquals(GroupActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void subConversationListShowsOneType() throws Exception {
        JSONObject me = newUser("陈六");
        JSONObject other = newUser("褚七");
        JSONObject group = newGroup("陈六的群", "1", me, other);
        groupMessage(group, other, "群里的消息");
        ChatApi.serviceMessage(server.store, me.optString("id"), "私聊里的消息", "{}");
        login(me);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://cn.raltevo.user/subconversationlist?type=group"));
        // The deep link resolves through the manifest's intent filters to this activity before it
        // is built with the same intent.
        assertEquals(SubConversationListActivtiy.class.getName(),
                context().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        SubConversationListActivtiy a = Robolectric.buildActivity(SubConversationListActivtiy.class, intent).setup().get();
        assertTrue(shows(a.getWindow().getDecorView(), "群组"));
        ListView list = find(a.getWindow().getDecorView(), ListView.class);
        // Only the group conversation appears; the private service message seeded above is
        // filtered out by type=group.
        waitFor(() -> rows(list).size() == 1 && rows(list).get(0).contains("群里的消息"));
    }
}
