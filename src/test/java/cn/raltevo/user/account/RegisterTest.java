/*
 * Walks through registration, the user agreement and password reset, starting from LoginActivity
 * under Robolectric. SMS codes are read from the server's store through smsCode, with type "1" for
 * registering and "2" for a reset. The results are checked on the stored user record. The code
 * button's countdown runs on the main looper, so the test moves Robolectric's clock forward
 * instead of waiting in real time.
 */
package cn.raltevo.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.LoginActivity;
import cn.raltevo.user.activity.RegisterActivity;
import cn.raltevo.user.activity.RetrievePasswordActivity;
import cn.raltevo.user.activity.UserProtocolActivity;
import cn.raltevo.user.contants.Url;

/** SMS codes with the countdown, registering, the user agreement, resetting a password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestBase {

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void registerWithAnSmsCode() {
        LoginActivity login = login();
        click(login, R.id.tv_register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(register, R.id.et_phone, "13900000001");
        click(register, R.id.tv_verification_code);
        // smsCode returns only after the code exists and the pending answers have reached the app,
        // so by then the countdown on the button has started.
        String code = smsCode("13900000001", "1");
        TextView codeButton = register.findViewById(R.id.tv_verification_code);
        // Straight after a send, the button shows 60 seconds and stays disabled until the
        // countdown ends.
        waitFor(() -> codeButton.getText().toString().equals("60秒后重新获取"));
        assertFalse(codeButton.isEnabled());

        type(register, R.id.et_verification_code, code);
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_password_confirm, "secret1");
        // Invitation code "100003" is expected to record inviter "3" on the new user.
        type(register, R.id.et_invitation_code, "100003");
        click(register, R.id.btn_register);
        waitForToast("注册成功");
        assertTrue(finishing(register));
        // The password is stored exactly as typed, so the record holds "secret1".
        assertEquals("secret1", user("13900000001").optString("password"));
        assertEquals("3", user("13900000001").optString("inviter"));

        // Advancing the main looper 61 seconds runs every tick past the 60-second countdown, so
        // the button resets to its retry text and becomes enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());
    }

    @Test
    public void readTheUserAgreement() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.tv_use_protocol);
        UserProtocolActivity protocol = follow(register, UserProtocolActivity.class);
        WebView web = protocol.findViewById(R.id.web_protocol);
        String url = shadowOf(web).getLastLoadedUrl();
        // The agreement URL is Url.SETTING with the agreement key and is_json=0 appended.
        assertEquals(Url.SETTING + "&key=user_registration_agreement&is_json=0", url);
        // The test fetches the loaded URL directly and checks that the page holds the agreement
        // heading, not just that a URL was requested.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>用户使用协议</h3>"));
        }
    }

    @Test
    public void resetAForgottenPassword() {
        LoginActivity login = login();
        click(login, R.id.tv_forgetPwd);
        RetrievePasswordActivity retrieve = follow(login, RetrievePasswordActivity.class);
        type(retrieve, R.id.et_phone, "13800000005");
        click(retrieve, R.id.tv_verification_code);
        type(retrieve, R.id.et_verification_code, smsCode("13800000005", "2"));
        type(retrieve, R.id.et_password, "newpass5");
        type(retrieve, R.id.et_password_confirm, "newpass5");
        click(retrieve, R.id.btn_retrievePassword);
        waitForToast("密码已重置，请重新登录");
        assertTrue(finishing(retrieve));
        // The reset overwrites the stored password with the new one.
        assertEquals("newpass5", user("13800000005").optString("password"));
    }
}
