/*
 * Robolectric tests that drive the team-head screens for seed head user 50 against the in-process
 * server's store, checking what the screens show and what the store holds afterwards. Each test
 * logs in, starts or follows an activity, and polls with waitFor until the asynchronous answers
 * arrive, then asserts on views, toasts, dialogs or launched intents. The team() and phones()
 * helpers recount the head's members from the store's team_members table on every call, so the
 * expected counts follow the store as it is at that moment rather than fixed numbers. rows() and
 * statuses() flatten the recommended-sign-up list into strings that can be compared.
 */
package cn.raltevo.user.heads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.HeadFunctionActivity;
import cn.raltevo.user.activity.HeadJoinActivity;
import cn.raltevo.user.activity.HeadTaskActivity;
import cn.raltevo.user.activity.InvitationCodeActivity;
import cn.raltevo.user.activity.JobCompanyActivity;
import cn.raltevo.user.activity.MainChooseTypeActivity;
import cn.raltevo.user.activity.MemberListActivity;
import cn.raltevo.user.activity.RecommendedDetailActivity;
import cn.raltevo.user.activity.RecruitActivity;
import cn.raltevo.user.activity.UserHelpActivity;
import cn.raltevo.user.entity.MainEntity;

/** Team heads for the seed head 王团长 (user 50, level 1: 3 recommendations). */
@RunWith(RobolectricTestRunner.class)
public class HeadsTest extends HeadsSupport {

    // ---- the recruitment rules, 升级 -> invitation code ----

