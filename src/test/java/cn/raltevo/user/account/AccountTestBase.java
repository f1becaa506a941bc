package cn.raltevo.user.account;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import cn.raltevo.user.TestSupport;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.eventbus.Event;

/** What the account tests share: sessions as LoginActivity writes them, SMS codes, app events. */
public abstract class AccountTestBase extends TestSupport {

    /** Collects the app's EventBus events while registered. */
    public static class Events {
        public final List<Event> got = new ArrayList<>();

        @Subscribe
        public void on(Event e) {
            got.add(e);
        }
    }

    protected final Events events = new Events();

    @After
    public void stopEvents() {
        if (EventBus.getDefault().isRegistered(events)) {
            EventBus.getDefault().unregister(events);
        }
    }

    protected SharedPreferences prefs() {
        return context().getSharedPreferences(SPConstants.SHARED_PREFERENCE_NAME, 0);
    }

    protected JSONObject user(String phone) {
        return server.store.find("users", "phone", phone);
    }

    /** Logs the seed user in on the server and writes the session the way LoginActivity does; returns the token. */
    protected String loginAs(String phone) {
        JSONObject u = user(phone);
        String token = server.store.login(u);
        prefs().edit().putString("token", token).putBoolean(SPConstants.HAS_LOGGED, true)
                .putString("phone", phone).putString("name", u.optString("name"))
                .putString("TAG", u.optString("tag")).putBoolean("frozen", false).commit();
        return token;
    }

    /** The SMS code the server's stand-in gateway last sent to the phone for the purpose, after its answer reached the app. */
    protected String smsCode(String phone, String type) {
        String[] code = new String[1];
        waitFor(() -> {
            JSONArray codes = server.store.list("sms_codes");
            for (int i = 0; i < codes.length(); i++) {
                JSONObject c = codes.optJSONObject(i);
                if (c.optString("phone").equals(phone) && c.optString("type").equals(type)) {
                    code[0] = c.optString("code");
                    return true;
                }
            }
            return false;
        });
        waitForAnswers();
        return code[0];
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Builds the activity that the given one started next, asserting its class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = nextStarted(from);
        org.junit.Assert.assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        org.junit.Assert.assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    protected static boolean finishing(Activity a) {
        return a.isFinishing();
    }
}
