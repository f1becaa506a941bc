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

/** My work tab (J49-J54, J21): the lists by status and what their rows lead to, on the server's applications. */
@RunWith(RobolectricTestRunner.class)
public class WorkTest extends TestSupport {

    @Before
    public void tabHost() {
        Constant.mImgBackUp = new ImageView(context());
    }

    /** Logs a seed user in on the server and writes the app's preferences as LoginActivity does. */
    JSONObject logIn(String userId, boolean hasResume) {
        JSONObject user = server.store.find("users", "id", userId);
        String token = server.store.login(user);
        String f = SPConstants.SHARED_PREFERENCE_NAME;
        PreferenceHelper.write(context(), f, "token", token);
        PreferenceHelper.write(context(), f, "phone", user.optString("phone"));
        PreferenceHelper.write(context(), f, "name", user.optString("name"));
        PreferenceHelper.write(context(), f, "status", user.optString("status"));
        PreferenceHelper.write(context(), f, SPConstants.HAS_LOGGED, true);
        PreferenceHelper.write(context(), f, "frozen", !user.optString("status").equals("1"));
        PreferenceHelper.write(context(), f, SPConstants.HAS_RESUME, hasResume);
        Constant.TOKEN = token;
        return user;
    }

    /** The list rows (ListView children) that show the text, after layout. */
    static View row(ListView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static ListView visibleList(Activity a) {
        return findVisible(a.getWindow().getDecorView(), R.id.lv_work);
    }

    private static ListView findVisible(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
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

    // ---- J49: the lists by status ----

    @Test
    public void myJobsByStatus() {
        logIn("801", true);
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        waitFor(() -> visibleList(work) != null && row(visibleList(work), "万达广场促销员") != null);
        View row = row(visibleList(work), "万达广场促销员");
        assertTrue(shows(row, "集合时间："));
        assertTrue(shows(row, "08:30:00"));
        assertTrue(shows(row, "3天"));
        assertNotNull(row(visibleList(work), "图书馆图书整理"));

        work.findViewById(R.id.tv_wait_pay).performClick();
        waitFor(() -> visibleList(work) != null && row(visibleList(work), "火锅店餐厅服务员") != null);

        work.findViewById(R.id.tv_complete).performClick();
        waitFor(() -> visibleList(work) != null && row(visibleList(work), "镜湖区传单派发") != null);
        View done = row(visibleList(work), "镜湖区传单派发");
        assertTrue(shows(done, "旷工"));
        assertTrue(shows(done, "申诉"));
    }
}
