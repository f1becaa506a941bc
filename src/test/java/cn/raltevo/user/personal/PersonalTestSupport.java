package cn.raltevo.user.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.raltevo.user.TestSupport;
import cn.raltevo.user.activity.PersonalCenterActivity;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;

/** Helpers of the personal-centre and wallet tests: users, the login preferences, dialogs, pickers, photos. */
public abstract class PersonalTestSupport extends TestSupport {

    /** A new user in the server's store (no resume, empty wallet). */
    protected JSONObject newUser() throws Exception {
        String id = server.store.nextId("users");
        JSONObject u = new JSONObject().put("id", id).put("phone", String.format("139%08d", 70000 + Integer.parseInt(id)))
                .put("password", "abc123").put("name", "").put("tag", "user" + id).put("status", "1")
                .put("level", "").put("avatar", "");
        server.store.list("users").put(u);
        return u;
    }

    /** The seed user 1, who has a resume and income. */
    protected JSONObject seedUser() {
        return server.store.find("users", "id", "1");
    }

    /** Logs the user in through the store and writes the preferences the way LoginActivity does. */
    protected void login(JSONObject u) {
        String token = server.store.login(u);
        prefs().edit().putString("token", token).putBoolean(SPConstants.HAS_LOGGED, true)
                .putString("phone", u.optString("phone")).putString("name", u.optString("name"))
                .putString("TAG", u.optString("tag")).putString("status", "1").putBoolean("leader", false)
                .putString("avatar", "").commit();
    }

    protected SharedPreferences prefs() {
        return context().getSharedPreferences(SPConstants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** The user's wallet record in the store, made when absent. */
    protected JSONObject wallet(JSONObject u) throws Exception {
        JSONObject w = server.store.find("wallets", "user_id", u.optString("id"));
        if (w == null) {
            w = new JSONObject().put("user_id", u.optString("id")).put("balance", "0.00").put("withdraw_password", "")
                    .put("alipay_username", "").put("alipay_realname", "");
            server.store.list("wallets").put(w);
        }
        return w;
    }

    /** Builds the activity the given one started, with the intent it used. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = nextStarted(from);
        if (next == null || !next.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + ", got " + next);
        }
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The me tab (built as its host builds it) after a tap on one of its entries. */
    protected PersonalCenterActivity meTab(int entry) {
        Constant.mImgBackUp = new ImageView(context());
        PersonalCenterActivity me = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        click(me.findViewById(entry));
        return me;
    }

    /** The newest dialog on screen. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the visible view under the root that shows exactly this text. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        click(v);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Turns the wheels of the open picker dialog to the given positions and confirms. */
    protected static void pick(int... positions) {
        Dialog d = dialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(d.getWindow().getDecorView(), wheels);
        for (int i = 0; i < positions.length; i++) {
            wheels.get(i).setValue(positions[i]);
        }
        clickText(d.getWindow().getDecorView(), "确定");
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Answers the gallery request that the activity started with a picture file. */
    protected void answerGallery(Activity a) throws Exception {
        Intent request = shadowOf(a).peekNextStartedActivityForResult().intent;
        File f = new File(context().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            picture(out);
        }
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Answers the camera request that the activity started: the picture goes where the request says. */
    protected void answerCamera(Activity a) throws Exception {
        Intent request = shadowOf(a).peekNextStartedActivityForResult().intent;
        Uri target = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the provider's "pictures" root is the app's external files folder "pictures" (res/xml/file_paths)
        File file = new File(new File(a.getExternalFilesDir(null), "pictures"), target.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(file)) {
            picture(out);
        }
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, null);
    }

    private static void picture(OutputStream out) {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    /** True while a picker dialog with the given number of wheels is on screen. */
    protected static boolean pickerShowing(int wheels) {
        Dialog d = dialog();
        if (d == null || !d.isShowing()) {
            return false;
        }
        List<NumberPicker> found = new ArrayList<>();
        collect(d.getWindow().getDecorView(), found);
        return found.size() == wheels;
    }

    /** The latest popup window's content. */
    protected static View popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Rows of a list without its footers. */
    protected static int rows(android.widget.ListView lv) {
        return lv.getCount() - lv.getFooterViewsCount() - lv.getHeaderViewsCount();
    }

    /** The SMS code the server last sent to the phone for the purpose, or null. */
    protected String sentCode(String phone, String type) {
        org.json.JSONArray codes = server.store.list("sms_codes");
        for (int i = codes.length() - 1; i >= 0; i--) {
            JSONObject c = codes.optJSONObject(i);
            if (c.optString("phone").equals(phone) && c.optString("type").equals(type)) {
                return c.optString("code");
            }
        }
        return null;
    }
}
