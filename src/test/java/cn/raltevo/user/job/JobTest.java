/*
 * Robolectric tests that drive the job detail screen (JobCompanyActivity) and every screen it
 * starts: the company tab, map, calendar, date picker, work tab, chat, favourites, share and
 * leave-message screens. Each test seeds companies, jobs and applications into `server.store` and
 * writes log-in state into shared preferences. It then opens the detail through the same intent a
 * job row sends and polls with `waitFor` for text, toasts or dialogs. It checks the next started
 * intent and the rows the store holds afterwards. EventBus events posted during a test collect in
 * `events`. Applying needs a fixed order: `picker` pauses the detail, the picker's 确定 finishes it,
 * and `confirm` resumes the detail to answer its dialog.
 */
package cn.raltevo.user.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.AppealActivity;
import cn.raltevo.user.activity.CollectionActivity;
import cn.raltevo.user.activity.HomeActivity;
import cn.raltevo.user.activity.ConversationActivity;
import cn.raltevo.user.activity.JobCompanyActivity;
import cn.raltevo.user.activity.JobMsgCalendarActivity;
import cn.raltevo.user.activity.JobMsgChooseDateActivity;
import cn.raltevo.user.activity.LeaveMsgActivity;
import cn.raltevo.user.activity.LoginActivity;
import cn.raltevo.user.activity.ShowMapActivity;
import cn.raltevo.user.activity.WorkActivity;
import cn.raltevo.user.chat.ChatTestSupport;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventType;
import cn.raltevo.user.stub.Store;
import cn.raltevo.user.utils.PreferenceHelper;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;

/** Job detail and applying, from a job row's intent on the server's jobs. */
@RunWith(RobolectricTestRunner.class)
public class JobTest extends ChatTestSupport {

    /**
     * Events posted on the default EventBus while this test is registered, in posting order; tests
     * clear it just before the click whose events they index, because opening screens may post
     * events too.
     */
    private final List<Event> events = new ArrayList<>();

    /**
     * EventBus calls this for every Event posted while the instance is registered; with the
     * default thread mode it runs on the posting thread.
     */
    @Subscribe
    public void onEvent(Event event) {
        events.add(event);
    }

    @Before
    public void listen() {
        // Registered before each test, so events posted while activities are set up are also
        // captured.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // The default EventBus is process-wide, so each test instance must unregister or it would
        // keep collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
        // ButterKnife's click debouncing re-enables clicks through a posted runnable: let it run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- the detail, its company, the map and the calendar ----

    @Test
    public void showsTheJobAndCountsTheView() throws Exception {
        // Job starting tomorrow and lasting three days (offsets 1 to 3), with a gathering time of
        // 08:30.
        JSONObject job = job(false, 1, 3, "08:30:00");
        // view_count is seeded as the string "5"; optInt parses it to 5.
        int views = job.optInt("view_count");
        ActivityController<JobCompanyActivity> c = open(job);
        JobCompanyActivity a = c.get();

        waitFor(() -> shows(a.getWindow().getDecorView(), job.optString("name")));
        // Reads the seeded object itself, so this passes once the count on that object has gone
        // from 5 to 6.
        waitFor(() -> job.optInt("view_count") == views + 1);
        View root = a.getWindow().getDecorView();
        // The screen may render the count read before or after the increment, so either 5人 or 6人
        // is accepted.
        assertTrue(shows(root, views + "人") || shows(root, (views + 1) + "人"));
        assertTrue(shows(root, "认证企业"));
        assertTrue(shows(root, "100元/天"));
        // Start date from job_date_start (day(1)); 共3天 from diff_day, which is 3 - 1 + 1 = 3.
        assertTrue(shows(root, day(1) + "起，共3天"));
        // job_times runs from 08:00:00 to 02:00:00, an end earlier than the start, which the
        // screen is expected to show as 次日 (next day); the two trailing spaces are part of the
        // expected text.
        assertTrue(shows(root, "08:00-次日02:00  "));
    }

    @Test
    public void showsTheCompanyAndItsOtherJobs() throws Exception {
        JSONObject job = job(false, 1, 3, "08:30:00");
        JobCompanyActivity a = loaded(job);

        // The company tab hides the favourite star and lists the company with its jobs.
        click(a.findViewById(R.id.btn_company_msg));
        assertEquals(View.GONE, a.findViewById(R.id.cb_collect).getVisibility());
        ListView jobs = a.findViewById(R.id.lv_company_msg);
        waitFor(() -> shows(jobs, "芜湖测试商贸有限公司"));
        // The job row can sit below the rows laid out first, so the list is scrolled to its end
        // before checking.
        waitFor(() -> showsScrolled(jobs, job.optString("name")));
        assertTrue(shows(jobs, "他的兼职"));
    }

    @Test
    public void aJobThatIsGoneLeadsBackToTheHomeTab() {
        // Job id 9999 has no seeded job, so the detail is expected to fall back to its no-job
        // layout.
        Intent intent = new Intent(context(), JobCompanyActivity.class)
                .putExtra("job_id", "9999").putExtra("company_id", "1").putExtra("flag", "0");
        JobCompanyActivity a = Robolectric.buildActivity(JobCompanyActivity.class, intent).setup().get();
        waitFor(() -> a.findViewById(R.id.ll_no_job).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.ll_has_job).getVisibility());

        // Drops events from setting up the screen, so index 0 is the first event the 去找兼职 click
        // posts.
        events.clear();
        click(a.findViewById(R.id.btn_find));
        Intent next = nextStarted(a);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP is expected so the existing Home instance comes back instead of a new one
        // stacking on top.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The home screen is asked to switch to tab index 0.
        assertEquals(EventType.HOME_INDEX, events.get(0).getEventType());
        assertEquals(0, events.get(0).getExtraData());
    }

