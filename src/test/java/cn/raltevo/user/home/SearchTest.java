/*
 * Drives the search and filter entries of the home tab: keyword search, the type picker, the
 * advanced filter with a calendar day, the certified and nearby lists, the job-intention form and
 * the city picker. Each test starts from homeTab() or a bare MainActivity, follows the intent an
 * entry starts into the next activity with start(), and checks the loaded rows against the seeded
 * jobs with rows and allRows. Choices travel through shared Constant fields such as the city,
 * which freshApp resets before each test. The private helpers find a calendar day, a city row and
 * the string values of a JSON array.
 */
package cn.raltevo.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.CityListActivity;
import cn.raltevo.user.activity.JobIntentionActivity;
import cn.raltevo.user.activity.MainActivity;
import cn.raltevo.user.activity.MainChooseTypeActivity;
import cn.raltevo.user.activity.MainScreenActivity;
import cn.raltevo.user.activity.MainSearchActivity;
import cn.raltevo.user.activity.MainSearchListActivity;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.DateEntity;
import cn.raltevo.user.fragment.CalendarFragment;
import cn.raltevo.user.view.MyViewPager;
import cn.raltevo.user.view.SideLetterBar;

/** Search and filters from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends HomeTestSupport {

    @Test
    public void keywordSearch() {
        ActivityController<MainActivity> c = homeTab();
        EditText keyword = c.get().findViewById(R.id.et_search);
        keyword.setText("家教");
        click(c.get().findViewById(R.id.tv_search));
        Intent search = nextStarted(c.get());
        // A keyword search starts the search with type "1" and the keyword as an extra, then
        // clears the field.
        assertEquals("1", search.getStringExtra("type"));
        assertEquals("家教", search.getStringExtra("search"));
        assertEquals("", keyword.getText().toString());

        ActivityController<MainSearchActivity> s = start(MainSearchActivity.class, search);
        ListView list = s.get().findViewById(R.id.list_parttime_job);
        waitFor(() -> !rows(list).isEmpty());

        assertTrue(allRows(list).containsAll(Arrays.asList("初中数学家教", "小学英语家教")));
        // After allRows has loaded every page, each loaded name must contain the keyword.
        for (String job : rows(list)) {
            assertTrue(job, job.contains("家教"));
        }
        assertTrue(shows(s.get().getWindow().getDecorView(), "兼职"));
    }

    @Test
    public void typeFilter() {
        ActivityController<MainActivity> c = homeTab();
        click(c.get().findViewById(R.id.rl_type));
        ActivityController<MainChooseTypeActivity> t = start(MainChooseTypeActivity.class, nextStarted(c.get()));
        GridView grid = t.get().findViewById(R.id.gv_main_choose_type);
        // The type grid is filled from the server, so the test waits for all 8 cells.
        waitFor(() -> cells(grid).size() == 8);
        assertEquals(Arrays.asList("全部", "促销导购", "传单派发", "服务员", "家教", "礼仪模特", "快递分拣", "其他"), cells(grid));

        tapCell(grid, "礼仪模特");
        // Choosing a type closes the picker, and it is the picker that starts the search, so the
        // intent is read from t.
        assertTrue(t.get().isFinishing());
        ActivityController<MainSearchActivity> s = start(MainSearchActivity.class, nextStarted(t.get()));
        ListView list = s.get().findViewById(R.id.list_parttime_job);
        waitFor(() -> !rows(list).isEmpty());

        assertTrue(allRows(list).containsAll(Arrays.asList("车展礼仪模特", "商场开业礼仪")));
        // This job has the same type but, as in HomeTest, is not among 芜湖's jobs.
        assertFalse(rows(list).contains("会展中心礼仪"));
        assertEquals("礼仪模特", ((TextView) s.get().findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void advancedFilterWithCalendarDay() {
        ActivityController<MainActivity> c = homeTab();
        click(c.get().findViewById(R.id.rl_screen));
        ActivityController<MainScreenActivity> f = start(MainScreenActivity.class, nextStarted(c.get()));
        MainScreenActivity screen = f.get();
        click(screen.findViewById(R.id.tv_sex_woman));
        click(screen.findViewById(R.id.tv_time_evening));
        click(screen.findViewById(R.id.llayout_choose_calendar));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llayout_calendar).getVisibility());
        // The calendar pager needs a layout pass before its month pages hold views that pickDay
        // can click.
        waitFor(() -> screen.findViewById(R.id.vp_calendar).getHeight() > 0);

        // Two weeks from today: 小学英语家教 still runs, 初中数学家教 has ended.
        Calendar day = Calendar.getInstance();
        // Today plus 14 days, e.g. the 20th becomes the 4th of the next month, a date that falls
        // between the two tutoring jobs' end dates.
        day.add(Calendar.DATE, 14);
        pickDay((MyViewPager) screen.findViewById(R.id.vp_calendar), day);
        click(screen.findViewById(R.id.tv_sure));
        assertTrue(screen.isFinishing());

        // The filter screen, not the home tab, starts the search after tv_sure.
        ActivityController<MainSearchActivity> s = start(MainSearchActivity.class, nextStarted(screen));
        ListView list = s.get().findViewById(R.id.list_parttime_job);
        waitFor(() -> !rows(list).isEmpty());

        assertTrue(allRows(list).contains("小学英语家教"));
        assertFalse(rows(list).contains("初中数学家教"));
        // These jobs fail at least one of the chosen sex, evening or date filters.
        assertFalse(rows(list).contains("快递分拣（夜班）"));
        assertFalse(rows(list).contains("超市周末促销员"));
    }

    @Test
    public void certifiedAndNearbyLists() {
        ActivityController<MainActivity> c = homeTab();
        click(c.get().findViewById(R.id.rl_authentication));
        Intent intent = nextStarted(c.get());
        // The certified entry marks its intent with from "1".
        assertEquals("1", intent.getStringExtra("from"));
        ActivityController<MainSearchListActivity> l = start(MainSearchListActivity.class, intent);
        assertTrue(shows(l.get().getWindow().getDecorView(), "认证兼职"));
        ListView list = l.get().findViewById(R.id.list_parttime_job);
        waitFor(() -> !rows(list).isEmpty());

        assertTrue(allRows(list).containsAll(Arrays.asList("初中数学家教", "车展礼仪模特", "小学英语家教", "商场开业礼仪")));
        assertFalse(rows(list).contains("超市周末促销员"));
        assertFalse(rows(list).contains("快递分拣（夜班）"));

        // 附近兼职: nearest first.
        click(c.get().findViewById(R.id.rl_nearby));
        ActivityController<MainSearchListActivity> n = start(MainSearchListActivity.class, nextStarted(c.get()));
        assertTrue(shows(n.get().getWindow().getDecorView(), "附近兼职"));
        ListView near = n.get().findViewById(R.id.list_parttime_job);
        waitFor(() -> !rows(near).isEmpty());
        // count covers every page, because allRows loads them all before the loop reads rows by
        // index.
        int count = allRows(near).size();
        assertTrue(rows(near).contains("超市周末促销员"));
        double last = 0;
        for (int i = 0; i < count; i++) {
            String place = ((TextView) row(near, i).findViewById(R.id.tv_place)).getText().toString();
            // A place such as 镜湖区/0.2km loses everything up to the last slash and the km suffix,
            // leaving 0.2; a >30km place counts as 30, and each distance must be at least the one
            // before.
            double km = place.endsWith(">30km") ? 30 : Double.parseDouble(place.replaceAll(".*/|km", ""));
            assertTrue(place, km >= last);
            last = km;
        }
    }

    @Test
    public void jobIntentionIsSaved() throws Exception {
        // The job intention belongs to a user, so the form needs a logged-in token.
        loggedIn();
        ActivityController<MainActivity> c = homeTab();
        click(c.get().findViewById(R.id.ll_job_intention));
        // the saved intention answers before the position and district lists, and is kept
        answerLate(Url.GET_TYPE, 300);
        answerLate(Url.DISTRICT, 300);
        ActivityController<JobIntentionActivity> j = start(JobIntentionActivity.class, nextStarted(c.get()));
        GridView types = j.get().findViewById(R.id.grid_type);
        GridView areas = j.get().findViewById(R.id.grid_address_type);
        GridView days = j.get().findViewById(R.id.grid_day);
        // Seven cells each means both lists have arrived despite the delay.
        waitFor(() -> cells(types).size() == 7 && cells(areas).size() == 7);
        assertTrue(shows(j.get().getWindow().getDecorView(), "求职意向"));

        tapCell(types, "服务员");
        tapCell(areas, "鸠江区");
        // The day grid is clicked through performItemClick at index 9, whose choice shows up in
        // leisure_times as time "2".
        days.performItemClick(days.getAdapter().getView(9, null, days), 9, 9);
        ((EditText) j.get().findViewById(R.id.edit_other)).setText("只做晚上");
        click(j.get().findViewById(R.id.tv_commit));
        waitForToast("保存成功");

        JSONObject saved = server.store.find("job_intentions", "user_id", "1");
        // The new position "3" sits next to the ids "1" and "4", which proves the earlier saved
        // choices were not overwritten when the delayed lists arrived.
        assertTrue(saved.getJSONArray("position_ids").toString(), list(saved.getJSONArray("position_ids")).contains("3"));
        assertTrue(list(saved.getJSONArray("position_ids")).containsAll(Arrays.asList("1", "4")));
        assertTrue(list(saved.getJSONArray("job_districts")).containsAll(Arrays.asList("11", "13")));
        assertTrue(saved.getJSONArray("leisure_times").toString().contains("\"time\":\"2\""));
        assertEquals("只做晚上", saved.optString("other_intention"));
        // The intention is saved under city id "1" even though no city was picked in the form.
        assertEquals("1", saved.optString("job_city_id"));
    }

    @Test
    public void cityPickerSetsTheCity() {
        // Location is off: the picker opens from the address in the title.
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, location fails and the title address opens the picker.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get().findViewById(R.id.rl_location));
        ActivityController<CityListActivity> p = start(CityListActivity.class, nextStarted(c.get()));
        ListView cities = p.get().findViewById(R.id.listview_all_city);
        // Nine rows: the located-city header at 0 plus eight cities.
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 9);
        assertTrue(shows(p.get().getWindow().getDecorView(), "选择城市"));
        View located = cities.getAdapter().getView(0, null, cities);
        assertEquals("定位失败，点击重试", ((TextView) located.findViewById(R.id.tv_located_city)).getText().toString());

        // The letter bar jumps to the cities under W (B H M N S T W X: 芜湖市 is row 7).
        SideLetterBar bar = p.get().findViewById(R.id.side_letter_bar);
        // The bar is split into 26 equal letter slots and 22.5/26 is the middle of the 23rd, W;
        // for a bar 520 px high, y is 450.
        float y = bar.getHeight() * 22.5f / 26;
        bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        settle();
        // Row 7 follows from the header at row 0 plus one city each under B, H, M, N, S and T; a
        // list may report either a selection or a scroll, so both are accepted.
        assertEquals(7, cities.getSelectedItemPosition() >= 0 ? cities.getSelectedItemPosition() : cities.getFirstVisiblePosition());

        // A city without service gives a toast and keeps the picker open.
        click(cityRow(cities, "合肥市"));
        assertEquals("当前城市未开通服务", ShadowToast.getTextOfLatestToast());
        assertFalse(p.get().isFinishing());
        click(cityRow(cities, "芜湖市"));
        assertTrue(p.get().isFinishing());
        // Picking a served city closes the picker and stores the city in Constant.mCity.
        assertEquals("芜湖市", Constant.mCity);

        // Back home, the districts of the chosen city are offered.
        click(c.get().findViewById(R.id.rl_region));
        waitFor(() -> cells(popupGrid()).contains("镜湖区"));
    }

    /** Taps a day in the month pages of the calendar. */
    private static void pickDay(MyViewPager pager, Calendar day) {
        settle();
        // Searches every month page; DateEntity months run 1 to 12 while Calendar.MONTH starts at
        // 0, hence the +1.
        for (CalendarFragment page : pager.getFragments()) {
            List<DateEntity> cells = page.getList();
            for (int i = 0; i < cells.size(); i++) {
                DateEntity d = cells.get(i);
                if (d.getYear() == day.get(Calendar.YEAR) && d.getMonth() == day.get(Calendar.MONTH) + 1
                        && d.getDay() == day.get(Calendar.DAY_OF_MONTH)) {
                    GridView grid = page.getView().findViewById(R.id.gv_calendar);
                    // Clicks ll_main in a fresh cell view for that index, which is the part of the
                    // cell that takes the tap.
                    grid.getAdapter().getView(i, null, grid).findViewById(R.id.ll_main).performClick();
                    return;
                }
            }
        }
        // Fails when the day is on none of the loaded month pages.
        throw new AssertionError("day not in the calendar");
    }

    /** The name view of a city's row. */
    private static View cityRow(ListView cities, String name) {
        // Starts at 1 to skip the located-city header row, which has no city name view.
        for (int i = 1; i < cities.getAdapter().getCount(); i++) {
            View row = cities.getAdapter().getView(i, null, cities);
            TextView tv = row.findViewById(R.id.tv_item_city_name);
            if (name.equals(tv.getText().toString())) {
                return tv;
            }
        }
        throw new AssertionError("no city " + name);
    }

    private static List<String> list(JSONArray a) {
        String[] out = new String[a.length()];
        for (int i = 0; i < a.length(); i++) {
            // optString turns numbers and strings alike into text, so an id stored as 3 or "3"
            // both match "3".
            out[i] = a.optString(i);
        }
        return Arrays.asList(out);
    }
}
