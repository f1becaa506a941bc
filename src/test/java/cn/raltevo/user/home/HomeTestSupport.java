package cn.raltevo.user.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import cn.raltevo.user.R;
import cn.raltevo.user.TestSupport;
import cn.raltevo.user.activity.MainActivity;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.utils.PreferenceHelper;

/** Helpers of the home and search tests: the device's location, the home tab, lists and popups. */
public abstract class HomeTestSupport extends TestSupport {

    /** A fix in 镜湖区, 芜湖. */
    static final double LAT = 31.34;
    static final double LNG = 118.38;

    @Before
    public void freshApp() throws Exception {
        // HomeActivity creates the back-to-top button before its tabs resume.
        Constant.mImgBackUp = new ImageView(context());
        Constant.mCity = "";
        Constant.mLat = 0;
        Constant.mLon = 0;
        // The shared filters start as a new process has them.
        Constant.mTypeId = "";
        Constant.mTypeName = "";
        Constant.mDistrictId = "";
        Constant.mDistrictName = "";
        Constant.mSort = "1";
        Constant.mSortName = "综合排序";
        Constant.mSex = "";
        Constant.mWorkTime = "";
        Constant.mWorkDate = "";
        Constant.mCanInterrupted = "";
        Constant.mJobType = "";
        Constant.mMapDate.clear();
        PreferenceHelper.write(context(), SPConstants.SHARED_PREFERENCE_NAME, "token", "");
        PreferenceHelper.write(context(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
    }

    /** The device knows where it is (GPS fix in 镜湖区). */
    void deviceLocated() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Logs seed user 1 in through the server and writes the preferences the way LoginActivity does. */
    void loggedIn() throws Exception {
        String token = server.store.login(server.store.find("users", "id", "1"));
        PreferenceHelper.write(context(), SPConstants.SHARED_PREFERENCE_NAME, "token", token);
        PreferenceHelper.write(context(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, true);
        PreferenceHelper.write(context(), SPConstants.SHARED_PREFERENCE_NAME, "phone", "13800000001");
        PreferenceHelper.write(context(), SPConstants.SHARED_PREFERENCE_NAME, "name", "张三");
    }

    /** The home tab as HomeActivity starts it, located, with its first page shown. */
    ActivityController<MainActivity> homeTab() {
        deviceLocated();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ListView list = c.get().findViewById(R.id.list_parttime_job);
        waitFor(() -> "芜湖市".equals(Constant.mCity) && !rows(list).isEmpty());
        // Back to the foreground: the list reloads with the city now known.
        c.pause().resume();
        List<String> page1 = serverPage();
        waitFor(() -> rows(list).equals(page1));
        return c;
    }

    /** The job names of the server's first home page for 芜湖 at the device's place. */
    List<String> serverPage() {
        try {
            String url = Url.HOME + "&page=1&sort=2&lng=" + LNG + "&lat=" + LAT + "&city_name=" + URLEncoder.encode("芜湖市", "UTF-8");
            String body;
            try (InputStream in = new URL(url).openStream(); Scanner sc = new Scanner(in, "UTF-8")) {
                body = sc.useDelimiter("\\A").next();
            }
            JSONArray jobs = new JSONObject(body).getJSONObject("data").getJSONArray("jobs");
            List<String> out = new ArrayList<>();
            for (int i = 0; i < jobs.length(); i++) {
                out.add(jobs.getJSONObject(i).getString("name"));
            }
            return out;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls a list to its end until no further page comes, and returns all its job names. */
    static List<String> allRows(ListView list) {
        int before = -1;
        for (int round = 0; round < 20 && rows(list).size() != before; round++) {
            before = rows(list).size();
            list.setSelection(list.getCount() - 1);
            settle();
            dragUp(list);
            settle();
            long end = System.currentTimeMillis() + 1500;
            while (rows(list).size() == before && System.currentTimeMillis() < end) {
                settle();
            }
        }
        return rows(list);
    }

    /** A slow finger drag up that comes to rest (the search lists load more when a scroll ends at the end). */
    static void dragUp(ListView list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 160, 0));
    }

    /** Lets the main looper's clock run on, so layout passes and scroll callbacks happen. */
    static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The job names of a list's rows (tv_work_name of each data row). */
    static List<String> rows(ListView list) {
        ListAdapter a = list.getAdapter();
        Adapter data = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
        List<String> out = new ArrayList<>();
        for (int i = 0; data != null && i < data.getCount(); i++) {
            View row = data.getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.tv_work_name)).getText().toString());
        }
        return out;
    }

    /** The row view of a list's data row i. */
    static View row(ListView list, int i) {
        Adapter data = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        return data.getView(i, null, list);
    }

    /** The grid of the popup window shown last. */
    static GridView popupGrid() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? null : (GridView) p.getContentView().findViewById(R.id.gv_popubwindow);
    }

    /** The labels of a grid's cells. */
    static List<String> cells(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; grid != null && i < grid.getAdapter().getCount(); i++) {
            out.add(text(grid.getAdapter().getView(i, null, grid)));
        }
        return out;
    }

    /** Taps the cell of a grid showing this label. */
    static void tapCell(GridView grid, String label) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (label.equals(text(cell))) {
                if (!cell.performClick()) {
                    grid.performItemClick(cell, i, i);
                }
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no cell " + label + " in " + cells(grid));
    }

    /** The first text of a view tree. */
    static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = text(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) {
                    return t;
                }
            }
        }
        return "";
    }

    /** Starts the activity an intent names, as the system would, and shows it. */
    static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup();
    }
}
