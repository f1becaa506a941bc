/*
 * Robolectric tests of group chats: listing a user's groups, the member screen and leaving a
 * group, and the checks for a group that is dissolved, one the user does not belong to, and one
 * whose input is hidden. Groups are created in the in-test store and opened through the same deep
 * link the app uses for group conversations. The global Constant.NOT_IN_GROUP_ID is both a result
 * that the tests read and state that they reset between cases, so the order of steps in the last
 * test matters.
 */
package cn.raltevo.user.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.ConversationActivity;
import cn.raltevo.user.activity.GroupActivity;
import cn.raltevo.user.activity.GroupMemberActivity;
import cn.raltevo.user.activity.HomeActivity;
import cn.raltevo.user.contants.Constant;

/** Groups: my groups, members and leaving, and the group rules (dissolved, not a member, gagged). */
@RunWith(RobolectricTestRunner.class)
public class GroupTest extends ChatTestSupport {

    /**
     * Builds the member screen for a group, passing its rongyun_id in the "group_id" extra.
     */
    private GroupMemberActivity openMembers(String groupId) {
        Bundle b = new Bundle();
        b.putString("group_id", groupId);
        return Robolectric.buildActivity(GroupMemberActivity.class, new Intent().putExtras(b)).setup().get();
    }

    private ConversationActivity openGroupChat(String groupId) {
        return openChat(new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://cn.raltevo.user/conversation/group?targetId=" + groupId + "&title=群")));
    }

    @Test
    public void myGroupsOpenGroupChats() throws Exception {
        JSONObject me = newUser("柳一");
        JSONObject friend = newUser("柳二");
        befriend(me, friend);
        JSONObject a = newGroup("柳家兼职群", "1", me, friend);
        newGroup("柳家通知群", "1", me);
        newGroup("柳二的群", "1", friend);
        // Of the four groups, the list should show only the two that include the logged-in user
        // and are not flagged dissolved. The friend's own group and the dissolved one are left
        // out, so the expected count is 2.
        newGroup("柳家旧群", "1", me).put("dissolved", "1");
        login(me);
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class).setup().get();
        ListView list = (ListView) groups.findViewById(R.id.lv_group);
        waitFor(() -> rows(list).size() == 2);
        assertTrue(rows(list).contains("柳家兼职群"));
        assertTrue(rows(list).contains("柳家通知群"));
        clickRow(list, "柳家兼职群");
        // Tapping a group row starts a group chat whose target is the group's rongyun_id and whose
        // title is the group name.
        assertChat(started(groups), "group", a.optString("rongyun_id"), "柳家兼职群");
    }

    @Test
    public void memberLeavesGroup() throws Exception {
        JSONObject me = newUser("韩一");
        JSONObject other = newUser("韩二");
        JSONObject g = newGroup("韩家兼职群", "1", me, other);
        String id = g.optString("rongyun_id");
        login(me);
        ConversationActivity chat = openGroupChat(id);
        waitFor(() -> chatView(chat) != null);
        // A message is sent and shown first, so the leaving member already has a conversation with
        // this group; the chat_states checks at the end read that group's row.
        send(chat, "我先走了");
        waitFor(() -> indexOf(messages(chat), "我先走了") >= 0);

        GroupMemberActivity a = openMembers(id);
        GridView grid = (GridView) a.findViewById(R.id.gv_member);
        waitFor(() -> rows(grid).size() == 2);
        assertEquals("韩家兼职群", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        // tv_number shows the member count, and the first grid cell is the logged-in member.
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("韩一", rows(grid).get(0));
        tap(a.findViewById(R.id.tv_quit));
        // Quitting asks for confirmation in a dialog that names the group; the quit happens only
        // after its sure button is clicked.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提醒\n\n您确定要退出 韩家兼职群 吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitForToast("您已成功退出该群");
        assertEquals(HomeActivity.class.getName(), started(a).getComponent().getClassName());
        // Appending the closing quote means only the complete tag string counts, so a longer tag
        // that merely starts with this one cannot satisfy the check.
        assertFalse(server.store.find("chat_groups", "rongyun_id", id).optJSONArray("members").toString().contains(me.optString("tag") + "\""));
        // Leaving keeps the member's chat_states row for the group, and its "removed" value is set
        // above zero.
        assertEquals(me.optString("tag"), server.store.find("chat_states", "target", id).optString("owner"));
        assertTrue(Integer.parseInt(server.store.find("chat_states", "target", id).optString("removed")) > 0);
    }

    @Test
    public void dissolvedNotAMemberAndGaggedGroups() throws Exception {
        JSONObject me = newUser("魏一");
        JSONObject other = newUser("魏二");
        JSONObject gone = newGroup("魏家旧群", "1", me).put("dissolved", "1");
        JSONObject notMine = newGroup("魏二的群", "1", other);
        // The third argument "0" makes this the group whose chat input is hidden; the other groups
        // in these tests use "1".
        JSONObject gagged = newGroup("魏家公告群", "0", me, other);
        login(me);

        ConversationActivity dissolved = openGroupChat(gone.optString("rongyun_id"));
        waitForToast("该群已解散");
        assertEquals(View.GONE, dissolved.findViewById(R.id.img_group_member).getVisibility());
        // Opening a dissolved group shows a toast, hides the member icon and stores the group's id
        // in the static Constant.NOT_IN_GROUP_ID.
        assertEquals(gone.optString("rongyun_id"), Constant.NOT_IN_GROUP_ID);
        // Clears the toasts so the next wait cannot be met by the toast the chat screen already
        // showed.
        ShadowToast.reset();
        GroupMemberActivity goneMembers = openMembers(gone.optString("rongyun_id"));
        waitForToast("该群已解散");
        assertFalse(goneMembers.findViewById(R.id.tv_quit).isEnabled());

        // The static is cleared before each later case, so each wait sees only the id set by the
        // screen just opened.
        Constant.NOT_IN_GROUP_ID = "";
        GroupMemberActivity members = openMembers(notMine.optString("rongyun_id"));
        waitFor(() -> notMine.optString("rongyun_id").equals(Constant.NOT_IN_GROUP_ID));
        tap(members.findViewById(R.id.tv_quit));
        waitForToast("你不在该群");
        Constant.NOT_IN_GROUP_ID = "";
        ConversationActivity outsider = openGroupChat(notMine.optString("rongyun_id"));
        waitFor(() -> chatView(outsider) != null);
        send(outsider, "我能说话吗");
        waitFor(() -> notMine.optString("rongyun_id").equals(Constant.NOT_IN_GROUP_ID));
        // A message sent in a group the user is not in is refused: the flag is set to that group
        // and the text never appears.
        assertEquals(-1, indexOf(messages(outsider), "我能说话吗"));

        ConversationActivity quiet = openGroupChat(gagged.optString("rongyun_id"));
        waitFor(() -> shows(quiet.getWindow().getDecorView(), "魏家公告群  (2人)") && chatView(quiet) != null);
        // The header shows the name with the member count, and the chat's input extension, found
        // by its "rc_extension" tag, is hidden.
        assertEquals(View.GONE, chatView(quiet).findViewWithTag("rc_extension").getVisibility());
    }
}