    @Test
    public void theWorkPlaceOpensOnTheMap() throws Exception {
        // One-day job (offsets 1 to 1), so the detail has a single date.
        JSONObject job = job(false, 1, 1, "08:30:00");
        JobCompanyActivity a = open(job).get();
        waitFor(() -> shows(a.getWindow().getDecorView(), job.optString("name")));

        click(a.findViewById(R.id.rl_loacation_work_place));
        Intent intent = nextStarted(a);
        assertEquals(ShowMapActivity.class.getName(), intent.getComponent().getClassName());
        ShowMapActivity map = Robolectric.buildActivity(ShowMapActivity.class, intent).setup().get();

        assertTrue(shows(map.getWindow().getDecorView(), "查看位置"));
        // Reads the markers the 2D map holds on screen; exactly one is expected, at the job's
        // place.
        List<Marker> markers = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        // getDouble parses the seeded strings "31.333" and "118.376"; 1e-6 allows for
        // floating-point rounding.
        assertEquals(job.getDouble("job_lat"), markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(job.getDouble("job_lng"), markers.get(0).getPosition().longitude, 1e-6);
        // The title is province, city, district and detail joined in that order, as seeded in
        // `job`.
        assertEquals("安徽省芜湖市镜湖区中山路1号", markers.get(0).getTitle());

        // with the map app on the phone, 高德地图 hands it the place
        PackageInfo amap = new PackageInfo();
        // Registering a PackageInfo with this package name makes the package manager report the
        // map app as installed for the tv_gaode click.
        amap.packageName = "com.autonavi.minimap";
        shadowOf(map.getPackageManager()).installPackage(amap);
        click(map.findViewById(R.id.tv_gaode));
        Intent view = nextStarted(map);
        // The view intent is bound to that package, and its data URI carries the full address as
        // poiname.
        assertEquals("com.autonavi.minimap", view.getPackage());
        assertEquals("安徽省芜湖市镜湖区中山路1号", view.getData().getQueryParameter("poiname"));
    }

    @Test
    public void theCalendarShowsThePlacesLeftEachDay() throws Exception {
        // a day with a row after it and no count on its row's Saturday
        Calendar d = Calendar.getInstance();
        // o counts the days moved forward from today; the loop always moves at least one day.
        int o = 0;
        do {
            // Stops on the first day that is not a Saturday and has at least seven later days in
            // its month. For example, from the 20th of a 30-day month it takes the 21st (21 + 7 =
            // 28 ≤ 30) unless that day is a Saturday, while from the 25th it rolls into the next
            // month, where the 1st gives 8.
            d.add(Calendar.DATE, 1);
            o++;
        } while (d.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                || d.get(Calendar.DAY_OF_MONTH) + 7 > d.getActualMaximum(Calendar.DAY_OF_MONTH));
        // One-day job on that day, with one application already stored for user "2"; with
        // gender_number "3" the calendar is expected to show 缺2 for that day.
        JSONObject job = job(false, o, o, "08:30:00");
        applied(job, "2", day(o));
        JobCompanyActivity a = open(job).get();
        waitFor(() -> shows(a.getWindow().getDecorView(), job.optString("name")));

        click(a.findViewById(R.id.img_calendar));
        Intent intent = nextStarted(a);
        assertEquals(JobMsgCalendarActivity.class.getName(), intent.getComponent().getClassName());
        JobMsgCalendarActivity cal = Robolectric.buildActivity(JobMsgCalendarActivity.class, intent).setup().get();
        waitFor(() -> shows(cal.getWindow().getDecorView(), "缺2"));
        // A zero-height pager means the calendar was never laid out, and the geometry checks below
        // would pass vacuously.
        assertTrue(cal.findViewById(R.id.vp_calendar).getHeight() > 0);
        // each count lies within the grid's rows and is not covered by the next row
        GridView grid = cal.findViewById(R.id.gv_calendar);
        // Any month needs at least 28 cells, so more than 27 children means at least four weeks
        // have been laid out.
        waitFor(() -> grid.getChildCount() > 27);
        int counts = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View count = grid.getChildAt(i).findViewById(R.id.llayout_count);
            if (count.getVisibility() == View.VISIBLE) {
                // Converts the count's bottom from cell coordinates to grid coordinates by adding
                // the cell's top.
                int bottom = grid.getChildAt(i).getTop() + count.getBottom();
                assertTrue(bottom <= grid.getHeight());
                // In a seven-column grid, i + 7 is the cell directly below; cells in the last row
                // have none and skip this check.
                assertTrue(i + 7 >= grid.getChildCount() || bottom <= grid.getChildAt(i + 7).getTop());
                counts++;
            }
        }
        // Only the one day with an application shows a count.
        assertEquals(1, counts);
    }

