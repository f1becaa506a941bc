/*
 * Checks the me tab in both states. Logged out, its entries lead to login, to feedback, or to a
 * share dialog. Logged in, the tab is reached through HomeActivity's tab host. The test checks the
 * user's name, phone, avatar fallback and real-name label, and the intents that the resume, wallet
 * and more entries start.
 */
package cn.raltevo.user.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.FeedbackActivity;
import cn.raltevo.user.activity.HomeActivity;
import cn.raltevo.user.activity.LoginActivity;
import cn.raltevo.user.activity.MoreActivity;
import cn.raltevo.user.activity.PersonalCenterActivity;
import cn.raltevo.user.activity.ResumeActivity;
import cn.raltevo.user.activity.WalletActivity;
import cn.raltevo.user.contants.Constant;

/** The me tab, logged out and (from the tab host) logged in, and where its entries lead. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest extends PersonalTestSupport {

    @Test
    public void meTabShowsTheUserAndOpensItsEntries() throws Exception {
        // Set before building, as meTab() does, since the tab reads this shared field when built.
        Constant.mImgBackUp = new ImageView(context());
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llayout_not_login).getVisibility());
        click(a.findViewById(R.id.llayout_wallet));
        // While logged out, the wallet entry starts the login screen instead of the wallet.
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a.findViewById(R.id.rllayout_opinion));
        assertEquals(FeedbackActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a.findViewById(R.id.llayout_share));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so that dialog() in later steps does not return this share dialog.
        ShadowDialog.getLatestDialog().dismiss();

        JSONObject u = newUser().put("name", "李四").put("is_authenticated", "0");
        login(u);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.tv_tab_me));
        // The me tab runs as a child activity of the tab host; the current one after tapping the
        // tab is this tab.
        a = (PersonalCenterActivity) home.getLocalActivityManager().getCurrentActivity();
        View me = a.findViewById(R.id.llayout_login);
        waitFor(() -> shows(me, "李四"));
        // no avatar: the server has no image for the empty name, so Picasso falls back to the app's default
        ImageView head = a.findViewById(R.id.img_head);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // Picasso batches its answers
            // Each poll advances the main looper by 200 ms so that Picasso's batched delivery
            // happens. The ImageView's private mResource field is read by reflection to see which
            // drawable resource was set.
            return Integer.valueOf(R.mipmap.header_my_default).equals(ReflectionHelpers.getField(head, "mResource"));
        });
        assertTrue(shows(me, u.optString("phone")));
        // is_authenticated "0" is expected to show the not-real-named label.
        assertTrue(shows(me, "未实名"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rllayout_recruit).getVisibility());

        click(a.findViewById(R.id.llayout_resume));
        Intent resume = nextStarted(a);
        assertEquals(ResumeActivity.class.getName(), resume.getComponent().getClassName());
        // From the me tab, the resume screen is opened with from "1", its own-resume mode.
        assertEquals("1", resume.getStringExtra("from"));
        click(a.findViewById(R.id.llayout_wallet));
        assertEquals(WalletActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a.findViewById(R.id.rllayout_more));
        Intent more = nextStarted(a);
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        // The more screen is told the user is logged in through the has_logged extra.
        assertTrue(more.getBooleanExtra("has_logged", false));
    }
}
