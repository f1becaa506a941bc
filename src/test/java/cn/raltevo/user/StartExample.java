/*
 * Drives the app like a user. Each step builds the activity the previous one started and idles the
 * main looper in half-second slices, for up to six seconds, until that activity starts another. At
 * most six activities are followed; the walk stops early at HomeActivity or when nothing is
 * started. On HomeActivity each tab is clicked and given time to load before its screenshot.
 */
package cn.raltevo.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.raltevo.user.activity.HomeActivity;
import cn.raltevo.user.stub.StubServer;

/**
 * The start example, not a test: starts the stub server, then the app from its launcher, follows
 * each activity it starts (tapping on through the first-launch guide), then every tab of
 * HomeActivity. Saves a screenshot of each screen to target/screens/ and prints its class and
 * visible texts. Run: mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    /**
     * Running count of screenshots, used as a two-digit file prefix so that files sort in the
     * order taken.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        StubServer.start();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cn.raltevo.user");
        Activity activity = null;
        for (int step = 0; step < 6 && intent != null; step++) {
            // setup() runs create through resume and makes the activity visible, so its decor view
            // can be drawn.
            activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            Intent next = null;
            boolean saved = false;
            long end = System.currentTimeMillis() + 6000;
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // Only the first slice is captured per activity, so each screen is saved once,
                // after half a second of looper time.
                if (!saved) {
                    save(activity);
                    saved = true;
                }
                // getNextStartedActivity consumes the intent, so it is read once per slice and
                // kept in next.
                next = shadowOf(activity).getNextStartedActivity();
                // While the guide pager is shown, it jumps to the last page and taps the start
                // button so that the walk can leave the guide.
                if (next == null && activity.findViewById(cn.raltevo.user.R.id.vp_guide) != null) {
                    ViewPager pager = (ViewPager) activity.findViewById(cn.raltevo.user.R.id.vp_guide);
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                    activity.findViewById(cn.raltevo.user.R.id.btn_guide_start).performClick();
                }
                // The short real sleep lets work on other threads, such as stub server answers,
                // arrive between looper slices.
                Thread.sleep(100);
            }
            // HomeActivity is not followed further; its tabs are visited below instead.
            if (activity instanceof HomeActivity) {
                break;
            }
            intent = next;
        }
        if (activity instanceof HomeActivity) {
            int[] tabs = {cn.raltevo.user.R.id.tv_tab_home, cn.raltevo.user.R.id.tv_tab_work,
                    cn.raltevo.user.R.id.tv_tab_news, cn.raltevo.user.R.id.tv_tab_me};
            for (int tab : tabs) {
                activity.findViewById(tab).performClick();
                // Twenty slices of 200 ms give each tab four seconds of looper time, with 50 ms
                // real sleeps between them for server answers.
                for (int i = 0; i < 20; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                    Thread.sleep(50);
                }
                System.out.println("tab: " + ((HomeActivity) activity).getLocalActivityManager()
                        .getCurrentActivity().getClass().getSimpleName());
                save(activity);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private void save(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A view not yet laid out has size 0; at least 1×1 keeps createBitmap from throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        String name = String.format("%02d-%s.png", shot++, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        System.out.println("screen " + name + " " + activity.getClass().getName() + " texts: " + texts);
    }

    private static void collect(View v, List<String> texts) {
        // A hidden view is skipped along with its whole subtree, so only text on screen is listed.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
