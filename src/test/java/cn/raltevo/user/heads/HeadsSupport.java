package cn.raltevo.user.heads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.raltevo.user.TestSupport;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.entity.JoinHeadEntity;
import cn.raltevo.user.entity.MainEntity;
import cn.raltevo.user.utils.PreferenceHelper;

/** Log-in, screen and list helpers of the internship and team-head tests. */
abstract class HeadsSupport extends TestSupport {

    /** Logs a seed user in as LoginActivity does (token, name, phone, flags). */
    JSONObject login(String userId) {
        JSONObject user = server.store.find("users", "id", userId);
        String f = SPConstants.SHARED_PREFERENCE_NAME;
        PreferenceHelper.write(context(), f, "token", server.store.login(user));
        PreferenceHelper.write(context(), f, "name", user.optString("name"));
        PreferenceHelper.write(context(), f, "phone", user.optString("phone"));
        PreferenceHelper.write(context(), f, SPConstants.HAS_LOGGED, true);
        PreferenceHelper.write(context(), f, "leader", !user.optString("level").isEmpty());
        PreferenceHelper.write(context(), f, "frozen", false);
        PreferenceHelper.write(context(), f, SPConstants.HAS_RESUME, true);
        return user;
    }

    void logout() {
        PreferenceHelper.write(context(), SPConstants.SHARED_PREFERENCE_NAME, "token", "");
        PreferenceHelper.write(context(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
    }

    /** Screens started by a test; destroyed after it, so none stays on the event bus. */
    static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @After
    public void destroyScreens() {
        // lets ButterKnife re-enable clicks (it posts that after each bound click)
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                STARTED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed
            }
        }
        STARTED.clear();
    }

    static <T extends Activity> T start(Class<T> cls) {
        return started(Robolectric.buildActivity(cls).setup());
    }

    static <T extends Activity> T start(Intent intent, Class<T> cls) {
        return started(Robolectric.buildActivity(cls, intent).setup());
    }

    static <T extends Activity> T started(ActivityController<T> c) {
        STARTED.add(c);
        return c.get();
    }

    /** Starts the activity that the given one just started, with its intent. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = nextStarted(from);
        if (intent == null || !intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", got " + intent);
        }
        return start(intent, cls);
    }

    /** The job titles of a job list's rows (MainAdapter rows). */
    static List<String> jobs(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof MainEntity) {
                out.add(((MainEntity) o).getWork_name());
            }
        }
        return out;
    }

    /** The names of a roster's rows. */
    static List<String> members(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof JoinHeadEntity) {
                out.add(((JoinHeadEntity) o).getName());
            }
        }
        return out;
    }

    /** The row view of position i (laid out). */
    static View row(ListView list, int i) {
        waitFor(() -> list.getChildCount() > i);
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** Taps cell i of a grid that reports taps through its AdapterView listener. */
    static void tapCell(AdapterView<?> grid, int i) {
        grid.performItemClick(null, i, i);
    }

    /** The first view of the class under the view, or null. */
    static <V extends View> V find(View v, Class<V> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Dialog latestDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** In the add-member dialog: types the phone and confirms. */
    static void addMember(Activity a, String phone) {
        click(a.findViewById(cn.raltevo.user.R.id.tv_add));
        Dialog d = latestDialog();
        ((EditText) d.findViewById(cn.raltevo.user.R.id.et_phone)).setText(phone);
        click(d.findViewById(cn.raltevo.user.R.id.tv_sure));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
