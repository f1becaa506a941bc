/*
 * Exercises MainActivity's home tab under Robolectric against the test server, whose seed data is
 * reachable through server.store. Each test builds the tab with homeTab(), which fakes a GPS fix
 * in 芜湖 and waits for the server's first page, then clicks views and follows the intents the
 * activity starts. The sort-popup and error-path tests change store records in place and undo the
 * change in finally, so the shared store is back to its seed state for later tests. The private
 * helpers at the end pick the push-notice and update dialogs out of Robolectric's shown dialogs
 * and expand a job's work days.
 */
package cn.raltevo.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.ExtensionUrlActivity;
import cn.raltevo.user.activity.JobCompanyActivity;
import cn.raltevo.user.activity.MainActivity;
import cn.raltevo.user.activity.MainSearchActivity;
import cn.raltevo.user.banner.SliderBanner;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.Url;

/** The home tab (MainActivity, tab 0): the list, banner, popups, push notice, back key and update check, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends HomeTestSupport {

    @Test
    public void homeListPagesNewestFirstWithDistanceAndBackToTop() throws Exception {
        ActivityController<MainActivity> c = homeTab();
        ListView list = c.get().findViewById(R.id.list_parttime_job);
        // Page 1 holds the server's 10 newest; scrolling to the end loads the next pages.
        assertEquals(10, rows(list).size());
        // allRows drives scroll-to-end rounds, at most 20, until a round adds no rows, so a size
        // above 10 proves at least a second page was requested and appended.
        List<String> all = allRows(list);
        assertTrue(all.size() > 10);
        // 芜湖's part-time jobs, newest first: no 合肥 job, no internship.
        assertTrue(all.indexOf("超市周末促销员") < all.indexOf("商业街传单派发"));
        assertTrue(all.indexOf("商业街传单派发") < all.indexOf("商场开业礼仪"));
        assertFalse(all.contains("会展中心礼仪"));
        // Scans every seeded job rather than fixed names: any job with is_practice "1" whose name
        // reached the list fails the test.
        for (int i = 0; i < server.store.list("jobs").length(); i++) {
            JSONObject job = server.store.list("jobs").optJSONObject(i);
            assertFalse(job.optString("is_practice").equals("1") && all.contains(job.optString("name")));
        }
        // row builds a fresh view for that data index from the wrapped adapter, so it works even
        // when the row is scrolled off screen; tv_place joins the district with the server's
        // distance from LAT/LNG.
        View row = row(list, all.indexOf("超市周末促销员"));
        assertEquals("镜湖区/0.2km", ((TextView) row.findViewById(R.id.tv_place)).getText().toString());
        assertEquals("/小时", ((TextView) row.findViewById(R.id.tv_settling_method)).getText().toString());

        // Back to top.
        list.setSelection(8);
        settle();
        assertTrue(list.getFirstVisiblePosition() > 0);
        // backUp returns the ImageView that freshApp installed in Constant.mImgBackUp before the
        // tab started.
        click(backUp());
        settle();
        // The return to the top can take several looper ticks, hence waitFor rather than a single
        // check.
        waitFor(() -> list.getFirstVisiblePosition() == 0);

        // A row opens the job.
        click(row);
        Intent job = nextStarted(c.get());
        assertEquals(JobCompanyActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("1", job.getStringExtra("job_id"));
        assertEquals("0", job.getStringExtra("flag"));
    }

    @Test
    public void bannerOpensTheLinkPageOrTheJob() throws Exception {
        ActivityController<MainActivity> c = homeTab();
        ViewPager pager = ((SliderBanner) c.get().findViewById(R.id.slider_banner)).getViewPager();
        // The banner pages come from the server after setup, so the test waits until the adapter
        // holds all 3.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);

        // instantiateItem returns the page view at position 1; the seeded banner there points at
        // job 4, while position 0 carries a link.
        click(((View) pager.getAdapter().instantiateItem(pager, 1)));
        Intent job = nextStarted(c.get());
        assertEquals(JobCompanyActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("4", job.getStringExtra("job_id"));

        click(((View) pager.getAdapter().instantiateItem(pager, 0)));
        Intent link = nextStarted(c.get());
        assertEquals(ExtensionUrlActivity.class.getName(), link.getComponent().getClassName());
        // start builds the link activity from the captured intent, the way the system would launch
        // it.
        ActivityController<ExtensionUrlActivity> web = start(ExtensionUrlActivity.class, link);
        assertTrue(shows(web.get().getWindow().getDecorView(), "查看链接"));
        // The shadow WebView only records the URL, so the page body is fetched directly from the
        // test server to prove the link resolves.
        String url = shadowOf((WebView) web.get().findViewById(R.id.web)).getLastLoadedUrl();
        assertEquals(Url.URL_ROOT_WEB + "/wx/public/web-page?key=summer", url);
        assertTrue(fetch(url).contains("暑期兼职季"));
    }

    @Test
    public void districtPopupOpensTheSearchOfADistrict() {
        ActivityController<MainActivity> c = homeTab();
        // The district list is loaded from the server when the popup opens, so the test waits for
        // a known district before counting.
        click(c.get().findViewById(R.id.rl_region));
        waitFor(() -> cells(popupGrid()).contains("无为市"));
        // Eight cells: the all-areas entry first, then seven districts of 芜湖.
        assertEquals("全部地区", cells(popupGrid()).get(0));
        assertEquals(8, cells(popupGrid()).size());

        tapCell(popupGrid(), "弋江区");
        Intent search = nextStarted(c.get());
        assertEquals(MainSearchActivity.class.getName(), search.getComponent().getClassName());
        // District and sort picks start the search with type "0"; a keyword search uses "1".
        assertEquals("0", search.getStringExtra("type"));
        ActivityController<MainSearchActivity> s = start(MainSearchActivity.class, search);
        ListView list = s.get().findViewById(R.id.list_parttime_job);
        waitFor(() -> !rows(list).isEmpty());

        assertTrue(allRows(list).contains("初中数学家教"));
        assertTrue(shows(s.get().getWindow().getDecorView(), "弋江区"));
        // allRows has already loaded every page, so rows here is the whole result and the negative
        // check covers all pages.
        assertFalse(rows(list).contains("超市周末促销员"));
    }

    @Test
    public void sortPopupShowsOnlyJobsWithPlacesLeft() throws Exception {
        // Every day of 超市周末促销员 is taken (server state: one application a place).
        JSONObject job = server.store.find("jobs", "id", "1");
        // Appends to the store's array directly; before keeps its length so the finally block can
        // trim off exactly the entries added here.
        JSONArray taken = server.store.list("user_job_dates");
        int before = taken.length();
        // For each work day, gender_number accepted applications are added; a 3-day job with
        // gender_number 2 gets 6 entries with ids h<day>0 and h<day>1.
        for (String day : days(job)) {
            for (int i = 0; i < job.optInt("gender_number"); i++) {
                taken.put(new JSONObject().put("id", "h" + day + i).put("user_id", "99").put("job_id", "1")
                        .put("job_date", day).put("status", "2"));
            }
        }
        try {
            ActivityController<MainActivity> c = homeTab();
            click(c.get().findViewById(R.id.rl_comprehensive));
            // The sort popup offers exactly these three choices in this order.
            assertEquals(Arrays.asList("最新发布", "离我最近", "显示有职位"), cells(popupGrid()));
            tapCell(popupGrid(), "显示有职位");
            ActivityController<MainSearchActivity> s = start(MainSearchActivity.class, nextStarted(c.get()));
            ListView list = s.get().findViewById(R.id.list_parttime_job);
            waitFor(() -> !rows(list).isEmpty());

            assertTrue(allRows(list).contains("商业街传单派发"));
            assertFalse(rows(list).contains("超市周末促销员"));
            assertTrue(shows(s.get().getWindow().getDecorView(), "显示有职位"));
        } finally {
            // Trims from the end back to the old length, even when an assertion above failed.
            while (taken.length() > before) {
                taken.remove(taken.length() - 1);
            }
        }
    }

    @Test
    public void pushNoticePopsOnceAndOpensTheJob() throws Exception {
        JSONObject notice = server.store.find("pull_notices", "id", "1");
        // Marking the notice unseen is what makes the tab pop it up for the logged-in user.
        notice.put("is_show", "0");
        loggedIn();
        ActivityController<MainActivity> c = homeTab();
        waitFor(() -> notices().size() == 1);
        Dialog d = notices().get(0);
        assertEquals(notice.optString("content"), ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        // The shown notice has been reported back, so the store now holds is_show "1".
        assertEquals("1", notice.optString("is_show"));
        // Pausing and resuming reruns the resume-time checks; the count staying at 1 shows the
        // notice is not popped again.
        c.pause().resume();
        settle();
        assertEquals(1, notices().size());

        click(d.findViewById(R.id.tv_sure));
        Intent job = nextStarted(c.get());
        assertEquals(JobCompanyActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("4", job.getStringExtra("job_id"));
        // The intent carries the notice's team id as well as the job id.
        assertEquals("7", job.getStringExtra("user_job_team_id"));
        assertEquals("0", job.getStringExtra("flag"));
    }

    @Test
    public void backTwiceLeavesTheApp() {
        ActivityController<MainActivity> c = homeTab();
        // The first back press only shows the toast and leaves the activity running; the second
        // one finishes it.
        c.get().onBackPressed();
        assertEquals("再按一次退出应用！", ShadowToast.getTextOfLatestToast());
        assertFalse(c.get().isFinishing());
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void homeOffersTheNewerVersionAndChecksTheArchive() {
        ActivityController<MainActivity> c = homeTab();
        // The seeded app_version is newer than the running build, so the check on start shows the
        // offer.
        waitFor(() -> updateOffer() != null);
        AlertDialog offer = updateOffer();
        assertTrue(offer.isShowing());
        assertEquals("立刻更新", offer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // The served archive is not this app signed as it is: the download is refused.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The positive button starts the download into external storage, which the line above
        // marks as mounted.
        click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        waitForToast("下载失败!");
        // A progress dialog that reached 100% shows the whole archive arrived before it was
        // rejected, and the file is not left behind.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.update_notification_text) != null
                && "下载进度100%".equals(((TextView) d.findViewById(R.id.update_notification_text)).getText().toString())));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "yiyuan.apk").exists());
    }

    @Test
    public void errorPaths_noCityBlankKeywordNoMatchAlreadyLatest() throws Exception {
        // getJSONObject returns the stored object itself, so setting version 1 changes what the
        // server answers.
        JSONObject version = server.store.data.getJSONObject("app_version");
        version.put("version", 1);
        try {
            // Not located: no district list, and the app is already the latest (nothing shown).
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            ListView home = c.get().findViewById(R.id.list_parttime_job);
            // The home list still loads without a city.
            waitFor(() -> !rows(home).isEmpty());
            click(c.get().findViewById(R.id.rl_region));
            waitForToast("请先定位或选择当前城市");
            settle();
            // Both checks together show the startup check stays silent when no newer version
            // exists.
            assertNull(updateOffer());
            assertFalse("当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

            // A blank keyword is refused; one that matches nothing gives an empty first page.
            EditText keyword = c.get().findViewById(R.id.et_search);
            // A keyword of only spaces counts as blank.
            keyword.setText("   ");
            click(c.get().findViewById(R.id.tv_search));
            waitForToast("请输入职位关键词");
            // A null from nextStarted means no activity was launched.
            assertNull(nextStarted(c.get()));
            keyword.setText("潜水教练");
            click(c.get().findViewById(R.id.tv_search));
            ActivityController<MainSearchActivity> s = start(MainSearchActivity.class, nextStarted(c.get()));
            waitFor(() -> shows(s.get().getWindow().getDecorView(), "没有相关内容"));
            assertTrue(rows((ListView) s.get().findViewById(R.id.list_parttime_job)).isEmpty());
        } finally {
            // Puts the version back to 2 so later tests see the update offer again.
            version.put("version", 2);
        }
    }

    /** The shown push-notice dialogs. */
    private static List<Dialog> notices() {
        // Dismissed dialogs remain in getShownDialogs, so isShowing filters them out, and
        // tv_content marks a dialog as a push notice.
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_content) != null) {
                out.add(d);
            }
        }
        return out;
    }

    /** The update offer (检测到有更新), if shown. */
    private static AlertDialog updateOffer() {
        // Matched by message so that any other alert returns null; String.valueOf turns a null
        // message into "null", which never matches.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && "检测到有更新,是否立刻更新？".equals(String.valueOf(shadowOf(d).getMessage())) ? d : null;
    }

    /** A job's work days, yyyy-MM-dd. */
    private static List<String> days(JSONObject job) throws Exception {
        // The loop compares formatted strings, which works because yyyy-MM-dd sorts in date order;
        // both ends are included, so start equal to end gives one day, and a start after the end
        // gives an empty list.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        day.setTime(f.parse(job.optString("job_date_start")));
        List<String> out = new ArrayList<>();
        while (f.format(day.getTime()).compareTo(job.optString("job_date_end")) <= 0) {
            out.add(f.format(day.getTime()));
            day.add(Calendar.DATE, 1);
        }
        return out;
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner sc = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole stream at once; an empty body throws
            // NoSuchElementException.
            return sc.useDelimiter("\\A").next();
        }
    }

    private static View backUp() {
        return Constant.mImgBackUp;
    }
}
