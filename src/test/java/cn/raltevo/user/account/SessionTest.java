/*
 * Exercises the settings screen and the screens it opens: change password, change phone, log-out,
 * push frequency and about. A session is seeded either through loginAs or by writing the
 * preferences directly, and MoreActivity is built with a has_logged extra. Each test then checks
 * navigation, the preferences, the push alias and the server's store. Several assertions use the
 * opposite default, so they pass only if the app explicitly wrote the value.
 */
package cn.raltevo.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.AboutActivity;
import cn.raltevo.user.activity.ChangePasswordActivity;
import cn.raltevo.user.activity.ChangePhoneActivity;
import cn.raltevo.user.activity.LoginActivity;
import cn.raltevo.user.activity.MoreActivity;
import cn.raltevo.user.activity.PlatformPushActivity;
import cn.raltevo.user.contants.SPConstants;

/** The settings screen, passwords, the bound phone, log-out, expired sessions, push frequency, about. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AccountTestBase {

    /** MoreActivity as PersonalCenterActivity opens it. */
    private MoreActivity more(boolean logged) {
        // The has_logged extra is set separately from the preferences. The expired-token test
        // passes true together with a token the server does not know.
        Intent intent = new Intent(context(), MoreActivity.class).putExtra("has_logged", logged);
        return Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
    }

    @Test
    public void settingsShowTheVersionAndSendALoggedOutUserToLogIn() {
        MoreActivity more = more(false);
        // The version text is polled because it may be filled in after setup.
        waitFor(() -> shows(more.getWindow().getDecorView(), "当前版本:V1.0"));
        assertEquals(View.GONE, more.findViewById(R.id.btn_quit).getVisibility());
        // While logged out, both the push and password items are expected to start LoginActivity
        // instead of their own screens.
        click(more, R.id.rllayout_platform_push);
        follow(more, LoginActivity.class);
        click(more, R.id.rllayout_change_password);
        follow(more, LoginActivity.class);
    }

    @Test
    public void aboutShowsTheAppAndItsVersion() {
        MoreActivity more = more(false);
        click(more, R.id.rllayout_about_app);
        AboutActivity about = follow(more, AboutActivity.class);
        assertTrue(shows(about.getWindow().getDecorView(), "微职记"));
        assertTrue(shows(about.getWindow().getDecorView(), "版本 V1.0"));
    }

    @Test
    public void changeThePassword() {
        loginAs("13800000006");
        MoreActivity more = more(true);
        click(more, R.id.rllayout_change_password);
        ChangePasswordActivity change = follow(more, ChangePasswordActivity.class);
        type(change, R.id.et_password_old, "abc123");
        type(change, R.id.et_password, "newpass6");
        type(change, R.id.et_password_confirm, "newpass6");
        click(change, R.id.btn_sure);
        waitForToast("密码修改成功，请重新登录");
        Intent login = nextStarted(change);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // After a password change, the login screen is started with from "1".
        assertEquals("1", login.getStringExtra("from"));
        // With a default of true, this requires HAS_LOGGED explicitly stored as false.
        assertFalse(prefs().getBoolean(SPConstants.HAS_LOGGED, true));
        assertEquals("newpass6", user("13800000006").optString("password"));
    }

    @Test
    public void changeTheBoundPhone() {
        loginAs("13800000007");
        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class,
                new Intent(context(), ChangePhoneActivity.class)).setup().get();
        assertTrue(shows(change.getWindow().getDecorView(), "13800000007"));
        type(change, R.id.et_phone, "13900000007");
        click(change, R.id.tv_verification_code);
        // Changing the phone uses SMS code type "6".
        type(change, R.id.et_verification_code, smsCode("13900000007", "6"));
        click(change, R.id.btn_sure);
        waitForToast("手机号更换成功，请重新登录");
        follow(change, LoginActivity.class);
        assertFalse(prefs().getBoolean(SPConstants.HAS_LOGGED, true));
        // The record keeps id "7" under the new phone and nothing remains under the old one, so
        // the same user was renamed rather than re-created.
        assertEquals("7", user("13900000007").optString("id"));
        assertNull(user("13800000007"));
    }

    @Test
    public void logOut() {
        String token = loginAs("13800000001");
        MoreActivity more = more(true);
        // This waits until the token is valid on the server and the quit button is shown, because
        // the button appears only once the screen is ready.
        waitFor(() -> server.store.userByToken(token) != null && more.findViewById(R.id.btn_quit).isShown());
        click(more, R.id.btn_quit);
        waitForToast("退出成功");
        LoginActivity login = follow(more, LoginActivity.class);
        // The login screen opened after log-out is prefilled with the phone that just logged out.
        assertEquals("13800000001", ((TextView) login.findViewById(R.id.et_phone)).getText().toString());
        assertTrue(finishing(more));
        assertFalse(prefs().getBoolean(SPConstants.HAS_LOGGED, true));
        // The default "x" means the password must have been written as an empty string.
        assertEquals("", prefs().getString("password", "x"));
        assertEquals("", context().getSharedPreferences("jpush_standin", 0).getString("alias", "x"));
        // Log-out also invalidates the token on the server, not only in the preferences.
        assertNull(server.store.userByToken(token));
    }

    @Test
    public void anExpiredTokenSendsTheUserToLogIn() {
        // "expired" is a token the server does not know, so every authenticated request fails.
        prefs().edit().putString("token", "expired").putBoolean(SPConstants.HAS_LOGGED, true).commit();
        MoreActivity more = more(true);
        // MoreActivity hides the quit button and clears HAS_LOGGED once the server refuses the
        // token.
        waitFor(() -> more.findViewById(R.id.btn_quit).getVisibility() == View.GONE);
        assertFalse(prefs().getBoolean(SPConstants.HAS_LOGGED, true));

        // The flag is set again so PlatformPushActivity also starts in a logged-in state and meets
        // the refused token itself.
        prefs().edit().putBoolean(SPConstants.HAS_LOGGED, true).commit();
        PlatformPushActivity push = Robolectric.buildActivity(PlatformPushActivity.class).setup().get();
        waitForToast("登录已过期，请重新登录");
        follow(push, LoginActivity.class);
        assertFalse(prefs().getBoolean(SPConstants.HAS_LOGGED, true));
    }

    @Test
    public void chooseThePushFrequency() {
        loginAs("13800000003");
        MoreActivity more = more(true);
        click(more, R.id.rllayout_platform_push);
        PlatformPushActivity push = follow(more, PlatformPushActivity.class);
        ListView list = push.findViewById(R.id.lv_frequency);
        // The adapter fills after the server answers, so the test waits for all four options.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // populateItems creates the child views that getChildAt reads below.
        shadowOf(list).populateItems();
        assertTrue(shows(list, "每三天推送"));
        // For this user, item 1 starts selected and item 0 does not.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.img_select).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.img_select).getVisibility());

        // Choosing item 0 is expected to store push_period_times "1" and move the selection mark
        // to it.
        shadowOf(list).performItemClick(0);
        waitForToast("设置成功");
        assertEquals("1", user("13800000003").optString("push_period_times"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_select).getVisibility());
    }
}
