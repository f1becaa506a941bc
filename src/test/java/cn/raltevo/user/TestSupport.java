package cn.raltevo.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.raltevo.user.stub.StubServer;

/** Base of the app's tests: the stub server once per JVM, waiting for answers, reading screens. */
public abstract class TestSupport {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // ButterKnife's click guard is re-armed by a runnable on the main looper, which Robolectric
        // drops between tests: arm it again so that the first click of a test counts.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A test ends with no answer on its way, so that none runs in the next test's set-up. */
    @After
    public void drainAnswers() {
        waitForAnswers();
        late.forEach(server::route);
        late.clear();
    }

    private final Map<String, StubServer.Handler> late = new HashMap<>();

    /** For this test the server answers the app URL only after the given time, and others meanwhile. */
    protected void answerLate(String url, long millis) {
        StubServer.Handler[] answer = new StubServer.Handler[1];
        answer[0] = server.route(url, req -> {
            server.store.wait(millis);
            return answer[0].handle(req);
        });
        late.put(url, answer[0]);
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper (and lets the server answer) until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A tap; then the main looper runs what it posted (ButterKnife re-arms its click guard that way). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the app has no request in flight and their answers have run on the main looper,
     * including the requests that those answers started.
     */
    public static void waitForAnswers() {
        do {
            waitFor(() -> runningCalls() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (runningCalls() != 0);
    }

    private static int runningCalls() {
        return OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount();
    }

    /** Waits until the answers have run, then until the given toast text shows. */
    public static void waitForToast(String text) {
        waitForAnswers();
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity that the given one started, or null. */
    public static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** True when a visible TextView under the view shows exactly this text. */
    public static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
