/*
 * Robolectric tests for the internship screens, covering the list, keyword and popup filters, the
 * major and screen filters, the user's intention, applying and the application record, all checked
 * against the in-process server's store. Because other areas seed internships too, mine() narrows
 * a list to the six seed titles in MINE before comparing, so foreign rows do not upset the
 * expectations. Filter screens are opened from the home list, adjusted by tapping grid cells by
 * position and committed, and the home list is then polled until it shows the expected subset.
 * pick, cell, grid, chooseDate and pageGrid reach into popups, expandable groups and the calendar
 * pager by finding or building the cells their adapters produce.
 */
package cn.raltevo.user.heads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.AllInterShipActivity;
import cn.raltevo.user.activity.InterShipScreenActivity;
import cn.raltevo.user.activity.InternshipEditResumeActivity;
import cn.raltevo.user.activity.InternshipApplyRecordActivity;
import cn.raltevo.user.activity.InternshipJobTypeActivity;
import cn.raltevo.user.activity.InternshipMainActivity;
import cn.raltevo.user.activity.InternshipSendJobChooseDateActivity;
import cn.raltevo.user.activity.InternshipTypeUserActivity;
import cn.raltevo.user.activity.JobCompanyActivity;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.fragment.ApplicationRecordFragment;
import cn.raltevo.user.view.MyGridView;

/** Internships from the internship home, on the server's internships. */
@RunWith(RobolectricTestRunner.class)
public class InternshipTest extends HeadsSupport {

    // ---- the list, keyword search, the days popup and the 申请记录 count ----

    @Test
    public void browsesSearchesAndCountsApplications() {
        login("60");
        InternshipMainActivity a = start(InternshipMainActivity.class);
        ListView list = a.findViewById(R.id.lv_internship_main);
        // Six is the size of MINE, so the list counts as loaded once every seed internship is
        // shown.
        waitFor(() -> mine(list).size() == 6);
        assertEquals("新媒体编辑实习", mine(list).get(5)); // newest first
        // The expected record count is taken from the store's practice_applies rows for user 60,
        // so it follows the seed data.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_apply)).getText().toString()
                .equals("申请记录（" + applications("60") + "）"));

        ((EditText) a.findViewById(R.id.et_search)).setText("Java");
        // Only the title containing the keyword stays.
        click(a.findViewById(R.id.tv_search));
        waitFor(() -> mine(list).equals(Arrays.asList("Java开发实习生")));

        ((EditText) a.findViewById(R.id.et_search)).setText("");
        // The keyword is cleared first so the days filter is applied on its own.
        click(a.findViewById(R.id.rl_comprehensive));
        pick(a, "3天之内");
        waitFor(() -> mine(list).equals(Arrays.asList("Java开发实习生", "校对实习", "市场推广实习")));

        // a row opens the internship's detail (flag 1)
        click(row(list, 0));
        // flag "1" is the same extra the apply test passes when it starts the detail screen
        // directly.
        assertEquals("1", nextStarted(a).getStringExtra("flag"));

        // After logout the record button must refuse with a login toast instead of opening the
        // record screen.
        logout();
        click(a.findViewById(R.id.tv_apply));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    // ---- majors; 确定 posts SELECT and the list reloads ----

