package cn.raltevo.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.ExtensionUrlActivity;
import cn.raltevo.user.activity.JobCompanyActivity;
import cn.raltevo.user.activity.MainActivity;
import cn.raltevo.user.activity.MainSearchActivity;
import cn.raltevo.user.banner.SliderBanner;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.Url;

/** The home tab (MainActivity, tab 0): J22, J23, J26, J27, J32, J6, J7 and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends HomeTestSupport {

    @Test
    public void j22_homeListPagesNewestFirstWithDistanceAndBackToTop() {
        ActivityController<MainActivity> c = homeTab();
        ListView list = c.get().findViewById(R.id.list_parttime_job);
        // Page 1 holds 10 jobs; scrolling to the end loads the next pages.
        assertEquals(10, rows(list).size());
        for (int i = 0; i < 5 && !rows(list).contains("商场开业礼仪"); i++) {
            list.setSelection(list.getCount() - 1);
            settle();
            waitFor(() -> true);
        }
        java.util.List<String> all = rows(list);
        assertTrue(all.size() > 10);
        // 芜湖's part-time jobs, newest first: no 合肥 job, no internship.
        assertTrue(all.indexOf("超市周末促销员") < all.indexOf("商业街传单派发"));
        assertTrue(all.indexOf("商业街传单派发") < all.indexOf("商场开业礼仪"));
        assertFalse(all.contains("会展中心礼仪"));
        assertFalse(all.contains("教育机构实习助教"));
        View row = row(list, all.indexOf("超市周末促销员"));
        assertEquals("镜湖区/0.2km", ((TextView) row.findViewById(R.id.tv_place)).getText().toString());
        assertEquals("/小时", ((TextView) row.findViewById(R.id.tv_settling_method)).getText().toString());

        // Back to top.
        list.setSelection(8);
        settle();
        assertTrue(list.getFirstVisiblePosition() > 0);
        backUp().performClick();
        settle();
        waitFor(() -> list.getFirstVisiblePosition() == 0);

        // A row opens the job.
        row.performClick();
        Intent job = nextStarted(c.get());
        assertEquals(JobCompanyActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("1", job.getStringExtra("job_id"));
        assertEquals("0", job.getStringExtra("flag"));
    }

    private static View backUp() {
        return Constant.mImgBackUp;
    }
}
