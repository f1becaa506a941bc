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
import org.robolectric.android.controller.ActivityController;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.AuthenticationActivity;
import cn.raltevo.user.activity.ConversationActivity;
import cn.raltevo.user.activity.GroupMemberActivity;
import cn.raltevo.user.activity.JobCompanyActivity;
import cn.raltevo.user.activity.NewsActivity;
import cn.raltevo.user.activity.SearchPeopleDetailActivity;
import cn.raltevo.user.activity.ShowMessageMapActivity;
import cn.raltevo.user.activity.WalletActivity;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.stub.ChatApi;

/** The chat screen: sending and receiving through the server, service messages, a location. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest extends ChatTestSupport {

    /**
     * The static Constant.mImgBackUp is given a view before NewsActivity is built.
     */
    private NewsActivity openNews() {
        Constant.mImgBackUp = new ImageView(context());
        return Robolectric.buildActivity(NewsActivity.class).setup().get();
    }

    /** The chat the user opens by tapping a row of the messages tab (conversations or contacts). */
    private ConversationActivity openFromNews(String name, boolean contacts) {
        // On the contacts path the test taps the friends button, then waits until lv_chat exists
        // and lists the name, since both appear only after answers arrive. Otherwise it uses the
        // first visible ListView under the content view.
        NewsActivity news = openNews();
        if (contacts) {
            tap(news.findViewById(R.id.btn_chat_friend));
            waitFor(() -> news.findViewById(R.id.lv_chat) != null && indexOf((ListView) news.findViewById(R.id.lv_chat), name) >= 0);
            clickRow((ListView) news.findViewById(R.id.lv_chat), name);
        } else {
            ListView list = find(news.findViewById(R.id.content), ListView.class);
            waitFor(() -> indexOf(list, name) >= 0);
            clickRow(list, name);
        }
        // The intent started by the row click is rebuilt as the chat screen.
        return openChat(started(news));
    }

    @Test
    public void twoFriendsExchangeMessages() throws Exception {
        JSONObject a = newUser("钱一");
        JSONObject b = newUser("孙二");
        befriend(a, b);
        login(a);
        ConversationActivity chat = openFromNews("孙二", true);
        assertTrue(shows(chat.getWindow().getDecorView(), "孙二"));
        send(chat, "明天一起去发传单吗");
        // Row texts are joined with "|", so "钱一: |…" is the sender label followed by the message.
        waitFor(() -> indexOf(messages(chat), "钱一: |明天一起去发传单吗") >= 0);

        // Logging in as b reconnects the chat client as b. The conversation is then found on the
        // conversations tab by the text of its last message.
        login(b);
        ConversationActivity other = openFromNews("明天一起去发传单吗", false);
        waitFor(() -> indexOf(messages(other), "钱一: |明天一起去发传单吗") >= 0);
        send(other, "好的");

        login(a);
        ConversationActivity again = openFromNews("孙二", true);
        // Back as a, the chat must hold exactly two rows, and the second must be b's reply.
        waitFor(() -> rows(messages(again)).size() == 2 && rows(messages(again)).get(1).equals("孙二: |好的"));
    }

    @Test
    public void groupChatShowsTitleMembersAndPortraits() throws Exception {
        JSONObject me = newUser("李甲");
        JSONObject other = newUser("王乙");
        JSONObject g = newGroup("周末发传单小分队", "1", me, other);
        String id = g.optString("rongyun_id");
        login(other);
        // left before the group's answer: the late chat area is no crash
        answerLate(Url.GET_GROUP_INFO, 300);
        Robolectric.buildActivity(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://cn.raltevo.user/conversation/group?targetId=" + id))).setup().pause().stop().destroy();
        waitForAnswers();

        // The URI carries title=x, but the screen is expected to show the group's name and member
        // count from the server.
        ConversationActivity theirs = openChat(new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://cn.raltevo.user/conversation/group?targetId=" + id + "&title=x")));
        waitFor(() -> chatView(theirs) != null);
        send(theirs, "大家好");
        waitFor(() -> indexOf(messages(theirs), "大家好") >= 0);

        login(me);
        ConversationActivity chat = openChat(new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://cn.raltevo.user/conversation/group?targetId=" + id + "&title=x")));
        // The title is the group name, two spaces, then the member count: 2 for the two members.
        waitFor(() -> shows(chat.getWindow().getDecorView(), "周末发传单小分队  (2人)"));
        waitFor(() -> messages(chat) != null && indexOf(messages(chat), "王乙: |大家好") >= 0);
        tap(chat.findViewById(R.id.img_group_member));
        Intent members = started(chat);
        assertEquals(GroupMemberActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(id, members.getStringExtra("group_id"));

        ListView list = messages(chat);
        // Tapping the portrait on the other user's message should open their profile with their
        // tag. The test polls because the lookup is asynchronous.
        list.getAdapter().getView(indexOf(list, "大家好"), null, list).findViewWithTag("rc_portrait").performClick();
        waitFor(() -> {
            Intent i = started(chat);
            return i != null && i.getComponent().getClassName().equals(SearchPeopleDetailActivity.class.getName())
                    && other.optString("tag").equals(i.getStringExtra("tag"));
        });
    }

    @Test
    public void serviceMessagesOpenTheirTargets() throws Exception {
        JSONObject me = newUser("赵丙");
        // Each show_type is expected to open a different screen when tapped: "7" the wallet, "2"
        // authentication, and "3" the job with its ids, where is_practice arrives as the "flag"
        // extra.
        ChatApi.serviceMessage(server.store, me.optString("id"), "您的工资已到账", "{\"show_type\":\"7\"}");
        ChatApi.serviceMessage(server.store, me.optString("id"), "请完成实名认证", "{\"show_type\":\"2\"}");
        ChatApi.serviceMessage(server.store, me.optString("id"), "您被推荐了一份兼职",
                "{\"show_type\":\"3\",\"job_id\":\"7\",\"user_job_team_id\":\"3\",\"is_practice\":\"0\"}");
        // A location message from Constant.SERVICE_ID, stored as RC:LBSMsg with its coordinates
        // and place name.
        server.store.list("chat_messages").put(new JSONObject().put("id", Integer.parseInt(server.store.nextId("chat_messages")))
                .put("type", "private").put("sender", Constant.SERVICE_ID).put("target", me.optString("tag"))
                .put("object", "RC:LBSMsg").put("lat", 31.35).put("lng", 118.37).put("poi", "芜湖站").put("time", System.currentTimeMillis()));
        login(me);
        ConversationActivity chat = openFromNews("客服", false);
        // The four seeded messages must all be shown before any row is tapped.
        waitFor(() -> rows(messages(chat)).size() == 4);
        tapMessage(chat, "[位置] 芜湖站");
        assertEquals(ShowMessageMapActivity.class.getName(), started(chat).getComponent().getClassName());
        // In the service conversation, the input extension panel is hidden.
        assertEquals(View.GONE, chatView(chat).findViewWithTag("rc_extension").getVisibility());

        tapMessage(chat, "您的工资已到账");
        assertEquals(WalletActivity.class.getName(), started(chat).getComponent().getClassName());
        tapMessage(chat, "请完成实名认证");
        assertEquals(AuthenticationActivity.class.getName(), started(chat).getComponent().getClassName());
        tapMessage(chat, "您被推荐了一份兼职");
        Intent job = started(chat);
        assertEquals(JobCompanyActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("7", job.getStringExtra("job_id"));
        assertEquals("3", job.getStringExtra("user_job_team_id"));
        assertEquals("0", job.getStringExtra("flag"));
    }

    @Test
    public void locationIsSentAndShownOnTheMap() throws Exception {
        JSONObject me = newUser("钱丁");
        JSONObject friend = newUser("孙戊");
        befriend(me, friend);
        // The location plugin reads the current position from these static fields.
        Constant.mLat = 31.35;
        Constant.mLon = 118.37;
        Constant.mAddress = "芜湖市镜湖区北京中路";
        login(me);
        ActivityController<ConversationActivity> c = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("rong://cn.raltevo.user/conversation/private?targetId="
                        + friend.optString("tag") + "&title=孙戊"))).setup();
        ConversationActivity chat = c.get();
        waitFor(() -> chatView(chat) != null);
        chatView(chat).findViewWithTag("rc_plugin_location").performClick();
        Intent pick = started(chat);
        assertEquals(ShowMessageMapActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(118.37, pick.getDoubleExtra("lon", 0), 1e-9);

        // The sent location row is expected to appear once the screen resumes after the pick.
        c.pause().resume();
        waitFor(() -> indexOf(messages(chat), "[位置] 芜湖市镜湖区北京中路") >= 0);
        // A stop and restart must not add a second chat fragment, because chatView reads the last
        // child and a duplicate would hide the first.
        c.pause().stop().restart().resume();
        waitForAnswers();
        assertEquals(1, chat.getSupportFragmentManager().getFragments().size());
        send(chat, "到了");
        waitFor(() -> indexOf(messages(chat), "到了") >= 0);
        // Two rows: the location and "到了".
        assertEquals(2, rows(messages(chat)).size());

        tapMessage(chat, "[位置] 芜湖市镜湖区北京中路");
        Intent show = started(chat);
        assertEquals(118.37, show.getDoubleExtra("lon", 0), 1e-9);
        assertEquals(31.35, show.getDoubleExtra("lat", 0), 1e-9);
        // The map screen is built from the same intent the tap produced, so it gets the message's
        // coordinates.
        ShowMessageMapActivity map = Robolectric.buildActivity(ShowMessageMapActivity.class, show).setup().get();
        assertTrue(shows(map.getWindow().getDecorView(), "查看位置"));
    }
}