    // ---- applying ----

    @Test
    public void appliesForAChosenDayAndObeysArrangement() throws Exception {
        JSONObject job = job(false, 1, 3, "08:30:00");
        // User "1" logged in with a resume, so none of the log-in or resume refusals apply.
        JSONObject user = login("1", true);
        connect(user);
        ActivityController<JobCompanyActivity> c = open(job);
        JobCompanyActivity a = c.get();
        waitFor(() -> shows(a.getWindow().getDecorView(), job.optString("name")));

        JobMsgChooseDateActivity picker = picker(c);
        // Day offset 1 must be on the picker's first month page, or clickDay throws.
        clickDay(picker, day(1));
        ((CheckBox) picker.findViewById(R.id.cb_join_obey)).setChecked(true);
        click(picker.findViewById(R.id.tv_sure));
        // A day was chosen, so 确定 closes the picker; compare the empty-picker case, which stays
        // open.
        assertTrue(picker.isFinishing());

        // Resumes the detail, which shows the confirm dialog, and taps its 确定.
        confirm(c);
        waitFor(() -> dialogShows("报名成功!去看看其他兼职吧~"));
        List<JSONObject> rows = rows(job, user);
        // One chosen day gives exactly one application row for this job and user, stored with
        // status "2".
        assertEquals(1, rows.size());
        assertEquals(day(1), rows.get(0).optString("job_date"));
        assertEquals("2", rows.get(0).optString("status"));
        assertEquals("1", rows.get(0).optString("is_obey"));

        // the work tab lists it under 待上工; its 进入群聊 opens the job's group, where the applicant talks
        Constant.mImgBackUp = new ImageView(context());
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        // The work screen's tab host holds several lists with id lv_work, so only the visible one
        // is searched, row by row, for the job's name.
        waitFor(() -> visibleList(work.getWindow().getDecorView(), R.id.lv_work) != null
                && listShows(visibleList(work.getWindow().getDecorView(), R.id.lv_work), job.optString("name")));
        ListView list = visibleList(work.getWindow().getDecorView(), R.id.lv_work);
        // Builds the job's row from the adapter and taps its tv_bottom_4 (进入群聊).
        click(list.getAdapter().getView(indexOf(list, job.optString("name")), null, list).findViewById(R.id.tv_bottom_4));
        ConversationActivity chat = openChat(nextStarted(work));
        // The group title is the job name followed by the member count, 1 for the single
        // applicant.
        waitFor(() -> shows(chat.getWindow().getDecorView(), job.optString("name") + "  (1人)") && chatView(chat) != null);
        send(chat, "大家好，我明天到");
        waitFor(() -> indexOf(messages(chat), "大家好，我明天到") >= 0);
    }