    @Test
    public void recruitmentRulesAndUpgrade() {
        login("50");
        RecruitActivity a = start(RecruitActivity.class);
        TextView rules = a.findViewById(R.id.tv_head_upgrade_rules);
        // The rules text arrives asynchronously, so the test polls for the V2 line instead of
        // reading the text once.
        waitFor(() -> rules.getText().toString().contains("V2：团员满10人，每次可推荐10人"));
        click(a.findViewById(R.id.btn_upgrade));
        // Only the component of the launched intent is checked, so the invitation screen itself
        // does not have to run.
        assertEquals(InvitationCodeActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    // ---- the dashboard from the team's size ----

    @Test
    public void dashboardShowsLevelAndCounts() {
        login("50");
        HeadFunctionActivity a = start(HeadFunctionActivity.class);
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_level)).getText().toString().equals("V1"));
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_recommend_number)).getText().toString());
        // The gap to the next level is derived from the store: with 10 as the V2 threshold and,
        // for example, 7 members on the team, the screen must show 3.
        assertEquals(String.valueOf(10 - team().size()), ((TextView) a.findViewById(R.id.tv_difference_number)).getText().toString());
        click(a.findViewById(R.id.rllayout_member_list));
        // Both tiles are clicked on the same dashboard, and each click is checked by the activity
        // class it opens.
        follow(a, MemberListActivity.class);
        click(a.findViewById(R.id.rllayout_recommended_detail));
        follow(a, RecommendedDetailActivity.class);
    }

    // ---- the roster: add (name looked up by phone), then delete ----

    @Test
    public void rosterAddAndDelete() {
        login("50");
        MemberListActivity a = start(MemberListActivity.class);
        ListView list = a.findViewById(R.id.lv_member);
        // Waiting for the list to match the store's count makes sure the first load has finished
        // before the add, so the add does not race the initial fill.
        waitFor(() -> members(list).size() == team().size());
        addMember(a, "13800000060");
        waitForToast("添加成功");
        // The shown name comes from the server's look-up by phone, not from anything the test
        // typed, and the store is then checked for the phone as well.
        waitFor(() -> members(list).contains("陈实"));
        assertTrue(phones().contains("13800000060"));

        // The row is found by name because the new member's position depends on the order the
        // server returns.
        int i = members(list).indexOf("陈实");
        // Deletion works on ticked rows: the row's box is ticked first, then delete is pressed.
        click(row(list, i).findViewById(R.id.cb_join_head));
        click(a.findViewById(R.id.tv_delete));
        waitForToast("删除成功");
        waitFor(() -> !members(list).contains("陈实"));
        assertFalse(phones().contains("13800000060"));
    }

    // ---- the roster checks: bad phone, own phone, duplicate, over the recommend limit ----

    @Test
    public void rosterChecks() {
        login("50");
        MemberListActivity a = start(MemberListActivity.class);
        ListView list = a.findViewById(R.id.lv_member);
        waitFor(() -> members(list).size() == team().size());
        // The size is captured after the load so the refused additions below can be shown to leave
        // the team unchanged.
        int size = team().size();
        // Empty and malformed numbers are caught on the device, so the toast is already there
        // right after the call and no waiting is needed.
        addMember(a, "");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        addMember(a, "12345");
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        // On this screen the head's own number gets the duplicate message, whereas the job screen
        // below answers the same number with 不能添加自己.
        addMember(a, "13800000050");
        assertEquals("手机号不能重复", ShadowToast.getTextOfLatestToast());
        addMember(a, "13900000003"); // already a member: the server refuses it
        // This refusal comes back from the server, hence waitForToast instead of reading the
        // latest toast at once.
        waitForToast("手机号不能重复");
        assertEquals(size, team().size());
        // Pressing delete with no row ticked is refused locally.
        click(a.findViewById(R.id.tv_delete));
        assertEquals("请先选择团员", ShadowToast.getTextOfLatestToast());

        // the same checks where the head recommends members for a job
        HeadJoinActivity join = start(new Intent(context(), HeadJoinActivity.class).putExtra("job_id", "201")
                .putExtra("job_name", "万达周末促销").putExtra("has_apply", false), HeadJoinActivity.class);
        ListView rows = join.findViewById(R.id.lv_join_head);
        // The screen is ready once every member is listed and the allowance reads 3, the level-1
        // limit.
        waitFor(() -> members(rows).size() == size
                && ((TextView) join.findViewById(R.id.tv_can_recommend_count)).getText().toString().equals("3"));
        addMember(join, "13800000050");
        assertEquals("不能添加自己", ShadowToast.getTextOfLatestToast());
        addMember(join, "13900000003");
        assertEquals("手机号不能重复", ShadowToast.getTextOfLatestToast());
        click(join.findViewById(R.id.tv_join_invitation));
        assertEquals("请先选择团员", ShadowToast.getTextOfLatestToast());
        // Four rows are ticked against a limit of 3; the fourth tick is refused with a toast and
        // its box is left unticked, which the next two assertions check.
        for (int i = 0; i < 4; i++) {
            click(row(rows, i).findViewById(R.id.cb_join_head));
        }
        assertEquals("当前已超过推荐人数", ShadowToast.getTextOfLatestToast());
        assertFalse(((android.widget.CheckBox) row(rows, 3).findViewById(R.id.cb_join_head)).isChecked());
    }

    // ---- the head's tasks with the shared type filter ----

    @Test
    public void headTasksWithTheTypeFilter() {
        login("50");
        // Built through an ActivityController rather than start so the test can pause and resume
        // the list around the type picker.
        ActivityController<HeadTaskActivity> c = Robolectric.buildActivity(HeadTaskActivity.class).setup();
        STARTED.add(c);
        HeadTaskActivity a = c.get();
        ListView list = a.findViewById(R.id.list_parttime_job);
        waitFor(() -> jobs(list).contains("万达周末促销") && jobs(list).contains("车展引导员"));
        click(list.getAdapter().getView(jobs(list).indexOf("车展引导员"), null, list)); // the row, as the list makes it
        // The tapped row has to pass its job's id, 202, in the job_id extra.
        assertEquals("202", nextStarted(a).getStringExtra("job_id"));

        click(a.findViewById(R.id.rl_type));
        // The list is paused while the picker is in front; the later resume is the point at which
        // the list is expected to reload with the chosen type.
        c.pause();
        MainChooseTypeActivity types = follow(a, MainChooseTypeActivity.class);
        GridView grid = types.findViewById(R.id.gv_main_choose_type);
        // The type grid fills asynchronously, and more than five cells means the types have
        // arrived.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 5);
        // Cells are built through the adapter rather than read from the grid's children, so a type
        // is found even if its cell has not been laid out.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (shows(cell, "礼仪模特")) {
                click(cell);
                break;
            }
        }
        // Choosing a type finishes the picker.
        assertTrue(types.isFinishing());
        c.resume();
        // After filtering, one seed job of the chosen type stays and the other drops out.
        waitFor(() -> jobs(list).contains("车展引导员") && !jobs(list).contains("万达周末促销"));
        assertEquals("礼仪模特", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());
    }

    // ---- team apply from the job's detail; the name look-up on adding ----

    @Test
    public void teamApplyRecommendsMembers() throws Exception {
        login("50");
        JobCompanyActivity job = start(new Intent(context(), JobCompanyActivity.class).putExtra("job_id", "201")
                .putExtra("company_id", "50").putExtra("flag", "0"), JobCompanyActivity.class);
        // The test waits until the team sign-up button is visible before clicking it.
        waitFor(() -> job.findViewById(R.id.tv_sign_group).getVisibility() == View.VISIBLE);
        click(job.findViewById(R.id.tv_sign_group));
        HeadJoinActivity a = follow(job, HeadJoinActivity.class);
        ListView rows = a.findViewById(R.id.lv_join_head);
        waitFor(() -> members(rows).size() == team().size()
                && ((TextView) a.findViewById(R.id.tv_can_recommend_count)).getText().toString().equals("3"));

        addMember(a, "13800000060"); // named by the server's look-up
        waitForToast("添加成功");
        waitFor(() -> members(rows).contains("陈实"));

        // The number of team_recommends rows before sending; two new rows are expected, one for
        // each ticked member.
        int before = server.store.list("team_recommends").length();
        click(row(rows, members(rows).indexOf("李思")).findViewById(R.id.cb_join_head));
        click(row(rows, members(rows).indexOf("陈实")).findViewById(R.id.cb_join_head));
        click(a.findViewById(R.id.tv_join_invitation));
        Dialog confirm = latestDialog();
        String text = ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString();
        // The confirmation joins the chosen names with '/' and gives their count; startsWith
        // leaves the rest of the sentence unchecked.
        assertTrue(text, text.startsWith("确定要推荐李思/陈实2人报名"));
        click(confirm.findViewById(R.id.tv_sure));
        waitFor(() -> server.store.list("team_recommends").length() == before + 2);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜你成功推荐了2人"));
        // The id looked up is before + 2, which relies on the store numbering rows from 1 in
        // insertion order, so the second new row has that id.
        JSONObject rec = server.store.find("team_recommends", "id", String.valueOf(before + 2));
        assertEquals("201", rec.optString("job_id"));
        assertEquals("1", rec.optString("user_job_status"));
        // members with an account (both here) get the home tab's pop-up notice for the job
        JSONArray notices = server.store.list("pull_notices");
        // Only the newest notice is checked: it must belong to the last recommended member's user
        // and point to that recommendation's id.
        JSONObject notice = notices.getJSONObject(notices.length() - 1);
        assertEquals(server.store.find("users", "phone", rec.optString("phone")).optString("id"), notice.optString("user_id"));
        assertEquals(rec.optString("id"), notice.getJSONObject("json_added").optString("user_job_team_id"));
    }

    // ---- recommended sign-ups by status ----

    @Test
    public void recommendedSignUpsByStatus() {
        login("50");
        RecommendedDetailActivity a = start(RecommendedDetailActivity.class);
        // Each row string is name, phone and status (see rows); the tab shown first must hold both
        // a status-2 and a status-5 entry.
        waitFor(() -> rows(shown(a)).contains("李思 13800000051 2") && rows(shown(a)).contains("钱六 13900000003 5"));
        click(a.findViewById(R.id.rbtn_employed));
        // The employed tab may hold only statuses 2 and 4, checked by matching the joined status
        // digits against [24]+, and the other tab only 1 and 5.
        waitFor(() -> rows(shown(a)).contains("李思 13800000051 2") && statuses(shown(a)).matches("[24]+"));
        click(a.findViewById(R.id.rbtn_not_employed));
        waitFor(() -> rows(shown(a)).contains("钱六 13900000003 5") && statuses(shown(a)).matches("[15]+"));
    }

    // ---- the invitation code, its notes and sharing ----

    @Test
    public void invitationCodeAndShare() {
        login("50");
        InvitationCodeActivity a = start(InvitationCodeActivity.class);
        // The expected code and the count below come from the seed store for head 50.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_invitation_code)).getText().toString().equals("W50TZ"));
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_number)).getText().toString());
        click(a.findViewById(R.id.tv_code_instructions));
        Intent help = nextStarted(a);
        assertEquals(UserHelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("1", help.getStringExtra("type"));
        click(a.findViewById(R.id.btn_share));
        // Sharing opens a dialog, and the test only checks that the dialog contains the WeChat
        // option's layout.
        assertTrue(latestDialog().findViewById(R.id.llayout_wechat) != null);
    }

    // ---- helpers ----

    List<JSONObject> team() {
        // Scans the whole team_members table and keeps the rows whose leader_id is "50", in store
        // order; an empty table gives an empty list.
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = server.store.list("team_members");
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optString("leader_id").equals("50")) {
                out.add(all.optJSONObject(i));
            }
        }
        return out;
    }

    /**
     * The phone of each current team member, in the same order as team().
     */
    List<String> phones() {
        List<String> out = new ArrayList<>();
        for (JSONObject m : team()) {
            out.add(m.optString("phone"));
        }
        return out;
    }

    /** The list of the tab's fragment that is showing. */
    static ListView shown(RecommendedDetailActivity a) {
        // The screen keeps one fragment per tab and hides the others, so the shown list belongs to
        // the first fragment that is not hidden and has a view; with none it returns null.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null) {
                return f.getView().findViewById(R.id.lv_recommend);
            }
        }
        return null;
    }

    /** The rows as "member-name phone status". */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // The null check in the loop condition turns a missing list into an empty result, and
        // items that are not MainEntity are skipped.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof MainEntity) {
                // Name and phone are read from getWork_place and the status from getmIsAccepted,
                // giving strings such as "<name> 13800000051 2".
                out.add(((MainEntity) o).getWork_place() + " " + ((MainEntity) o).getmIsAccepted());
            }
        }
        return out;
    }

    /** The rows' statuses in one string, e.g. "522". */
    static String statuses(ListView list) {
        StringBuilder b = new StringBuilder();
        for (String r : rows(list)) {
            // The status is everything after the last space, so a row ending in " 5" adds "5";
            // statuses are joined in row order.
            b.append(r.substring(r.lastIndexOf(' ') + 1));
        }
        return b.toString();
    }
}