    @Test
    public void majorsFilterTheList() {
        // This test starts without calling login.
        InternshipMainActivity a = start(InternshipMainActivity.class);
        ListView list = a.findViewById(R.id.lv_internship_main);
        waitFor(() -> mine(list).size() == 6);
        click(a.findViewById(R.id.rl_type));
        InternshipJobTypeActivity types = follow(a, InternshipJobTypeActivity.class);
        ExpandableListView groups = types.findViewById(R.id.lv_type);
        // The three major groups must have loaded before one of them can be expanded.
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 3);
        groups.expandGroup(1); // 管理学
        tapCell(grid(groups), 1); // 人力资源管理
        // Committing finishes the major screen, and the home list then reloads with only the
        // internships for the chosen major.
        click(types.findViewById(R.id.tv_commit));
        assertTrue(types.isFinishing());
        // jobs rather than mine is compared here, so no other area's internship may match the
        // major either.
        waitFor(() -> jobs(list).equals(Arrays.asList("市场推广实习", "人事助理实习")));
    }

    // ---- the filter screen with its start-date picker ----

    @Test
    public void screenFiltersTheList() {
        InternshipMainActivity a = start(InternshipMainActivity.class);
        ListView list = a.findViewById(R.id.lv_internship_main);
        waitFor(() -> mine(list).size() == 6);
        click(a.findViewById(R.id.rl_screen));
        InterShipScreenActivity screen = follow(a, InterShipScreenActivity.class);
        // Cells are chosen by position in each grid.
        tapCell(screen.findViewById(R.id.grid_work_type), 1); // 4天
        tapCell(screen.findViewById(R.id.grid_settlement_type), 2); // 月结
        // Settlement is picked before the pay range because the pay heading, and the grid under
        // it, follow the settlement chosen.
        assertEquals("月薪", ((TextView) screen.findViewById(R.id.tv_salary)).getText().toString());
        tapCell(screen.findViewById(R.id.grid_per_diem_type), 4); // 2500-3000元
        click(screen.findViewById(R.id.tv_commit));
        waitFor(() -> mine(list).equals(Arrays.asList("市场推广实习")));

        // start date: the picker's next month, day 8 -> only internships starting from then
        click(a.findViewById(R.id.rl_screen));
        screen = follow(a, InterShipScreenActivity.class);
        tapCell(screen.findViewById(R.id.grid_work_type), 5); // 不限
        click(screen.findViewById(R.id.tv_start_time));
        // chooseDate moves one month forward, taps day 8 and returns the date as year-month-day
        // without zero padding, which the start field must show.
        String date = chooseDate(screen, 1, 8);
        assertEquals(date, ((TextView) screen.findViewById(R.id.tv_start_time)).getText().toString());
        click(screen.findViewById(R.id.tv_commit));
        // 日结 ones: 电子装配实习 starts in 60 days, Java开发实习生 in 5 (before any day of next month)
        waitFor(() -> mine(list).equals(Arrays.asList("电子装配实习")));
    }

    /**
     * Checks that a daily pay range left selected is dropped when settlement changes, that reset
     * restores the daily grid, and that select-all followed by a tap on every cell toggles the
     * requirements back off.
     */
    @Test
    public void screenSelectAllResetAndHiddenPay() {
        InternshipMainActivity a = start(InternshipMainActivity.class);
        ListView list = a.findViewById(R.id.lv_internship_main);
        waitFor(() -> mine(list).size() == 6);

        // a daily range, then 周结 or 月结: the range no longer shown is not sent
        InterShipScreenActivity screen = screen(a, 2, 1);
        // screen(a, 2, 1) picks daily range position 2 and then settlement position 1, and one
        // seed internship remains.
        click(screen.findViewById(R.id.tv_commit));
        waitFor(() -> mine(list).equals(Arrays.asList("新媒体编辑实习")));
        screen = screen(a, 4, 2);
        click(screen.findViewById(R.id.tv_commit));
        // Compared as sets because the order of these two rows is not under test.
        waitFor(() -> new java.util.HashSet<>(mine(list)).equals(new java.util.HashSet<>(Arrays.asList("市场推广实习", "人事助理实习"))));

        // 重置 after 月结 and 周结 shows 日结's daily grid again
        InterShipScreenActivity reset = screen(a, 0, 2);
        // screen(a, 0, 2) left monthly selected; this tap moves to weekly, so the reset has two
        // changes to undo.
        tapCell(reset.findViewById(R.id.grid_settlement_type), 1);
        click(reset.findViewById(R.id.tv_reset));
        assertEquals("日薪", ((TextView) reset.findViewById(R.id.tv_salary)).getText().toString());
        assertEquals(View.VISIBLE, reset.findViewById(R.id.grid_per_diem_type).getVisibility());
        waitFor(() -> shows(reset.findViewById(R.id.grid_per_diem_type), "50元以下"));
        // The rest of the test continues on the reset screen, which is still open.
        screen = reset;

        // 面试, then 全选 selects every requirement once, and a tap on each clears them again
        tapCell(screen.findViewById(R.id.grid_work_type), 5);
        GridView other = screen.findViewById(R.id.grid_other_type);
        // The seven requirement cells are built asynchronously, so the test waits for all of them.
        waitFor(() -> other.getChildCount() == 7);
        // The first requirement is selected by hand, so select-all has to leave it selected
        // instead of toggling it off.
        click(other.getChildAt(0).findViewById(R.id.tv_type));
        click(screen.findViewById(R.id.tv_address_select_all));
        // A tap on each of the seven then deselects them all, so the commit carries no requirement
        // filter.
        for (int i = 0; i < 7; i++) {
            click(other.getChildAt(i).findViewById(R.id.tv_type));
        }
        click(screen.findViewById(R.id.tv_commit));
        // Only the any-days choice and the reset's settlement remain as filters, which leaves two
        // internships.
        waitFor(() -> new java.util.HashSet<>(mine(list)).equals(new java.util.HashSet<>(Arrays.asList("Java开发实习生", "电子装配实习"))));
    }

    /** The filter screen with any weekly days, the daily pay range at the position, then the settlement. */
    static InterShipScreenActivity screen(InternshipMainActivity a, int pay, int settlement) {
        // Each call opens a fresh screen; position 5 of the work-type grid is the any-days choice,
        // and the settlement is tapped last, after the pay range.
        click(a.findViewById(R.id.rl_screen));
        InterShipScreenActivity screen = follow(a, InterShipScreenActivity.class);
        tapCell(screen.findViewById(R.id.grid_work_type), 5);
        tapCell(screen.findViewById(R.id.grid_per_diem_type), pay);
        tapCell(screen.findViewById(R.id.grid_settlement_type), settlement);
        return screen;
    }

    // ---- the intention: saved majors and dates load; 提交 stores them ----

    @Test
    public void intentionLoadsAndIsSubmitted() throws Exception {
        login("60");
        InternshipMainActivity main = start(InternshipMainActivity.class);
        click(main.findViewById(R.id.ll_job_intention));
        InternshipTypeUserActivity a = follow(main, InternshipTypeUserActivity.class);
        TextView start = a.findViewById(R.id.tv_date_start);
        // The saved start date arrives from the store, in the same unpadded form that chooseDate
        // produces.
        waitFor(() -> start.getText().toString().equals("2027-1-5"));
        ExpandableListView groups = a.findViewById(R.id.lv_type);
        // The groups holding saved majors open expanded, and the others stay closed.
        assertTrue(groups.isGroupExpanded(0) && groups.isGroupExpanded(2) && !groups.isGroupExpanded(1));
        groups.expandGroup(1);
        // grid(groups, 1) waits until group 1's child row is on screen and then returns its grid.
        tapCell(grid(groups, 1), 0); // 市场营销
        click(a.findViewById(R.id.tv_commit));
        waitForToast("提交成功");
        JSONObject in = server.store.find("major_intentions", "user_id", "60");
        // The stored list keeps the saved ids first and ends with the id of the major chosen here.
        assertEquals("[11, 31, 21]", in.optString("major_ids"));
        // The end date was not touched, so the saved value is stored again unchanged.
        assertEquals("2027-6-30", in.optString("job_date_end"));
    }

    // ---- the filter rules: region, requirements; the intention's start/end date check ----

    @Test
    public void regionAndRequirementFiltersAndTheDateCheck() throws Exception {
        Constant.mCity = "芜湖市"; // as the home tab's location left it
        InternshipMainActivity a = start(InternshipMainActivity.class);
        ListView list = a.findViewById(R.id.lv_internship_main);
        waitFor(() -> mine(list).size() == 6);
        click(a.findViewById(R.id.rl_region));
        pick(a, "弋江区");
        // Also requiring jobs to have size 2 shows that no internship from another area falls in
        // this district.
        waitFor(() -> mine(list).equals(Arrays.asList("校对实习", "市场推广实习")) && jobs(list).size() == 2);
        click(a.findViewById(R.id.rl_region));
        pick(a, "全部地区");
        // All regions restores the full six.
        waitFor(() -> mine(list).size() == 6);

        // 面试, any weekly days, 日结
        click(a.findViewById(R.id.rl_screen));
        InterShipScreenActivity screen = follow(a, InterShipScreenActivity.class);
        tapCell(screen.findViewById(R.id.grid_work_type), 5);
        GridView other = screen.findViewById(R.id.grid_other_type);
        waitFor(() -> other.getChildCount() == 7);
        click(other.getChildAt(0).findViewById(R.id.tv_type));
        click(screen.findViewById(R.id.tv_commit));
        waitFor(() -> mine(list).equals(Arrays.asList("Java开发实习生")));

        // the intention's dates: a start after the end is refused, and nothing is stored
        login("60");
        // The stored intention is captured as text so it can be compared whole after the refused
        // submit.
        String before = server.store.find("major_intentions", "user_id", "60").toString();
        click(a.findViewById(R.id.ll_job_intention));
        InternshipTypeUserActivity user = follow(a, InternshipTypeUserActivity.class);
        waitFor(() -> user.findViewById(R.id.llayout_start_time).getVisibility() == View.VISIBLE);
        click(user.findViewById(R.id.llayout_choose_calendar));
        // Day 20 for the start and day 10 for the end of the same following month puts the start
        // after the end.
        String startDate = chooseDate(user, 1, 20);
        click(user.findViewById(R.id.llayout_choose_calendar_end));
        String endDate = chooseDate(user, 1, 10);
        assertEquals(startDate, ((TextView) user.findViewById(R.id.tv_date_start)).getText().toString());
        assertEquals(endDate, ((TextView) user.findViewById(R.id.tv_date_end)).getText().toString());
        // The toast count before submitting lets the test prove that exactly one toast, the date
        // error, follows.
        int toasts = ShadowToast.shownToastCount();
        click(user.findViewById(R.id.tv_commit));
        // Pending answers are drained first, so any request that had been sent would already show
        // up in the toast count and in the store.
        waitForAnswers();
        assertEquals(toasts + 1, ShadowToast.shownToastCount()); // nothing is sent
        assertEquals("开始时间不能小于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store.find("major_intentions", "user_id", "60").toString());
    }

    // ---- apply from the internship's detail ----

    @Test
    public void appliesForAnInternship() throws Exception {
        login("1");
        // The count is read beforehand so the check below does not depend on how many rows the
        // seed gives user 1.
        int before = applications("1");
        android.content.Intent intent = new android.content.Intent(context(), JobCompanyActivity.class)
                .putExtra("job_id", "104").putExtra("company_id", "50").putExtra("flag", "1");
        JobCompanyActivity a = start(intent, JobCompanyActivity.class);
        waitFor(() -> shows(a.getWindow().getDecorView(), "人事助理实习"));
        click(a.findViewById(R.id.tv_sign));
        // Success is seen in the store as one more practice_applies row for user 1.
        waitFor(() -> applications("1") == before + 1);
        // Outstanding answers are drained before the newest row is read.
        waitForAnswers();
        // The newest row is taken to be this application, since last returns the final array
        // entry.
        JSONObject ap = last(server.store.list("practice_applies"));
        assertEquals("104", ap.optString("job_id"));
        assertEquals("1", ap.optString("user_job_status"));

        // a second time is refused
        click(a.findViewById(R.id.tv_sign));
        // The server refuses a second application, and the refusal is shown as a toast.
        waitForToast("您已报名该实习");
    }

    // ---- my applications with the three tabs ----

    @Test
    public void applicationRecordTabs() {
        login("60");
        // A GPS fix is planted through the shadow location manager before the record screen
        // starts, so a location look-up made by the screen finds it.
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.334);
        fix.setLongitude(118.376);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        InternshipMainActivity main = start(InternshipMainActivity.class);
        click(main.findViewById(R.id.tv_apply));
        InternshipApplyRecordActivity a = follow(main, InternshipApplyRecordActivity.class);
        ListView list = a.findViewById(R.id.lv_intership_apply);
        // The tab shown first lists both applications, and each row shows its own status label.
        waitFor(() -> jobs(list).equals(Arrays.asList("校对实习", "新媒体编辑实习")));
        assertTrue(shows(row(list, 0), "已拒绝"));
        assertTrue(shows(row(list, 1), "已录取"));
        // Each tab narrows the list to its own status.
        click(a.findViewById(R.id.rbtn_employed));
        waitFor(() -> jobs(list).equals(Arrays.asList("新媒体编辑实习")));
        click(a.findViewById(R.id.rbtn_not_employed));
        waitFor(() -> jobs(list).equals(Arrays.asList("校对实习")));
    }

    // ---- the first-commit internship pieces nothing opens: they work when started ----

    @Test
    public void unopenedInternshipPiecesWorkWhenStarted() {
        login("1");
        AllInterShipActivity all = start(AllInterShipActivity.class);
        assertTrue(shows(all.getWindow().getDecorView(), "更多实习岗位"));
        assertEquals(9, ((ListView) all.findViewById(R.id.lv_all_intership)).getAdapter().getCount());

        // started as ResumeActivity starts the resume editor, for a user with a resume
        InternshipEditResumeActivity resume = start(new android.content.Intent(context(), InternshipEditResumeActivity.class)
                .putExtra("hasResume", "1"), InternshipEditResumeActivity.class);
        // The name is filled from the store once the resume has loaded.
        waitFor(() -> ((EditText) resume.findViewById(R.id.et_name)).getText().toString().equals("张三"));
        click(resume.findViewById(R.id.rllayout_changeavatar));
        // Changing the avatar opens a dialog with an album option, which is dismissed so later
        // clicks reach the editor.
        assertTrue(latestDialog().findViewById(R.id.tv_album).isShown());
        latestDialog().dismiss();
        ((EditText) resume.findViewById(R.id.et_address)).setText("银湖北路");
        ((EditText) resume.findViewById(R.id.tv_specialty_type)).setText("工学");
        ((EditText) resume.findViewById(R.id.et_specialty_name)).setText("软件工程");
        // tv_right saves; the editor finishes after saving, and the store's resume then carries
        // the new address.
        click(resume.findViewById(R.id.tv_right));
        waitFor(resume::isFinishing);
        assertEquals("银湖北路", server.store.find("resumes", "user_id", "1").optString("address_detail"));

        // the application record as a fragment: its list comes from HOME with is_practice=1
        android.support.v4.app.FragmentActivity host = start(android.support.v4.app.FragmentActivity.class);
        // A bare FragmentActivity hosts the fragment, and commitNow attaches it at once so its
        // view exists for the look-up right after.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ApplicationRecordFragment.newFragment("1")).commitNow();
        ListView list = host.findViewById(R.id.lv_recommend);
        // Any seed internship in the list shows that the fragment loaded its data.
        waitFor(() -> !mine(list).isEmpty());
    }

    // ---- helpers ----

    static final java.util.List<String> MINE = Arrays.asList("Java开发实习生", "电子装配实习", "市场推广实习",
            "人事助理实习", "新媒体编辑实习", "校对实习");

    /** The rows that are this area's seed internships (other areas seed internships too). */
    static java.util.List<String> mine(ListView list) {
        // retainAll keeps the list's order and duplicates and drops every title not in MINE, so a
        // foreign title followed by 校对实习 becomes just 校对实习.
        java.util.List<String> out = new java.util.ArrayList<>(jobs(list));
        out.retainAll(MINE);
        return out;
    }

    /**
     * Counts the practice_applies rows whose user_id equals the given id; an id with no rows gives
     * 0.
     */
    int applications(String userId) {
        int n = 0;
        JSONArray a = server.store.list("practice_applies");
        for (int i = 0; i < a.length(); i++) {
            n += a.optJSONObject(i).optString("user_id").equals(userId) ? 1 : 0;
        }
        return n;
    }

    /**
     * Returns the final entry; on an empty array the index is -1 and optJSONObject returns null.
     */
    static JSONObject last(JSONArray a) {
        return a.optJSONObject(a.length() - 1);
    }

    /** Taps the entry of the latest popup's grid that shows the text. */
    static void pick(Activity a, String text) {
        // Polls until the latest popup is showing and holds a cell with the text, so a popup that
        // is still loading or already closed is not used.
        waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && cell(p, text) != null;
        });
        // The cell is built again through the adapter and clicked, then the main looper is idled
        // so work posted by the click runs before returning.
        cell(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), text).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The popup grid's cell (as its adapter makes it) that shows the text, or null. */
    static View cell(PopupWindow p, String text) {
        // Builds every cell fresh through getView with no recycled view and returns the first one
        // that shows the text.
        GridView grid = p.getContentView().findViewById(R.id.gv_popubwindow);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View v = grid.getAdapter().getView(i, null, grid);
            if (shows(v, text)) {
                return v;
            }
        }
        return null;
    }

    /** The grid of the (first) expanded group's child row. */
    static MyGridView grid(ExpandableListView groups) {
        // Searches the whole expandable list for a MyGridView, so with several groups expanded it
        // returns whichever grid is found first.
        waitFor(() -> find(groups, MyGridView.class) != null);
        return find(groups, MyGridView.class);
    }

    /** The grid of the child row under the given group. */
    static MyGridView grid(ExpandableListView groups, int group) {
        // The packed position of the group's first child, the row that holds the grid.
        long packed = ExpandableListView.getPackedPositionForChild(group, 0);
        waitFor(() -> {
            // Only rows between the first and last visible positions exist as child views, so the
            // test waits until that child is in that range.
            int flat = groups.getFlatListPosition(packed);
            return flat >= groups.getFirstVisiblePosition() && flat <= groups.getLastVisiblePosition();
        });
        // Child views are indexed from the first visible position, so the flat position is shifted
        // by it: flat 4 with first visible 2 is child 2.
        View child = groups.getChildAt(groups.getFlatListPosition(packed) - groups.getFirstVisiblePosition());
        return find(child, MyGridView.class);
    }

    /** In the date picker the screen just opened: moves `months` pages right, taps the day, 确定. */
    String chooseDate(Activity from, int months, int day) {
        InternshipSendJobChooseDateActivity picker = follow(from, InternshipSendJobChooseDateActivity.class);
        // A positive height shows that the pager has been laid out, so its pages can have cells.
        assertTrue(picker.findViewById(R.id.vp_calendar).getHeight() > 0);
        for (int i = 0; i < months; i++) {
            click(picker.findViewById(R.id.img_calendar_right));
        }
        cn.raltevo.user.view.MyViewPager pager = picker.findViewById(R.id.vp_calendar);
        // The current item equals months only if the pager starts on page 0, and more than 27
        // cells means a month page has been built.
        waitFor(() -> pager.getCurrentItem() == months && pageGrid(pager) != null && pageGrid(pager).getChildCount() > 27);
        GridView g = pageGrid(pager);
        boolean tapped = false;
        // The loop stops at the first cell whose text is the day number.
        for (int i = 0; i < g.getChildCount() && !tapped; i++) {
            if (((TextView) g.getChildAt(i).findViewById(R.id.tv_date)).getText().toString().equals(String.valueOf(day))) {
                click(g.getChildAt(i).findViewById(R.id.ll_main));
                tapped = true;
            }
        }
        assertTrue(tapped);
        click(picker.findViewById(R.id.tv_sure));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The returned text is computed from today plus the months; one month after a December day
        // gives the next year and month 1, with no zero padding, as in 2027-1-8.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, months);
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + day;
    }

    /** The month grid of the pager's current page. */
    static GridView pageGrid(cn.raltevo.user.view.MyViewPager pager) {
        // Asks the adapter for the current page's fragment and reads its view; this stays null
        // until that fragment has a view, which the waitFor in chooseDate polls past.
        cn.raltevo.user.adapter.MyInterShipViewPagerAdapter ad = (cn.raltevo.user.adapter.MyInterShipViewPagerAdapter) pager.getAdapter();
        View v = ((android.support.v4.app.Fragment) ad.getItem(pager.getCurrentItem())).getView();
        return v == null ? null : v.findViewById(R.id.gv_calendar);
    }
}