    @Test
    public void aContinuousJobTakesEveryOpenDay() throws Exception {
        JSONObject job = job(true, 1, 3, "08:30:00");
        JSONObject user = login("1", true);
        ActivityController<JobCompanyActivity> c = open(job);
        JobCompanyActivity a = c.get();
        waitFor(() -> shows(a.getWindow().getDecorView(), job.optString("name")));
        // is_continuous "1" is expected to show as 是 on the detail.
        assertTrue(shows(a.getWindow().getDecorView(), "是"));

        JobMsgChooseDateActivity picker = picker(c);
        // The 服从安排 box is hidden for continuous jobs, so the picker is driven with select-all
        // instead of clickDay.
        assertEquals(View.GONE, picker.findViewById(R.id.cb_join_obey).getVisibility());
        click(picker.findViewById(R.id.cb_select_all));
        click(picker.findViewById(R.id.tv_sure));

        confirm(c);
        waitFor(() -> dialogShows("报名成功!去看看其他兼职吧~"));
        // Offsets 1 to 3 make three open days, so select-all stores three rows.
        assertEquals(3, rows(job, user).size());
    }

    @Test
    public void applyingIsRefusedAsTheRulesSay() throws Exception {
        // not logged in
        JSONObject job = job(false, 1, 3, "08:30:00");
        // Clears the token and HAS_LOGGED; other preferences keep whatever an earlier login wrote.
        logout();
        JobCompanyActivity a = loaded(job);
        click(a.findViewById(R.id.tv_sign));
        waitForToast("请先登陆");
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        // no resume
        login("1", false);
        a = loaded(job);
        click(a.findViewById(R.id.tv_sign));
        waitForToast("您还没有简历，请在个人中心完善简历之后再报名");

        // no day chosen in the picker
        JSONObject user = login("1", true);
        ActivityController<JobCompanyActivity> c = open(job);
        waitFor(() -> shows(c.get().getWindow().getDecorView(), job.optString("name")));
        JobMsgChooseDateActivity empty = picker(c);
        click(empty.findViewById(R.id.tv_sure));
        waitForToast("您还未选择工作日期");
        // With no day chosen, 确定 only shows a toast and the picker stays open.
        assertFalse(empty.isFinishing());

        // already applied
        applied(job, user.optString("id"), day(1));
        a = loaded(job);
        assertTrue(shows(a.getWindow().getDecorView(), "已报名"));
        click(a.findViewById(R.id.tv_sign));
        waitForToast("您已成功报名，如果想再次报名，请到待工作中，修改报名日期");

        // a one-day job today whose gathering time has passed
        a = loaded(job(false, 0, 0, "00:00:00"));
        click(a.findViewById(R.id.tv_sign));
        waitForToast("您已错过今日的集合时间，不能报名");

        // a job that is over
        a = loaded(job(false, -3, -1, "08:30:00"));
        click(a.findViewById(R.id.tv_sign));
        waitForToast("该兼职已过期");

        // a frozen account: the server refuses with errorCode 2, the app offers the appeal
        JSONObject frozen = login("1", true);
        // Marks the user object returned by login as frozen. The preferences login wrote still
        // hold the earlier status, so the refusal has to come from the server.
        frozen.put("status", "0");
        try {
            JSONObject open = job(false, 1, 2, "08:30:00");
            ActivityController<JobCompanyActivity> f = open(open);
            waitFor(() -> shows(f.get().getWindow().getDecorView(), open.optString("name")));
            JobMsgChooseDateActivity picker = picker(f);
            clickDay(picker, day(1));
            click(picker.findViewById(R.id.tv_sure));
            confirm(f);
            waitFor(() -> dialogShows("提醒\n您的账号已被冻结，是否申诉？"));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
            assertEquals(AppealActivity.class.getName(), nextStarted(f.get()).getComponent().getClassName());
            // The refusal leaves no application row in the store.
            assertTrue(rows(open, frozen).isEmpty());
        } finally {
            // Runs even when an assertion fails, so the seeded user is not left with status "0".
            frozen.put("status", "1");
        }
    }

