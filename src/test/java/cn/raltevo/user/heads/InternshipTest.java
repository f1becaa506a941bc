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
import cn.raltevo.user.activity.InterShipScreenActivity;
import cn.raltevo.user.activity.InternshipApplyRecordActivity;
import cn.raltevo.user.activity.InternshipJobTypeActivity;
import cn.raltevo.user.activity.InternshipMainActivity;
import cn.raltevo.user.activity.InternshipSendJobChooseDateActivity;
import cn.raltevo.user.activity.InternshipTypeUserActivity;
import cn.raltevo.user.activity.JobCompanyActivity;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.view.MyGridView;

/** Internships (J43-J48) from the internship home, on the server's internships. */
@RunWith(RobolectricTestRunner.class)
public class InternshipTest extends HeadsSupport {

    // ---- J43: the list, keyword search, the days popup and the 申请记录 count ----

    @Test
    public void browsesSearchesAndCountsApplications() {
        login("60");
        InternshipMainActivity a = start(InternshipMainActivity.class);
        ListView list = a.findViewById(R.id.lv_internship_main);
        waitFor(() -> mine(list).size() == 6);
        assertEquals("新媒体编辑实习", mine(list).get(5)); // newest first
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_apply)).getText().toString()
                .equals("申请记录（" + applications("60") + "）"));

        ((EditText) a.findViewById(R.id.et_search)).setText("Java");
        a.findViewById(R.id.tv_search).performClick();
        waitFor(() -> mine(list).equals(Arrays.asList("Java开发实习生")));

        ((EditText) a.findViewById(R.id.et_search)).setText("");
        a.findViewById(R.id.rl_comprehensive).performClick();
        pick(a, "3天之内");
        waitFor(() -> mine(list).equals(Arrays.asList("Java开发实习生", "校对实习", "市场推广实习")));
        assertEquals(3, jobs(list).size());

        // a row opens the internship's detail (flag 1)
        row(list, 0).performClick();
        assertEquals("1", nextStarted(a).getStringExtra("flag"));

        logout();
        a.findViewById(R.id.tv_apply).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    // ---- J44: majors; 确定 posts SELECT and the list reloads ----

    @Test
    public void majorsFilterTheList() {
        InternshipMainActivity a = start(InternshipMainActivity.class);
        ListView list = a.findViewById(R.id.lv_internship_main);
        waitFor(() -> mine(list).size() == 6);
        a.findViewById(R.id.rl_type).performClick();
        InternshipJobTypeActivity types = follow(a, InternshipJobTypeActivity.class);
        ExpandableListView groups = types.findViewById(R.id.lv_type);
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 3);
        groups.expandGroup(1); // 管理学
        tapCell(grid(groups), 1); // 人力资源管理
        types.findViewById(R.id.tv_commit).performClick();
        assertTrue(types.isFinishing());
        waitFor(() -> jobs(list).equals(Arrays.asList("市场推广实习", "人事助理实习")));
    }

    // ---- J45: the filter screen with its start-date picker ----

    @Test
    public void screenFiltersTheList() {
        InternshipMainActivity a = start(InternshipMainActivity.class);
        ListView list = a.findViewById(R.id.lv_internship_main);
        waitFor(() -> mine(list).size() == 6);
        a.findViewById(R.id.rl_screen).performClick();
        InterShipScreenActivity screen = follow(a, InterShipScreenActivity.class);
        tapCell(screen.findViewById(R.id.grid_work_type), 1); // 4天
        tapCell(screen.findViewById(R.id.grid_settlement_type), 2); // 月结
        assertEquals("月薪", ((TextView) screen.findViewById(R.id.tv_salary)).getText().toString());
        tapCell(screen.findViewById(R.id.grid_per_diem_type), 4); // 2500-3000元
        screen.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> mine(list).equals(Arrays.asList("市场推广实习")));

        // start date: the picker's next month, day 8 -> only internships starting from then
        a.findViewById(R.id.rl_screen).performClick();
        screen = follow(a, InterShipScreenActivity.class);
        tapCell(screen.findViewById(R.id.grid_work_type), 5); // 不限
        screen.findViewById(R.id.tv_start_time).performClick();
        String date = chooseDate(screen, 1, 8);
        assertEquals(date, ((TextView) screen.findViewById(R.id.tv_start_time)).getText().toString());
        screen.findViewById(R.id.tv_commit).performClick();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DATE, 8);
        waitFor(() -> mine(list).equals(startingFrom(c, "日结")) && jobs(list).size() == mine(list).size());
    }

    // ---- J46: the intention: saved majors and dates load; 提交 stores them ----

    @Test
    public void intentionLoadsAndIsSubmitted() throws Exception {
        login("60");
        InternshipMainActivity main = start(InternshipMainActivity.class);
        main.findViewById(R.id.ll_job_intention).performClick();
        InternshipTypeUserActivity a = follow(main, InternshipTypeUserActivity.class);
        TextView start = a.findViewById(R.id.tv_date_start);
        waitFor(() -> start.getText().toString().equals("2027-1-5"));
        ExpandableListView groups = a.findViewById(R.id.lv_type);
        assertTrue(groups.isGroupExpanded(0) && groups.isGroupExpanded(2) && !groups.isGroupExpanded(1));
        groups.expandGroup(1);
        tapCell(grid(groups, 1), 0); // 市场营销
        a.findViewById(R.id.tv_commit).performClick();
        waitForToast("提交成功");
        JSONObject in = server.store.find("major_intentions", "user_id", "60");
        assertEquals("[11, 31, 21]", in.optString("major_ids"));
        assertEquals("2027-6-30", in.optString("job_date_end"));
    }

    // ---- the filter rules: region, requirements; the intention's start/end date check ----

    @Test
    public void regionAndRequirementFiltersAndTheDateCheck() throws Exception {
        Constant.mCity = "芜湖市"; // as the home tab's location left it
        InternshipMainActivity a = start(InternshipMainActivity.class);
        ListView list = a.findViewById(R.id.lv_internship_main);
        waitFor(() -> mine(list).size() == 6);
        a.findViewById(R.id.rl_region).performClick();
        pick(a, "弋江区");
        waitFor(() -> mine(list).equals(Arrays.asList("校对实习", "市场推广实习")) && jobs(list).size() == 2);
        a.findViewById(R.id.rl_region).performClick();
        pick(a, "全部地区");
        waitFor(() -> mine(list).size() == 6);

        // 面试 (the chips start shown as ticked, so the first tap clears it), any weekly days, 日结
        a.findViewById(R.id.rl_screen).performClick();
        InterShipScreenActivity screen = follow(a, InterShipScreenActivity.class);
        tapCell(screen.findViewById(R.id.grid_work_type), 5);
        GridView other = screen.findViewById(R.id.grid_other_type);
        waitFor(() -> other.getChildCount() == 7);
        other.getChildAt(0).findViewById(R.id.tv_type).performClick();
        other.getChildAt(0).findViewById(R.id.tv_type).performClick();
        screen.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> mine(list).equals(Arrays.asList("Java开发实习生")));

        // the intention's dates: a start after the end is refused, and nothing is stored
        login("60");
        String before = server.store.find("major_intentions", "user_id", "60").toString();
        a.findViewById(R.id.ll_job_intention).performClick();
        InternshipTypeUserActivity user = follow(a, InternshipTypeUserActivity.class);
        waitFor(() -> user.findViewById(R.id.llayout_start_time).getVisibility() == View.VISIBLE);
        user.findViewById(R.id.llayout_choose_calendar).performClick();
        String startDate = chooseDate(user, 1, 20);
        user.findViewById(R.id.llayout_choose_calendar_end).performClick();
        String endDate = chooseDate(user, 1, 10);
        assertEquals(startDate, ((TextView) user.findViewById(R.id.tv_date_start)).getText().toString());
        assertEquals(endDate, ((TextView) user.findViewById(R.id.tv_date_end)).getText().toString());
        int toasts = ShadowToast.shownToastCount();
        user.findViewById(R.id.tv_commit).performClick();
        assertEquals("开始时间不能小于结束时间", ShadowToast.getTextOfLatestToast());
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2); // and the server's answer
        assertEquals("开始时间不能小于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store.find("major_intentions", "user_id", "60").toString());
    }

    // ---- J47: apply from the internship's detail ----

    @Test
    public void appliesForAnInternship() throws Exception {
        login("1");
        int before = applications("1");
        android.content.Intent intent = new android.content.Intent(context(), JobCompanyActivity.class)
                .putExtra("job_id", "104").putExtra("company_id", "50").putExtra("flag", "1");
        JobCompanyActivity a = start(intent, JobCompanyActivity.class);
        waitFor(() -> shows(a.getWindow().getDecorView(), "人事助理实习"));
        a.findViewById(R.id.tv_sign).performClick();
        waitFor(() -> applications("1") == before + 1);
        JSONObject ap = last(server.store.list("practice_applies"));
        assertEquals("104", ap.optString("job_id"));
        assertEquals("1", ap.optString("user_job_status"));

        // a second time is refused
        a.findViewById(R.id.tv_sign).performClick();
        waitForToast("您已报名该实习");
    }

    // ---- J48: my applications with the three tabs ----

    @Test
    public void applicationRecordTabs() {
        login("60");
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.334);
        fix.setLongitude(118.376);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        InternshipMainActivity main = start(InternshipMainActivity.class);
        main.findViewById(R.id.tv_apply).performClick();
        InternshipApplyRecordActivity a = follow(main, InternshipApplyRecordActivity.class);
        ListView list = a.findViewById(R.id.lv_intership_apply);
        waitFor(() -> jobs(list).equals(Arrays.asList("校对实习", "新媒体编辑实习")));
        assertTrue(shows(row(list, 0), "已拒绝"));
        assertTrue(shows(row(list, 1), "已录取"));
        a.findViewById(R.id.rbtn_employed).performClick();
        waitFor(() -> jobs(list).equals(Arrays.asList("新媒体编辑实习")));
        a.findViewById(R.id.rbtn_not_employed).performClick();
        waitFor(() -> jobs(list).equals(Arrays.asList("校对实习")));
    }

    // ---- helpers ----

    static final java.util.List<String> MINE = Arrays.asList("Java开发实习生", "电子装配实习", "市场推广实习",
            "人事助理实习", "新媒体编辑实习", "校对实习");

    /** The rows that are this area's seed internships (other areas seed internships too). */
    static java.util.List<String> mine(ListView list) {
        java.util.List<String> out = new java.util.ArrayList<>(jobs(list));
        out.retainAll(MINE);
        return out;
    }

    int applications(String userId) {
        int n = 0;
        JSONArray a = server.store.list("practice_applies");
        for (int i = 0; i < a.length(); i++) {
            n += a.optJSONObject(i).optString("user_id").equals(userId) ? 1 : 0;
        }
        return n;
    }

    static JSONObject last(JSONArray a) {
        return a.optJSONObject(a.length() - 1);
    }

    /** Internships (newest first) paid 日结 that start on or after the day. */
    java.util.List<String> startingFrom(Calendar day, String settling) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (String[] j : new String[][]{{"Java开发实习生", "2027-01-05", "日结"}, {"校对实习", "2027-01-20", "完结"},
                {"市场推广实习", "2027-01-10", "月结"}, {"电子装配实习", "2027-02-01", "日结"},
                {"人事助理实习", "2027-03-01", "月结"}, {"新媒体编辑实习", "2027-01-15", "周结"}}) {
            if (j[2].equals(settling) && j[1].compareTo(String.format("%tF", day)) >= 0) {
                out.add(j[0]);
            }
        }
        return out;
    }

    /** Taps the entry of the latest popup's grid that shows the text. */
    static void pick(Activity a, String text) {
        waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && shows(p.getContentView(), text);
        });
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_popubwindow);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (shows(grid.getChildAt(i), text)) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The grid of the (first) expanded group's child row. */
    static MyGridView grid(ExpandableListView groups) {
        waitFor(() -> find(groups, MyGridView.class) != null);
        return find(groups, MyGridView.class);
    }

    /** The grid of the child row under the given group. */
    static MyGridView grid(ExpandableListView groups, int group) {
        long packed = ExpandableListView.getPackedPositionForChild(group, 0);
        waitFor(() -> {
            int flat = groups.getFlatListPosition(packed);
            return flat >= groups.getFirstVisiblePosition() && flat <= groups.getLastVisiblePosition();
        });
        View child = groups.getChildAt(groups.getFlatListPosition(packed) - groups.getFirstVisiblePosition());
        return find(child, MyGridView.class);
    }

    /** In the date picker the screen just opened: moves `months` pages right, taps the day, 确定. */
    String chooseDate(Activity from, int months, int day) {
        InternshipSendJobChooseDateActivity picker = follow(from, InternshipSendJobChooseDateActivity.class);
        for (int i = 0; i < months; i++) {
            picker.findViewById(R.id.img_calendar_right).performClick();
        }
        cn.raltevo.user.view.MyViewPager pager = picker.findViewById(R.id.vp_calendar);
        waitFor(() -> pager.getCurrentItem() == months && pageGrid(pager) != null && pageGrid(pager).getChildCount() > 27);
        GridView g = pageGrid(pager);
        boolean tapped = false;
        for (int i = 0; i < g.getChildCount() && !tapped; i++) {
            if (((TextView) g.getChildAt(i).findViewById(R.id.tv_date)).getText().toString().equals(String.valueOf(day))) {
                g.getChildAt(i).findViewById(R.id.ll_main).performClick();
                tapped = true;
            }
        }
        assertTrue(tapped);
        picker.findViewById(R.id.tv_sure).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, months);
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + day;
    }

    /** The month grid of the pager's current page. */
    static GridView pageGrid(cn.raltevo.user.view.MyViewPager pager) {
        cn.raltevo.user.adapter.MyInterShipViewPagerAdapter ad = (cn.raltevo.user.adapter.MyInterShipViewPagerAdapter) pager.getAdapter();
        View v = ((android.support.v4.app.Fragment) ad.getItem(pager.getCurrentItem())).getView();
        return v == null ? null : v.findViewById(R.id.gv_calendar);
    }
}
