/*
 * Drives the login, registration-form and third-party login screens under Robolectric against the
 * test server, then checks the saved preferences, the server's store and the collected EventBus
 * events. Each test builds LoginActivity through openLogin, may first set the device id with
 * useDevice so a third-party login reaches a given account, then types, clicks and waits for a
 * toast or for the screen to finish. The events collector is registered after the activity is
 * built and right before the action whose events are checked, so events from setup are not
 * collected.
 */
package cn.raltevo.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.BindingPhoneActivity;
import cn.raltevo.user.activity.HomeActivity;
import cn.raltevo.user.activity.LoginActivity;
import cn.raltevo.user.activity.RegisterActivity;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventType;
import cn.raltevo.user.wxapi.WXEntryActivity;

/** Log-in by phone and password, by WeChat, QQ and Weibo, binding a phone; the form checks. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    /**
     * When from is null no extra is put at all. Across these tests, from "2", "3" and no extra are
     * expected to give HOME_INDEX extras 1, 2 and 0.
     */
    private LoginActivity openLogin(String from) {
        Intent intent = new Intent(context(), LoginActivity.class);
        if (from != null) {
            intent.putExtra("from", from);
        }
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Writes ANDROID_ID into Robolectric's secure settings. The WeChat test expects device
     * "phone9" to end up as the stored openid "wxphone9".
     */
    private void useDevice(String id) {
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    @Test
    public void logInWithPhoneAndPasswordGoesBackToTheTabItCameFrom() {
        LoginActivity login = openLogin("2");
        EventBus.getDefault().register(events);
        type(login, R.id.et_phone, "13800000003");
        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_login);
        // The login answer arrives asynchronously, so the test polls for the activity finishing
        // before it reads any state.
        waitFor(() -> finishing(login));

        Intent home = nextStarted(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // findFirst().get() throws if no HOME_INDEX event was posted, which fails the test.
        Event tab = events.got.stream().filter(e -> e.getEventType() == EventType.HOME_INDEX).findFirst().get();
        assertEquals(1, tab.getExtraData());
        assertTrue(events.got.stream().anyMatch(e -> e.getEventType() == EventType.RELOGIN));
        assertTrue(prefs().getBoolean(SPConstants.HAS_LOGGED, false));
        assertEquals("13800000003", prefs().getString("phone", ""));
        // Matching the stored user against the server's lookup of the saved token proves the token
        // in the preferences is one the server issued for this account.
        assertEquals(user("13800000003"), server.store.userByToken(prefs().getString("token", "")));
        assertTrue(prefs().getBoolean("leader", false));
        // The default of true means this passes only if "frozen" was explicitly stored as false.
        assertFalse(prefs().getBoolean("frozen", true));
        assertEquals("user3", context().getSharedPreferences("jpush_standin", 0).getString("alias", ""));
    }

    @Test
    public void formChecksAndServerRefusals() {
        LoginActivity login = openLogin(null);
        EventBus.getDefault().register(events);
        // Going back from a login with no "from" extra is expected to start HomeActivity and post
        // HOME_INDEX 0.
        login.onBackPressed();
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(0, events.got.stream().filter(e -> e.getEventType() == EventType.HOME_INDEX).findFirst().get().getExtraData());

        // Each click corrects the field that failed before, so exactly one check fails each time:
        // empty phone, a 7-digit phone, empty password, a 3-character password, then a wrong
        // password that the server refuses.
        click(login, R.id.btn_login);
        waitForToast("手机号码不能为空");
        type(login, R.id.et_phone, "1380000");
        click(login, R.id.btn_login);
        waitForToast("手机号码输入错误，请重新输入");
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.btn_login);
        waitForToast("密码不能为空");
        type(login, R.id.et_password, "abc");
        click(login, R.id.btn_login);
        waitForToast("密码由6-16位数字或字母组成");
        type(login, R.id.et_password, "wrong99");
        click(login, R.id.btn_login);
        waitForToast("密码错误");
        // With a default of true, this needs HAS_LOGGED explicitly stored as false, not merely
        // absent.
        assertFalse(prefs().getBoolean(SPConstants.HAS_LOGGED, true));

        // a frozen account logs in (errorCode 2) and is marked frozen
        type(login, R.id.et_phone, "13800000002");
        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_login);
        waitFor(() -> finishing(login));
        // The errorCode 2 login still finishes the screen, but it stores frozen as true.
        assertTrue(prefs().getBoolean("frozen", false));

        // On registration the local checks come first: a 2-digit code, a 5-character password, and
        // a confirmation that differs. Only the well-formed "1234", which no SMS issued, reaches
        // the server and is refused.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_phone, "13911110000");
        type(register, R.id.et_verification_code, "12");
        click(register, R.id.btn_register);
        waitForToast("验证码输入错误，请重新输入");
        type(register, R.id.et_verification_code, "1234");
        type(register, R.id.et_password, "abc12");
        click(register, R.id.btn_register);
        waitForToast("密码格式错误，请重新输入");
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_password_confirm, "abc124");
        click(register, R.id.btn_register);
        waitForToast("请输入相同的密码");
        type(register, R.id.et_password_confirm, "abc123");
        click(register, R.id.btn_register);
        waitForToast("验证码错误");
        // A refused registration must leave no user with that phone in the store.
        assertEquals(null, user("13911110000"));
    }

    @Test
    public void weChatLogInOfAnUnboundAccountBindsAPhone() {
        useDevice("phone9");
        LoginActivity login = openLogin("3");
        click(login, R.id.llayout_login_wechat);
        WXEntryActivity wx = follow(login, WXEntryActivity.class);
        // The WeChat path goes LoginActivity, then WXEntryActivity, then BindingPhoneActivity when
        // the account has no phone.
        waitForToast("您还没有绑定手机号码，绑定之后才可以使用微信登录");

        BindingPhoneActivity bind = follow(wx, BindingPhoneActivity.class);
        EventBus.getDefault().register(events);
        type(bind, R.id.et_phone, "13900000009");
        click(bind, R.id.tv_verification_code);
        // Binding uses SMS code type "4", and smsCode blocks until such a code exists for this
        // phone.
        type(bind, R.id.et_verification_code, smsCode("13900000009", "4"));
        click(bind, R.id.btn_binding);
        waitForToast("绑定成功");

        // A successful binding finishes the whole chain of three screens.
        assertTrue(finishing(bind) && finishing(wx) && finishing(login));
        assertEquals("wxphone9", user("13900000009").optString("wechat_openid"));
        assertEquals("13900000009", prefs().getString("phone", ""));
        assertEquals(user("13900000009"), server.store.userByToken(prefs().getString("token", "")));
        assertEquals(2, events.got.stream().filter(e -> e.getEventType() == EventType.HOME_INDEX).findFirst().get().getExtraData());
    }

    @Test
    public void qqLogInOfABoundAccount() {
        // Device "phone4" leads QQ to the account 13800000004, which already has a phone, so no
        // binding screen appears.
        useDevice("phone4");
        LoginActivity login = openLogin(null);
        click(login, R.id.llayout_login_qq);
        waitForToast("登录成功");
        assertTrue(finishing(login));
        assertEquals("13800000004", prefs().getString("phone", ""));
        assertEquals(user("13800000004"), server.store.userByToken(prefs().getString("token", "")));
    }

    @Test
    public void weiboLogInOfAnUnboundAccountAsksForAPhone() {
        useDevice("phone11");
        LoginActivity login = openLogin(null);
        click(login, R.id.llayout_login_weibo);
        // The Weibo path shows the same text as WeChat and also opens BindingPhoneActivity.
        waitForToast("您还没有绑定手机号码，绑定之后才可以使用微信登录");
        follow(login, BindingPhoneActivity.class);
        // The default of false makes this pass whether the key is absent or false.
        assertFalse(prefs().getBoolean(SPConstants.HAS_LOGGED, false));
    }
}
