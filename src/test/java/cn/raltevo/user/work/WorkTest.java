/*
 * Exercises the My work tab and the screens its rows open (registration tracking, changing join
 * dates, appeal, chat, dialing) under Robolectric, against the test server's store. Each test
 * first runs logIn to put a seed user's token and flags into the app's preferences and
 * Constant.TOKEN, then builds WorkActivity. It waits for a row through visibleList and row, clicks
 * the row or one of its bottom buttons, and checks the started Intent through started, or the
 * store's rows through daysOf and last. The only state shared between tests is static:
 * Constant.mImgBackUp, reset before each test; Constant.TOKEN, rewritten by each logIn; and the
 * main looper, drained after each test.
 */
package cn.raltevo.user.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.raltevo.user.R;
import cn.raltevo.user.TestSupport;
import cn.raltevo.user.activity.AppealActivity;
import cn.raltevo.user.activity.ChangeJoinDateActivity;
import cn.raltevo.user.activity.RegistrationTrackingActivity;
import cn.raltevo.user.activity.WorkActivity;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.utils.PreferenceHelper;

/** My work tab: the lists by status and what their rows lead to, on the server's applications. */
@RunWith(RobolectricTestRunner.class)
public class WorkTest extends TestSupport {

    @Before
    public void tabHost() {
        // Each test gets a fresh ImageView built on its own context, so the static field never
        // keeps a view from an earlier test's context.
        Constant.mImgBackUp = new ImageView(context());
    }

    /** Lets the clicks' debounce (ButterKnife re-enables clicks in a posted task) settle before the next test. */
    @org.junit.After
    public void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Logs a seed user in on the server and writes the app's preferences as LoginActivity does. */
    JSONObject logIn(String userId, boolean hasResume) {
        // Looks the user up by id in the store's users table; the ids passed in (801, 802) must
        // exist there.
        JSONObject user = server.store.find("users", "id", userId);
        // The login on the store issues the token that the app's requests then carry.
        String token = server.store.login(user);
        String f = SPConstants.SHARED_PREFERENCE_NAME;
        PreferenceHelper.write(context(), f, "token", token);
        PreferenceHelper.write(context(), f, "phone", user.optString("phone"));
        PreferenceHelper.write(context(), f, "name", user.optString("name"));
        PreferenceHelper.write(context(), f, "status", user.optString("status"));
        PreferenceHelper.write(context(), f, SPConstants.HAS_LOGGED, true);
        // frozen is true for every status except exactly "1": a status of "1" gives false, and any
        // other value, including an empty one, gives true.
        PreferenceHelper.write(context(), f, "frozen", !user.optString("status").equals("1"));
        PreferenceHelper.write(context(), f, SPConstants.HAS_RESUME, hasResume);
        // The token goes both into the preference file and into the static Constant.TOKEN.
        Constant.TOKEN = token;
        return user;
    }