    // ---- favourites ----

    @Test
    public void favouritesAJobAndListsIt() throws Exception {
        JSONObject job = job(false, 1, 2, "08:30:00");
        JSONObject user = login("1", true);
        JobCompanyActivity a = loaded(job);
        CheckBox star = a.findViewById(R.id.cb_collect);
        // A freshly seeded job has no favourite for this user, so the star starts unchecked.
        assertFalse(star.isChecked());

        click(star);
        waitForToast("收藏成功");
        assertTrue(star.isChecked());

        CollectionActivity list = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_collection);
        String name = job.optString("name");
        // the row cuts names longer than six characters
        waitFor(() -> shows(rows, name.length() > 6 ? name.substring(0, 6) + ".." : name));
        assertTrue(shows(list.getWindow().getDecorView(), "我的收藏"));

        click(star);
        waitForToast("取消收藏成功");
        // After unfavouring, no favourites entry may pair this user with this job; other users'
        // entries are ignored.
        for (int i = 0; i < server.store.list("favorites").length(); i++) {
            assertFalse(server.store.list("favorites").getJSONObject(i).optString("user_id").equals(user.optString("id"))
                    && server.store.list("favorites").getJSONObject(i).optString("job_id").equals(job.optString("id")));
        }
    }

    @Test
    public void noFavouritesLeadsToTheHomeTab() throws Exception {
        JSONObject user = login("1", true);
        // Removes only this user's favourites. The loop goes backwards so removing an entry does
        // not shift the indexes still to be visited.
        JSONArray favs = server.store.list("favorites");
        for (int i = favs.length() - 1; i >= 0; i--) {
            if (favs.getJSONObject(i).optString("user_id").equals(user.optString("id"))) {
                favs.remove(i);
            }
        }
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.llayout_no_collection).getVisibility() == View.VISIBLE);

        events.clear();
        click(a.findViewById(R.id.btn_find));
        assertEquals(HomeActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals(EventType.HOME_INDEX, events.get(0).getEventType());
        assertEquals(0, events.get(0).getExtraData());
        // The empty-list button posts a second event after HOME_INDEX, allowing the main screen to
        // scroll.
        assertEquals(EventType.MAIN_CAN_SCROLL, events.get(1).getEventType());
        assertEquals(true, events.get(1).getExtraData());
    }

    @Test
    public void favouritesMessagesAndChatNeedALiveAccount() throws Exception {
        JSONObject job = job(false, 1, 2, "08:30:00");
        // Logged out before loading, so every action below meets the log-in checks.
        logout();
        JobCompanyActivity a = loaded(job);

        // the server refuses a favourite without a log-in: the star goes back, log in opens
        CheckBox star = a.findViewById(R.id.cb_collect);
        click(star);
        waitForToast("登录已过期，请重新登录");
        // The server refused, so the star is unchecked again.
        assertFalse(star.isChecked());
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        click(a.findViewById(R.id.tv_leave_msg));
        waitForToast("请先登录");
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a.findViewById(R.id.tv_chat));
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        // a frozen account is offered the appeal instead of the message screen
        JSONObject user = login("1", true);
        // Sets the frozen flag only in preferences; the dialog is asserted without waiting, which
        // shows that the message button checks the flag on the client.
        PreferenceHelper.write(context(), SPConstants.SHARED_PREFERENCE_NAME, "frozen", true);
        click(a.findViewById(R.id.tv_leave_msg));
        assertTrue(dialogShows("提醒\n您的账号已被冻结，是否申诉？"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals(AppealActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // Restores the frozen flag to what login derived from the user's status.
        PreferenceHelper.write(context(), SPConstants.SHARED_PREFERENCE_NAME, "frozen", user.optString("status").equals("0"));
    }

    // ---- chat with the employer ----

    @Test
    public void chatOpensTheEmployersConversation() throws Exception {
        JSONObject job = job(false, 1, 2, "08:30:00");
        connect(login("1", true));
        JobCompanyActivity a = loaded(job);
        click(a.findViewById(R.id.tv_chat));
        Intent chat = nextStarted(a);
        // The chat intent is checked through resolveActivity, because the class name is not read
        // from the intent's component; the target travels in the data URI instead.
        assertEquals(ConversationActivity.class.getName(),
                context().getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        // The target id is "company" followed by company_id, the same form as the tag seeded on
        // the company.
        assertEquals("company" + job.optString("company_id"), chat.getData().getQueryParameter("targetId"));
        // The RELOAD event is the last one posted by the time the chat starts.
        assertEquals(EventType.RELOAD, events.get(events.size() - 1).getEventType());

        // what is sent there reaches the employer
        ConversationActivity c = openChat(chat);
        waitFor(() -> chatView(c) != null);
        send(c, "请问还招人吗？");
        waitFor(() -> indexOf(messages(c), "请问还招人吗？") >= 0);
        // The message the store keeps is addressed to the same target id the intent carried.
        assertEquals(chat.getData().getQueryParameter("targetId"),
                server.store.find("chat_messages", "content", "请问还招人吗？").optString("target"));
    }

    // ---- share ----

    @Test
    public void sharesTheJobToQqAndWeChat() throws Exception {
        JSONObject job = job(false, 1, 2, "08:30:00");
        JobCompanyActivity a = loaded(job);

        click(a.findViewById(R.id.img_share));
        Dialog share = ShadowDialog.getLatestDialog();
        click(share.findViewById(R.id.llayout_qq));
        waitForToast("分享成功");
        // A successful QQ share also dismisses the share dialog.
        assertFalse(share.isShowing());

        click(a.findViewById(R.id.img_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.llayout_wechat));
        // The WeChat branch starts an activity named by its full class name.
        assertEquals("cn.raltevo.user.wxapi.WXEntryActivity", nextStarted(a).getComponent().getClassName());
    }

    // ---- leave a message ----

    @Test
    public void leavesAMessageThatShowsUnderTheJob() throws Exception {
        JSONObject job = job(false, 1, 2, "08:30:00");
        login("1", true);
        ActivityController<JobCompanyActivity> c = open(job);
        JobCompanyActivity a = c.get();
        waitFor(() -> shows(a.getWindow().getDecorView(), job.optString("name")));

        click(a.findViewById(R.id.tv_leave_msg));
        Intent intent = nextStarted(a);
        assertEquals(LeaveMsgActivity.class.getName(), intent.getComponent().getClassName());
        // Pauses the detail as it would be under the message screen, so `resume` later can reload
        // its message list.
        c.pause();
        LeaveMsgActivity leave = Robolectric.buildActivity(LeaveMsgActivity.class, intent).setup().get();
        // Send stays disabled until the message field has text.
        assertFalse(leave.findViewById(R.id.btn_send).isEnabled());
        ((EditText) leave.findViewById(R.id.et_leave_msg)).setText("几点集合？");
        click(leave.findViewById(R.id.btn_send));
        waitForToast("留言成功");
        assertTrue(leave.isFinishing());

        // Resuming the detail is expected to reload its messages, now including the new one near
        // the end of the list.
        c.resume();
        ListView list = a.findViewById(R.id.lv_leave_work);
        waitFor(() -> showsScrolled(list, "几点集合？"));
        assertTrue(shows(list, "张三"));
    }

    // ---- helpers ----

    /** A part-time job of its own certified company on the server, from today + from to today + to. */
    private JSONObject job(boolean continuous, int from, int to, String gatherTime) throws Exception {
        // Every call adds a new company, so each job has its own company and other jobs from
        // earlier calls never appear on its company tab.
        String companyId = server.store.nextId("companies");
        JSONObject company = new JSONObject().put("id", companyId).put("tag", "company" + companyId)
                .put("name", "芜湖测试商贸有限公司").put("logo", "logo_test.jpg").put("company_type", "2")
                .put("introduction", "一家做超市促销的公司。");
        server.store.list("companies").put(company);
        // The job links to that company by id and copies its name and type. salary "100" with
        // salary_unit "3" is what the detail shows as 100元/天.
        JSONObject job = new JSONObject()
                .put("id", server.store.nextId("jobs")).put("company_id", company.optString("id")).put("is_practice", "0")
                .put("name", "测试兼职" + server.store.nextId("jobs")).put("position_name", "促销")
                .put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()))
                .put("view_count", "5").put("gender_number", "3").put("male_number", "0").put("female_number", "0")
                .put("salary", "100").put("salary_unit", "3").put("is_agent", "0").put("settling_method", "日结")
                .put("company_name", company.optString("name")).put("company_type", company.optString("company_type"))
                .put("diff_day", String.valueOf(to - from + 1)).put("is_continuous", continuous ? "1" : "0")
                .put("job_date_start", day(from)).put("job_date_end", day(to))
                .put("job_province_name", "安徽省").put("job_city_name", "芜湖市").put("job_district_name", "镜湖区")
                .put("job_address_detail", "中山路1号").put("job_lng", "118.376").put("job_lat", "31.333")
                .put("gather_time", gatherTime).put("gather_address_detail", "中山路1号")
                .put("gather_lng", "118.376").put("gather_lat", "31.333")
                .put("description", "店内促销").put("contact_name", "王经理").put("contact_phone", "13900000000")
                .put("is_phone_consultative", "1")
                .put("job_times", new JSONArray().put(new JSONObject()
                        .put("job_time_start", "08:00:00").put("job_time_end", "02:00:00")));
        // The same object is appended to the store's jobs, so tests read it back, and see changes
        // made to it there.
        server.store.list("jobs").put(job);
        return job;
    }

    private static String day(int offset) {
        // Calendar.add rolls over month and year ends, and negative offsets go back; the date uses
        // the default time zone, formatted as yyyy-MM-dd.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Logs a seed user in as LoginActivity does; hasResume as ResumeActivity writes it. */
    private JSONObject login(String userId, boolean hasResume) {
        // Returns the store's own user object, so a change to it, such as status, is seen wherever
        // the store reads that user.
        JSONObject user = server.store.find("users", "id", userId);
        // The token the store issues is written as the app's token, so later requests count as
        // logged in.
        String token = server.store.login(user);
        write("token", token);
        write("name", user.optString("name"));
        write("phone", user.optString("phone"));
        write("status", user.optString("status"));
        PreferenceHelper.write(context(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, true);
        // "leader" is true whenever the user has a non-empty level; "frozen" is true only when
        // status is exactly "0".
        PreferenceHelper.write(context(), SPConstants.SHARED_PREFERENCE_NAME, "leader", !user.optString("level").isEmpty());
        PreferenceHelper.write(context(), SPConstants.SHARED_PREFERENCE_NAME, "frozen", user.optString("status").equals("0"));
        PreferenceHelper.write(context(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_RESUME, hasResume);
        return user;
    }

    private void logout() {
        // Only the token and HAS_LOGGED are reset; name, status, frozen and HAS_RESUME keep their
        // last values.
        write("token", "");
        PreferenceHelper.write(context(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
    }

    private void write(String key, String value) {
        PreferenceHelper.write(context(), SPConstants.SHARED_PREFERENCE_NAME, key, value);
    }

    /** Scrolls a list to its end, so its last rows are laid out. */
    private static boolean showsScrolled(ListView list, String text) {
        // Selecting the last position makes the list lay out its final rows before the text check;
        // on an empty list the position is -1.
        list.setSelection(list.getCount() - 1);
        return shows(list, text);
    }

    /** Scrolls through a list row by row until one of its rows shows the text. */
    private static boolean listShows(ListView list, String text) {
        // Moves one position at a time and runs the main looper so each selection is laid out
        // before checking; returns false once every position has been tried.
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (shows(list, text)) {
                return true;
            }
        }
        return false;
    }

    /** The visible list of that id under the view (a tab host holds several). */
    private static ListView visibleList(View v, int id) {
        // A non-visible view excludes its whole subtree, so a list inside a hidden tab is never
        // returned.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Depth-first, returning the first visible match; the cast assumes the id belongs to a
        // ListView.
        if (v.getId() == id) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = visibleList(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the job as a job row does. */
    private ActivityController<JobCompanyActivity> open(JSONObject job) {
        // Carries the job id, company id and flag "0" as extras.
        Intent intent = new Intent(context(), JobCompanyActivity.class)
                .putExtra("job_id", job.optString("id"))
                .putExtra("company_id", job.optString("company_id"))
                .putExtra("flag", "0");
        // setup() takes the detail through create, start and resume before the controller is
        // returned.
        return Robolectric.buildActivity(JobCompanyActivity.class, intent).setup();
    }

    private JobCompanyActivity loaded(JSONObject job) {
        JobCompanyActivity a = open(job).get();
        // The job's name on screen marks the detail as loaded.
        waitFor(() -> shows(a.getWindow().getDecorView(), job.optString("name")));
        return a;
    }

    /** 报名 on the detail opens the date picker (the detail pauses under it). */
    private JobMsgChooseDateActivity picker(ActivityController<JobCompanyActivity> c) {
        click(c.get().findViewById(R.id.tv_sign));
        Intent intent = nextStarted(c.get());
        assertEquals(JobMsgChooseDateActivity.class.getName(), intent.getComponent().getClassName());
        // Starting an activity does not pause the detail in Robolectric, so it is paused here;
        // `confirm` resumes it.
        c.pause();
        return Robolectric.buildActivity(JobMsgChooseDateActivity.class, intent).setup().get();
    }

    /** Taps a day of the picker's first month page. */
    private void clickDay(Activity picker, String date) {
        // Characters 8 to 10 of yyyy-MM-dd are the day of the month; parseInt turns "07" into 7,
        // matching the cell text.
        int day = Integer.parseInt(date.substring(8, 10));
        GridView grid = picker.findViewById(R.id.gv_calendar);
        // Waits for at least four weeks of cells and checks that the pager has height, so the tap
        // lands on laid-out cells.
        waitFor(() -> grid.getChildCount() > 27);
        assertTrue(picker.findViewById(R.id.vp_calendar).getHeight() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView tv = grid.getChildAt(i).findViewById(R.id.tv_date);
            // Only visible day texts match; the first page searched is the only one, so a date in
            // a later month ends in the AssertionError below.
            if (tv.getVisibility() == View.VISIBLE && tv.getText().toString().equals(String.valueOf(day))) {
                click(grid.getChildAt(i).findViewById(R.id.ll_main));
                return;
            }
        }
        throw new AssertionError("no day " + date);
    }

    /** Back on the detail after the picker: the confirm dialog, then 确定. */
    private void confirm(ActivityController<JobCompanyActivity> c) {
        // Resuming the detail makes it show its confirm dialog, which is awaited before tapping.
        c.resume();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d.findViewById(R.id.tv_sure));
        click(d.findViewById(R.id.tv_sure));
    }

    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // False when no dialog has been shown yet or the latest one is closed.
        return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text);
    }

    /** An application the server already holds (as the apply endpoint stores it). */
    private void applied(JSONObject job, String userId, String date) throws Exception {
        Store st = server.store;
        // Seeded like a stored application: status "2", is_obey "0", no team and created at 08:00
        // on the applied day.
        st.list("user_job_dates").put(new JSONObject().put("id", st.nextId("user_job_dates"))
                .put("user_id", userId).put("job_id", job.optString("id")).put("job_date", date)
                .put("status", "2").put("is_obey", "0").put("user_job_team_id", "")
                .put("created_at", date + " 08:00:00"));
    }

    private List<JSONObject> rows(JSONObject job, JSONObject user) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = server.store.list("user_job_dates");
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            // Matches by string equality on job_id and user_id and keeps store order; an empty
            // list means no application.
            if (r.optString("job_id").equals(job.optString("id")) && r.optString("user_id").equals(user.optString("id"))) {
                out.add(r);
            }
        }
        return out;
    }
}