    /** The list rows (ListView children) that show the text, after layout. */
    static View row(ListView list, String text) {
        // Measures and lays the list out at a fixed 1080 by 4000 pixels so that the ListView
        // creates child views. Only rows that fit in that height exist as children, so a row lower
        // down is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Returns the first child that shows the text, or null when none does; callers use null to
        // keep waiting.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Several lv_work lists can be in the window, and only the one whose whole chain of ancestors
     * is visible belongs to the selected tab.
     */
    static ListView visibleList(Activity a) {
        return findVisible(a.getWindow().getDecorView(), R.id.lv_work);
    }

    private static ListView findVisible(View v, int id) {
        // A view that is not VISIBLE cuts off its whole subtree, so lists inside a hidden tab are
        // skipped even though they are VISIBLE themselves.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            // The cast assumes the view with this id is a ListView.
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findVisible(((ViewGroup) v).getChildAt(i), id);
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    // ---- the lists by status ----

    @Test
    public void myJobsByStatus() throws Exception {
        logIn("801", true);
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        // visibleList may still be null until the tab has laid out its list, hence the null check
        // before row.
        waitFor(() -> visibleList(work) != null && row(visibleList(work), "万达广场促销员") != null);
        View row = row(visibleList(work), "万达广场促销员");
        assertTrue(shows(row, "集合时间："));
        assertTrue(shows(row, "08:30:00"));
        // The day count on the row must equal the number of user_job_dates rows for user 801 and
        // job 801; for example, three such rows make the row show "3天".
        assertTrue(shows(row, daysOf("801", "801").size() + "天"));
        assertNotNull(row(visibleList(work), "图书馆图书整理"));

        // Selecting the 待支付 status swaps in another list, so the wait looks for a job that is
        // listed only under that status.
        work.findViewById(R.id.tv_wait_pay).performClick();
        waitFor(() -> visibleList(work) != null && row(visibleList(work), "火锅店餐厅服务员") != null);

        work.findViewById(R.id.tv_complete).performClick();
        waitFor(() -> visibleList(work) != null && row(visibleList(work), "镜湖区传单派发") != null);
        View done = row(visibleList(work), "镜湖区传单派发");
        // A completed row that was marked as absent shows that evaluation together with the 申诉
        // action, which appealAbsence follows.
        assertTrue(shows(done, "旷工"));
        assertTrue(shows(done, "申诉"));
    }

    /** The started activity (from the activity or, for a non-activity context, the application). */
    static Intent started(Activity a) {
        Intent i = nextStarted(a);
        return i != null ? i : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Offline: the tab swaps to the no-network layout; back online, 重新加载 swaps back and reloads the shown list. */
    @Test
    public void noNetworkLayout() {
        logIn("801", true);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                context().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Keeps the real network info so that it can be restored later, because a null active
        // network is what makes the app see itself as offline.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        // Runs the posted work so that the layout swap and the 无网络 toast have happened before they
        // are asserted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, work.findViewById(R.id.ll_not_net).getVisibility());
        assertEquals(View.GONE, work.findViewById(R.id.ll_has_net).getVisibility());
        assertEquals("无网络", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        work.findViewById(R.id.btn_refresh).performClick();
        // While still offline, 重新加载 leaves the no-network layout in place.
        assertEquals(View.VISIBLE, work.findViewById(R.id.ll_not_net).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(online);
        work.findViewById(R.id.btn_refresh).performClick();
        // Once the network is back, the swap happens during the click itself, with no idle needed;
        // only the reload is asynchronous.
        assertEquals(View.GONE, work.findViewById(R.id.ll_not_net).getVisibility());
        assertEquals(View.VISIBLE, work.findViewById(R.id.ll_has_net).getVisibility());
        waitFor(() -> row(visibleList(work), "万达广场促销员") != null);

        // Switching to 待支付 while offline, then reloading once online, must bring back that
        // status's list rather than the first one.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(work.findViewById(R.id.tv_wait_pay));
        shadowOf(cm).setActiveNetworkInfo(online);
        click(work.findViewById(R.id.btn_refresh));
        waitFor(() -> row(visibleList(work), "火锅店餐厅服务员") != null);
    }

    // ---- tracking an application ----

    @Test
    public void trackApplication() {
        logIn("801", true);
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        work.findViewById(R.id.tv_complete).performClick();
        waitFor(() -> visibleList(work) != null && row(visibleList(work), "镜湖区传单派发") != null);
        row(visibleList(work), "镜湖区传单派发").performClick();
        // Clicking a row opens tracking with the application's id ("807"), which is not the job's
        // id.
        Intent intent = started(work);
        assertEquals(RegistrationTrackingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("807", intent.getStringExtra("id"));

        RegistrationTrackingActivity track = Robolectric.buildActivity(RegistrationTrackingActivity.class, intent).setup().get();
        ListView steps = (ListView) track.findViewById(R.id.lv_tracking);
        // Waits until the adapter holds exactly the four tracking steps that the server returns
        // for this application.
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 4);
        View root = track.getWindow().getDecorView();
        assertTrue(shows(root, "已签到"));
        assertTrue(shows(root, "已签退"));
        assertTrue(shows(root, "已支付"));
        // row lays the steps list out too, so the step's text is looked for in a real child view.
        assertTrue(shows(row(steps, "您的工资已发放，请注意查收"), "您的工资已发放，请注意查收"));
    }

    // ---- changing the dates of an application ----

    @Test
    public void changeJoinDates() throws Exception {
        logIn("801", true);
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        waitFor(() -> visibleList(work) != null && row(visibleList(work), "万达广场促销员") != null);
        // tv_bottom_1 on a row in progress opens the date change with from set to "1".
        row(visibleList(work), "万达广场促销员").findViewById(R.id.tv_bottom_1).performClick();
        Intent intent = started(work);
        assertEquals(ChangeJoinDateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("from"));

        ActivityController<ChangeJoinDateActivity> c = Robolectric.buildActivity(ChangeJoinDateActivity.class, intent).setup();
        ChangeJoinDateActivity dates = c.get();
        // The day to add is five days ahead. It can land in the next month, and that case is
        // handled below.
        String added = day(5);
        View root = dates.getWindow().getDecorView();
        // The header reads 已报名 followed by the current number of applied days; for example, two
        // days give "已报名2天".
        String applied = "已报名" + daysOf("801", "801").size() + "天";
        // A cell for the day after tomorrow shows that the calendar has been drawn with the
        // applied days.
        waitFor(() -> shows(root, applied) && cell(root, day(2)) != null);
        // cell matches only enabled, shown cells, so a day that is not on the current page yields
        // null.
        if (cell(root, added) == null) {
            // the added day falls in the next month: turn the page
            dates.findViewById(R.id.img_calendar_right).performClick();
            waitFor(() -> cell(root, added) != null);
        }
        cell(root, added).performClick();
        dates.findViewById(R.id.btn_sure).performClick();
        // btn_sure only asks for confirmation. The change is sent after tv_sure in that dialog is
        // clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm.getWindow().getDecorView(), "确定修改报名日期?"));
        confirm.findViewById(R.id.tv_sure).performClick();
        waitForToast("修改报名日期成功");
        assertTrue(dates.isFinishing());
        // The store must now hold the added day among the applied days of job 801.
        assertTrue(daysOf("801", "801").contains(added));
    }

    /** The enabled calendar cell (ll_main) of a date, after laying the screen out. */
    static View cell(View root, String date) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Takes the dd part of a yyyy-MM-dd string and drops a leading zero, so that 05 becomes 5,
        // because the calendar shows plain numbers.
        String dd = String.valueOf(Integer.parseInt(date.substring(8, 10)));
        return find(root, v -> v.getId() == R.id.ll_main && v.isEnabled() && v.isShown() && shows(v, dd));
    }

    /**
     * A depth-first, pre-order search: a parent is tested before its children, and the first match
     * wins. Unlike findVisible, it does not skip hidden subtrees, so the predicate has to check
     * that itself.
     */
    static View find(View v, java.util.function.Predicate<View> p) {
        if (p.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static String day(int offset) {
        // The offset is counted from now in the device's default time zone. Calendar.add carries
        // into the month and year, so day(-10) is ten days ago even across a month boundary.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DATE, offset);
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The user's applied days of a job on the server. */
    java.util.List<String> daysOf(String userId, String jobId) throws Exception {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Reads under the store's monitor, the same lock that last takes, so the rows are not read
        // while another holder of that lock is changing them.
        synchronized (server.store) {
            org.json.JSONArray rows = server.store.list("user_job_dates");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject r = rows.getJSONObject(i);
                if (r.optString("user_id").equals(userId) && r.optString("job_id").equals(jobId)) {
                    // The dates come back in store order, with duplicates kept; the list is empty
                    // when the user has no applied day for the job.
                    out.add(r.optString("job_date"));
                }
            }
        }
        return out;
    }

    // ---- cancelling an application ----

    @Test
    public void cancelApplication() throws Exception {
        logIn("801", true);
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        waitFor(() -> visibleList(work) != null && row(visibleList(work), "图书馆图书整理") != null);

        // a day four days ahead: a plain confirmation, then the day is cancelled
        row(visibleList(work), "图书馆图书整理").findViewById(R.id.tv_bottom_3).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您确定取消报名"));
        // In this dialog tv_cancel is the button that confirms the cancellation, since the 取消报名成功
        // toast follows it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        waitForToast("取消报名成功");
        // Only the day four days ahead is removed; the day six days ahead is still applied, so one
        // cancellation removes a single day.
        assertTrue(!daysOf("801", "805").contains(day(4)));
        assertTrue(daysOf("801", "805").contains(day(6)));

        // today's job starts soon: the warning with the dial icon calls the merchant and cancels nothing
        ShadowDialog.reset();
        waitFor(() -> row(visibleList(work), "万达广场促销员") != null);
        row(visibleList(work), "万达广场促销员").findViewById(R.id.tv_bottom_3).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog warning = ShadowDialog.getLatestDialog();
        TextView content = (TextView) warning.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().startsWith("这份工作快开始了哦，确定取消请及时联系商家说明情况"));
        // In the warning, tv_cancel starts a dial to the merchant instead of cancelling anything.
        warning.findViewById(R.id.tv_cancel).performClick();
        Intent dial = started(work);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000801", dial.getDataString());
        // Today's date is still applied, which proves nothing was cancelled.
        assertTrue(daysOf("801", "801").contains(day(0)));
    }

    // ---- chatting about a work item ----

    @Test
    public void chatAboutAJob() {
        logIn("801", true);
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        waitFor(() -> visibleList(work) != null && row(visibleList(work), "万达广场促销员") != null);
        View row = row(visibleList(work), "万达广场促销员");
        row.findViewById(R.id.tv_bottom_2).performClick();
        // tv_bottom_2 opens a private conversation URI whose target is the company and whose title
        // is the company's name.
        android.net.Uri chat = started(work).getData();
        assertEquals("/conversation/private", chat.getPath());
        assertEquals("company801", chat.getQueryParameter("targetId"));
        assertEquals("芜湖星光商贸", chat.getQueryParameter("title"));
        // Lets the click debounce re-enable clicks; otherwise the second click on the same row
        // could be dropped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // On a row in progress, tv_bottom_4 opens the job's group chat. On a completed row, the
        // same id opens the appeal, as in appealAbsence.
        row.findViewById(R.id.tv_bottom_4).performClick();
        android.net.Uri group = started(work).getData();
        assertEquals("/conversation/group", group.getPath());
        assertEquals("group801", group.getQueryParameter("targetId"));
    }

    // ---- appealing an evaluation; appealing a frozen account ----

    @Test
    public void appealAbsence() throws Exception {
        logIn("801", true);
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        work.findViewById(R.id.tv_complete).performClick();
        waitFor(() -> visibleList(work) != null && row(visibleList(work), "镜湖区传单派发") != null);
        row(visibleList(work), "镜湖区传单派发").findViewById(R.id.tv_bottom_4).performClick();
        Intent intent = started(work);
        assertEquals(AppealActivity.class.getName(), intent.getComponent().getClassName());
        // The appeal carries the date of the absent day, ten days back, taken from the completed
        // row.
        assertEquals(day(-10), intent.getStringExtra("job_date"));

        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, intent).setup().get();
        ((EditText) appeal.findViewById(R.id.et_apeal)).setText("当天我按时到岗，有签到记录");
        appeal.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的申诉已提交，申诉结果\n以消息推送形式通知"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Closing the confirmation with tv_sure finishes the appeal screen.
        assertTrue(appeal.isFinishing());
        JSONObject complaint = last("complaints");
        // The complaint is stored against job 803, the job of the appealed row.
        assertEquals("803", complaint.optString("job_id"));
        assertEquals("当天我按时到岗，有签到记录", complaint.optString("content"));
    }

    @Test
    public void appealFrozenAccount() throws Exception {
        // User 802 is logged in without a resume, and the appeal is started with no extras, as an
        // appeal for a frozen account.
        logIn("802", false);
        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class).setup().get();
        appeal.findViewById(R.id.btn_submit).performClick();
        // Submitting with an empty reason only shows a toast and sends nothing.
        waitForToast("请输入申诉理由");
        ((EditText) appeal.findViewById(R.id.et_apeal)).setText("账号被误冻结，请核实");
        appeal.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的申诉已提交，申诉结果\n以消息推送形式通知"));
        JSONObject complaint = last("complaints");
        assertEquals("802", complaint.optString("user_id"));
        // With no extras there is no job, so the stored complaint's job_id is empty.
        assertEquals("", complaint.optString("job_id"));
        assertEquals("账号被误冻结，请核实", complaint.optString("content"));
    }

    JSONObject last(String key) throws Exception {
        synchronized (server.store) {
            org.json.JSONArray a = server.store.list(key);
            // Returns the most recently stored element. On an empty array the index is -1, and
            // getJSONObject throws JSONException.
            return a.getJSONObject(a.length() - 1);
        }
    }
}
